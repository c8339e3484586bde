/*
 * Shows a confirmation screen before printing: a question sized to the screen width and two
 * buttons that slide up and fade in. All setup happens in onCreate. The confirm button reads
 * Global.mConnectedThread. If it is null, an alert dialog is shown. Otherwise a fixed command
 * string is passed to a new AsyncTaskOperationAndListenReply. The cancel button only closes the
 * activity, and no state is kept in fields.
 */
package com.telnolix.vjet1040aio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

// represent confirmation dialog before printing
public class StartPrintConfirmationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_print);

        final TextView confirmQuestion = findViewById(R.id.confirm_question);

        //set font and size to text
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/segoe_ui_light.ttf");
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Integer division truncates first: a 1080 px wide display gives 108, and so does a 1085
        // px one.
        int tenthOfWidth = metrics.widthPixels / 10;
        // Sixty percent of a tenth of the width, so 108 becomes 64.8, which the (int) cast at
        // setTextSize turns into 64 px.
        final double sizeFont = 0.6 * tenthOfWidth;

        confirmQuestion.setTypeface(font);
        confirmQuestion.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) sizeFont);

        // Each set is built with true, so the animations inside it share the set's interpolator
        // and run together.
        final AnimationSet animTitle = new AnimationSet(true);
        final AnimationSet animStart = new AnimationSet(true);
        final AnimationSet animCancel = new AnimationSet(true);

        // This one fade-in instance is added to all three sets, so its 500 ms duration must stay
        // in step with the translate durations.
        final AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
        aa.setDuration(500);

        // apply the animation the title
        TranslateAnimation taTitle = new TranslateAnimation(0, 0, -100, 0);
        taTitle.setDuration(500);
        animTitle.addAnimation(taTitle);
        animTitle.addAnimation(aa);

        confirmQuestion.startAnimation(animTitle);
        confirmQuestion.setVisibility(View.VISIBLE);

        // slide-in for the start now button
        TranslateAnimation taStart = new TranslateAnimation(0, 0, 200, 0);
        taStart.setDuration(500);

        animStart.addAnimation(taStart);
        animStart.addAnimation(aa);

        // slide-in for the cancel button
        TranslateAnimation taCancel = new TranslateAnimation(0, 0, 400, 0);
        taCancel.setDuration(500);

        animCancel.addAnimation(taCancel);
        animCancel.addAnimation(aa);

        final RelativeLayoutButtonOperationLandscape buttonStart = new RelativeLayoutButtonOperationLandscape(this, R.id.btn_Start_Now);
        // Kept invisible until its animation is attached, then shown, so it appears only as the
        // slide-in runs.
        buttonStart.setVisibility(View.INVISIBLE);
        buttonStart.setBackgroundResource(R.drawable.bg_color_13);
        String buttonNameStart = getString(R.string.start_now).toLowerCase();
        buttonStart.setText(R.id.text_on_button, buttonNameStart);

        buttonStart.startAnimation(animStart);
        buttonStart.setVisibility(View.VISIBLE);

        buttonStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null connection thread means nothing is sent and an alert is shown instead.
                // The dialog is cancelable, so OK or back both dismiss it.
                if (Global.mConnectedThread == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(StartPrintConfirmationActivity.this);
                    builder.setTitle(getString(R.string.connecting_status))
                            .setMessage(getString(R.string.cannot_send_command_to_printer))
                            .setCancelable(true)
                            .setPositiveButton(getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    // The string ends in a NUL character. A new task is built on each tap because
                    // an AsyncTask instance can be executed only once.
                    String command = "^1R01CS1\0";
                    new AsyncTaskOperationAndListenReply(StartPrintConfirmationActivity.this, command).execute();
                }
            }
        });


        final RelativeLayoutButtonOperationLandscape buttonCancel = new RelativeLayoutButtonOperationLandscape(this, R.id.btn_Cancel);
        buttonCancel.setVisibility(View.INVISIBLE);
        buttonCancel.setBackgroundResource(R.drawable.bg_color_9);
        String buttonNameCancel = getString(R.string.cancel).toLowerCase();
        buttonCancel.setText(R.id.text_on_button, buttonNameCancel);

        buttonCancel.startAnimation(animCancel);
        buttonCancel.setVisibility(View.VISIBLE);

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen without sending anything.
                finish();
            }
        });
    }
}

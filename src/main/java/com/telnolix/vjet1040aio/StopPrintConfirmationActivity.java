/*
 * Asks for confirmation before stopping, with a width-scaled question and two buttons that slide
 * up and fade in. Everything is built in onCreate and nothing is stored in fields. Tapping the
 * stop button sends a fixed command string through AsyncTaskOperationAndListenReply when
 * Global.mConnectedThread is set. Otherwise it shows an alert built from string resources. The
 * cancel button only finishes the activity.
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

public class StopPrintConfirmationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop_print);

        final TextView stopConfirmQuestion = findViewById(R.id.confirm_stop_question);

        //set font and size to text
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/segoe_ui_light.ttf");
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // With a 720 px wide display this is 72, and the division drops the remainder, so a 725 px
        // display also gives 72.
        int tenthOfWidth = metrics.widthPixels / 10;
        // 0.6 × 72 = 43.2, which the (int) cast at setTextSize turns into 43 px.
        final double sizeFont = 0.6 * tenthOfWidth;

        stopConfirmQuestion.setTypeface(font);
        stopConfirmQuestion.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) sizeFont);

        final AnimationSet animTitle = new AnimationSet(true);
        final AnimationSet animStop = new AnimationSet(true);
        final AnimationSet animCancel = new AnimationSet(true);

        // Shared by all three sets, so changing its duration changes the fade of the question and
        // both buttons at once.
        final AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
        aa.setDuration(500);

        // apply the animation the title
        TranslateAnimation taTitle = new TranslateAnimation(0, 0, -100, 0);
        taTitle.setDuration(500);
        animTitle.addAnimation(taTitle);
        animTitle.addAnimation(aa);

        stopConfirmQuestion.startAnimation(animTitle);
        stopConfirmQuestion.setVisibility(View.VISIBLE);

        // slide-in for the stop now button
        TranslateAnimation taStop = new TranslateAnimation(0, 0, 200, 0);
        taStop.setDuration(500);

        animStop.addAnimation(taStop);
        animStop.addAnimation(aa);

        // slide-in for the cancel button
        TranslateAnimation taCancel = new TranslateAnimation(0, 0, 400, 0);
        taCancel.setDuration(500);

        animCancel.addAnimation(taCancel);
        animCancel.addAnimation(aa);

        final RelativeLayoutButtonOperationLandscape buttonStop = new RelativeLayoutButtonOperationLandscape(this, R.id.btn_Stop_Now);
        // Kept invisible until its animation is attached, then shown, so it appears only as the
        // animation runs.
        buttonStop.setVisibility(View.INVISIBLE);
        buttonStop.setBackgroundResource(R.drawable.bg_color_14);
        String buttonNameStop = getString(R.string.stop_now).toLowerCase();
        buttonStop.setText(R.id.text_on_button, buttonNameStop);

        buttonStop.startAnimation(animStop);
        buttonStop.setVisibility(View.VISIBLE);

        buttonStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is only a null check. A non-null thread is taken as usable and the command
                // is sent with no further test.
                if (Global.mConnectedThread == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(StopPrintConfirmationActivity.this);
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
                    // Ends in a NUL character and is passed unchanged to a new task on each tap,
                    // since one AsyncTask can be executed only once.
                    String command = "^1R01CS0\0";
                    new AsyncTaskOperationAndListenReply(StopPrintConfirmationActivity.this, command).execute();
                }
            }
        });

        // Uses its own view id, btn_Stop_Cancel, and the same background drawable as the start
        // screen's cancel button.
        final RelativeLayoutButtonOperationLandscape buttonCancel = new RelativeLayoutButtonOperationLandscape(this, R.id.btn_Stop_Cancel);
        buttonCancel.setVisibility(View.INVISIBLE);
        buttonCancel.setBackgroundResource(R.drawable.bg_color_9);
        String buttonNameCancel = getString(R.string.cancel).toLowerCase();
        buttonCancel.setText(R.id.text_on_button, buttonNameCancel);

        buttonCancel.startAnimation(animCancel);
        buttonCancel.setVisibility(View.VISIBLE);

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the previous screen without sending anything.
                finish();
            }
        });
    }
}

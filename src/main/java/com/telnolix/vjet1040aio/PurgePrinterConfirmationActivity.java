/*
 * Shows a purge confirmation screen: a question sized from the screen width, then a purge button
 * and a cancel button that slide and fade in. Pressing purge checks the shared
 * Global.mConnectedThread and either warns that no command can be sent or hands a fixed command
 * string to AsyncTaskOperationAndListenReply. Pressing cancel only closes the activity. Everything
 * is set up once in onCreate, and the connection is read only at click time, so a link made or
 * lost while the screen is open is seen on the next press.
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

public class PurgePrinterConfirmationActivity extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_purge_print);

        TextView confirmPurgeQuestion = findViewById(R.id.confirm_pure_question);
        Typeface font = Typeface.createFromAsset(getAssets(),"fonts/segoe_ui_light.ttf");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width_screen = displayMetrics.widthPixels;
        // Text size is 60% of a tenth of the screen width in pixels, and width_screen/10 is
        // integer division: 1080 px gives 108, then 64.8 is cut to 64, which is applied below as a
        // raw pixel size rather than sp.
        double size_text = width_screen/10;
        size_text = (int)(size_text*0.6);
        confirmPurgeQuestion.setTypeface(font);
        confirmPurgeQuestion.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)size_text);

        // Passing true makes each set share one interpolator across the animations it holds.
        AnimationSet slide_confirm_purge = new AnimationSet(true);
        AnimationSet animationSet_Purge = new AnimationSet(true);
        AnimationSet animationSet_Cancel = new AnimationSet(true);

        // ALPHA ANIMATION
        AlphaAnimation fade =new AlphaAnimation(0.0f, 1.0f);
        fade.setDuration(500);

        // SLIDE TOP ANIMATION
        TranslateAnimation slide_top = new TranslateAnimation( 0, 0, -100,0 );
        slide_top.setDuration(500);

        slide_confirm_purge.addAnimation(slide_top);
        slide_confirm_purge.addAnimation(fade);

        confirmPurgeQuestion.startAnimation(slide_confirm_purge);
        confirmPurgeQuestion.setVisibility(View.VISIBLE);

        // SLIDE UP ANIMATION
        TranslateAnimation slide_up = new TranslateAnimation( 0, 0, 200,0 );
        slide_up.setDuration(500);
        animationSet_Purge.addAnimation(slide_up);
        // The same fade instance is added to all three sets, each paired with its own slide.
        animationSet_Purge.addAnimation(fade);

        TranslateAnimation slide_up_cancel = new TranslateAnimation( 0, 0, 400,0 );
        slide_up_cancel.setDuration(500);

        animationSet_Cancel.addAnimation(slide_up_cancel);
        animationSet_Cancel.addAnimation(fade);

        RelativeLayoutButtonOperationLandscape rb_Purge_Now = new RelativeLayoutButtonOperationLandscape(this,R.id.btn_Purge_Now);
        // The button is hidden before the animation is attached and shown right after, so it
        // appears through the slide-in.
        rb_Purge_Now.setVisibility(View.INVISIBLE);
        rb_Purge_Now.setBackgroundResource(R.drawable.bg_color_15);
        // text for button purge
        rb_Purge_Now.setText(R.id.text_on_button,getString(R.string.purge_now).toLowerCase());

        rb_Purge_Now.startAnimation(animationSet_Purge);
        rb_Purge_Now.setVisibility(View.VISIBLE);

        rb_Purge_Now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null connection thread means no printer link, and this branch only informs the
                // user without sending anything.
                if (Global.mConnectedThread == null) {
                    new AlertDialog.Builder(PurgePrinterConfirmationActivity.this)
                            .setTitle(getString(R.string.connecting_status))
                            .setMessage(getString(R.string.cannot_send_command_to_printer))
                            .setCancelable(true)
                            .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();
                }else {
                    // The fixed command string, including its trailing NUL character, is passed
                    // unchanged to the task that sends it.
                    String command = "^1G01CS\0";
                    // send CMD to printer
                    new AsyncTaskOperationAndListenReply(PurgePrinterConfirmationActivity.this, command).execute();
                }
            }
        });

        RelativeLayoutButtonOperationLandscape rb_Purge_Cancel = new RelativeLayoutButtonOperationLandscape(this,R.id.btn_Purge_Cancel);
        rb_Purge_Cancel.setVisibility(View.INVISIBLE);
        rb_Purge_Cancel.setBackgroundResource(R.drawable.bg_color_9);
        // text for button cancel
        rb_Purge_Cancel.setText(R.id.text_on_button,getString(R.string.cancel).toLowerCase());

        rb_Purge_Cancel.startAnimation(animationSet_Cancel);
        rb_Purge_Cancel.setVisibility(View.VISIBLE);

        rb_Purge_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel sends nothing, and finishing returns to the screen that started this one.
                finish();
            }
        });
    }
}

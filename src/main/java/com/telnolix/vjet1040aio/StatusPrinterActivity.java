/*
 * Shows a printer status screen of labelled values and ties a background settings query to the
 * activity's visible lifetime. onCreate inflates the layout and applies one asset font to the
 * title and sixteen value views. onResume starts an AsyncTaskAskAndListenPrinterSettings built
 * with this activity, true and 5000, and onPause cancels it while it is unfinished. The single
 * task field is the state that onResume and onPause share, and the pair relies on Android calling
 * them in alternation.
 */
package com.telnolix.vjet1040aio;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;

public class StatusPrinterActivity extends AppCompatActivity {

    /**
     * Holds at most one task at a time. onResume never starts a second task while this one is
     * pending or running.
     */
    private AsyncTaskAskAndListenPrinterSettings asyncAskAndListenPrinterSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_printers);

        //set font to text
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/segoe_ui_light.ttf");

        TextView textTitleStatus = findViewById(R.id.tv_TitleStatus);
        TextView textPrintedPagesValue = findViewById(R.id.tv_PrintedPagesValue);
        TextView textSpeedValue = findViewById(R.id.tv_SpeedValue);
        TextView textDensityValue = findViewById(R.id.tv_DensityValue);
        TextView textResolutionValue = findViewById(R.id.tv_ResolutionValue);
        TextView textDelayBeforeValue = findViewById(R.id.tv_DelayBeforeValue);
        TextView textDelayAfterValue = findViewById(R.id.tv_DelayAfterValue);
        TextView textInkLevelValue = findViewById(R.id.tv_InkLevelValue);
        TextView textPrintSideModeValue = findViewById(R.id.tv_PrintSideModeValue);
        TextView textSideOnCartridgeValue = findViewById(R.id.tv_SideOnCartridgeValue);
        TextView textPrintModeValue = findViewById(R.id.tv_PrintModeValue);
        TextView textRepeatTimeValue = findViewById(R.id.tv_RepeatTimeValue);
        TextView textRepeatDelayValue = findViewById(R.id.tv_RepeatDelayValue);
        TextView textContinuousDelayValue = findViewById(R.id.tv_ContinuousDelayValue);
        TextView textAutochangeAfterValue = findViewById(R.id.tv_AutochangeAfterValue);
        TextView textPrinterNameValue = findViewById(R.id.tv_PrinterNameValue);
        TextView textFirmwareValue = findViewById(R.id.tv_FirmwareValue);

        textTitleStatus.setTypeface(font);
        textPrintedPagesValue.setTypeface(font);
        textSpeedValue.setTypeface(font);
        textDensityValue.setTypeface(font);
        textResolutionValue.setTypeface(font);
        textDelayBeforeValue.setTypeface(font);
        textDelayAfterValue.setTypeface(font);
        textInkLevelValue.setTypeface(font);
        textPrintSideModeValue.setTypeface(font);
        textSideOnCartridgeValue.setTypeface(font);
        textPrintModeValue.setTypeface(font);
        textRepeatTimeValue.setTypeface(font);
        textRepeatDelayValue.setTypeface(font);
        textContinuousDelayValue.setTypeface(font);
        textAutochangeAfterValue.setTypeface(font);
        textPrinterNameValue.setTypeface(font);
        textFirmwareValue.setTypeface(font);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("StatusPrinterActivity", "onPause");

        // Only a task that has not finished is cancelled and dropped. cancel(true) also interrupts
        // its worker thread if it is running. A finished task stays in the field until onResume
        // replaces it.
        if (asyncAskAndListenPrinterSettings != null && asyncAskAndListenPrinterSettings.getStatus() != AsyncTask.Status.FINISHED) {
            Log.d("FragmentPrinterStatus", "cancel AsyncTask");
            asyncAskAndListenPrinterSettings.cancel(true);
            asyncAskAndListenPrinterSettings = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("StatusPrinterActivity", "onResume");

        // A new task starts when the field is null (on the first resume, or after onPause
        // dropped an unfinished task) or holds a finished task.
        if (asyncAskAndListenPrinterSettings == null || asyncAskAndListenPrinterSettings.getStatus() == AsyncTask.Status.FINISHED) {
            // A fresh instance is needed each time because an AsyncTask can be executed only once.
            // Calling execute() again on a finished task throws IllegalStateException.
            asyncAskAndListenPrinterSettings = new AsyncTaskAskAndListenPrinterSettings(StatusPrinterActivity.this, true, 5000);
            asyncAskAndListenPrinterSettings.execute();
        }
    }
}

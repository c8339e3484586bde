/*
 * Builds twenty labels for the printer's logo slots and shows them in a single-choice list. Each
 * tap starts a fresh AsyncTaskAskAndListenLogoFromPrinter for this activity, and that task puts
 * the logo into this screen's imageView_LogoFromPrinter or shows a dialog. The list position is
 * passed straight through as the slot number.
 */
package com.telnolix.vjet1040aio;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnolix.vjet1040aio.adapter.SingleChooseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the printer's 20 logo slots. Tapping one asks the printer for that logo and shows it above
 * the list.
 */
public class LogoFromPrinterActivity extends AppCompatActivity {

    private TextView tv_TitleLogoFromPrinter;
    private ListView lv_LogoOnPrinter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo_from_printer);

        tv_TitleLogoFromPrinter = findViewById(R.id.tv_TitleLogoFromPrinter);
        Typeface fontFamily = Typeface.createFromAsset(getAssets(), "fonts/segoe_ui_light.ttf");
        tv_TitleLogoFromPrinter.setTypeface(fontFamily);

        // The same slots as LogoUpdateLogoActivity's list: "Logo 1" is slot 0.
        List<String> items = new ArrayList<String>();
        // The labels count from 1, while the positions passed to the task count from 0.
        for (int i = 0; i < 20; i++) {
            items.add("Logo " + String.valueOf(i + 1));
        }
        lv_LogoOnPrinter = findViewById(R.id.lv_LogoOnPrinter);
        lv_LogoOnPrinter.setAdapter(new SingleChooseAdapter(this, items, items.size(), true));
        lv_LogoOnPrinter.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv_LogoOnPrinter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: tapping "Logo 1" sends position 0, so the command built is "^1L01CS0".
                new AsyncTaskAskAndListenLogoFromPrinter(LogoFromPrinterActivity.this, position).execute();
            }
        });
    }
}

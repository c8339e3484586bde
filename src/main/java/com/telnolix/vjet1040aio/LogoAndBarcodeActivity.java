/*
 * Shows a menu of four logo and barcode tools in a ListView with a custom-font title, and opens
 * the matching screen when a row is tapped. definitionItemListView fills the rows in a fixed
 * order, and the click handler maps each position to an activity. Reordering the rows therefore
 * means changing the switch cases to match.
 */
package com.telnolix.vjet1040aio;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnolix.vjet1040aio.adapter.SettingAdapter;
import com.telnolix.vjet1040aio.model.ItemSettingModel;

import java.util.ArrayList;
import java.util.List;

public class LogoAndBarcodeActivity extends AppCompatActivity {


    private ListView lv_LogoAndBarcode;
    private TextView tv_TitleLogoAndBarcode;

    private List<ItemSettingModel> listItems;
    private SettingAdapter listviewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_logo_and_barcode);

        // Initialization of variables for the layout object
        lv_LogoAndBarcode = findViewById(R.id.lv_LogoAndBarcode);
        tv_TitleLogoAndBarcode = findViewById(R.id.tv_TitleLogoAndBarcode);

        /* Custom font for the title text */
        Typeface type = Typeface.createFromAsset(getAssets(), "fonts/segoe_ui_light.ttf");
        tv_TitleLogoAndBarcode.setTypeface(type);

        // Must run before the adapter is built, because the adapter receives listItems, which is
        // null until this call fills it.
        definitionItemListView();

        listviewAdapter = new SettingAdapter(getApplicationContext(), listItems);
        lv_LogoAndBarcode.setAdapter(listviewAdapter);

        lv_LogoAndBarcode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position is the row index from definitionItemListView; any position without
                // a case does nothing.
                switch (position){
                    case 0:
                        startActivity(new Intent(getApplicationContext(), LogoGenerateBarcodeActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(getApplicationContext(), LogoCreateCustomStringActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(getApplicationContext(), LogoUpdateLogoActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(getApplicationContext(), LogoFromPrinterActivity.class));
                        break;
                }
            }
        });
    }

    private void definitionItemListView() {

        // Each add inserts at the current end of the list, so indices 0 to 3 here are the
        // positions the click handler expects. Labels are lowercased, and rows 2 and 3 share the
        // same icon.
        listItems = new ArrayList<>();

        listItems.add(0, new ItemSettingModel(R.drawable.ic_barcode_white, getString(R.string.generate_barcode).toLowerCase()));
        listItems.add(1, new ItemSettingModel(R.drawable.ic_custom_string, getString(R.string.create_custom_string).toLowerCase()));
        listItems.add(2, new ItemSettingModel(R.drawable.ic_logo_white, getString(R.string.update_logo).toLowerCase()));
        listItems.add(3, new ItemSettingModel(R.drawable.ic_logo_white, getString(R.string.logo_from_printer).toLowerCase()));
    }
}

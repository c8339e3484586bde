/*
 * Lists application settings and opens one dialog per row: language choice, quick-guide toggle,
 * about info, and a log viewer when Global.isViewLog is on. The language dialog stores the chosen
 * code under "language_app" through ReadWriteSharedPreferencesApp, sets the default locale and
 * resource configuration, then returns result code 102 to the caller and finishes. The quick-guide
 * dialog writes the "dontshowswipescreen" flag. The log viewer shows, and can clear, the shared
 * Global.strLogApp text that SendUDPCommand.send_message appends to. Row indexes are fixed and
 * mapped to dialogs by the click switch, so adding or reordering rows means changing both.
 */
package com.telnolix.vjet1040aio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.telnolix.vjet1040aio.adapter.SettingAdapter;
import com.telnolix.vjet1040aio.adapter.SingleChooseAdapter;
import com.telnolix.vjet1040aio.model.ItemSettingModel;
import com.telnolix.vjet1040aio.model.LanguageModel;
import com.telnolix.vjet1040aio.utils.ReadWriteSharedPreferencesApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SettingApplicationActivity extends AppCompatActivity {

    private ListView lv_App_Settings;
    private TextView tv_TitleAppSettings;
    /**
     * Rows are kept in display order, and the index matters because the click handler switches on
     * position.
     */
    private List<ItemSettingModel> listItems;
    private SettingAdapter listviewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_application);

        lv_App_Settings = findViewById(R.id.lv_App_Settings);
        tv_TitleAppSettings = findViewById(R.id.tv_TitleAppSettings);
        Typeface font = Typeface.createFromAsset(getAssets(),"fonts/segoe_ui_light.ttf");
        tv_TitleAppSettings.setTypeface(font);

        listItems = new ArrayList<>();
        listItems.add(0,new ItemSettingModel(R.drawable.ic_language_white,getString(R.string.language).toLowerCase()));
        listItems.add(1,new ItemSettingModel(R.drawable.ic_quick_guide_white,getString(R.string.quick_guide).toLowerCase()));
        listItems.add(2,new ItemSettingModel(R.drawable.ic_about_white,getString(R.string.about).toLowerCase()));
        // The log row exists only when Global.isViewLog was true at creation, so position 3 can be
        // clicked only then.
        if (Global.isViewLog) listItems.add(3,new ItemSettingModel(R.drawable.ic_system_clock,"View log"));
        listviewAdapter = new SettingAdapter(getApplicationContext(),listItems);
        lv_App_Settings.setAdapter(listviewAdapter);

        lv_App_Settings.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions match the indexes used when filling listItems, and any other position
                // is ignored.
                switch (position){
                    case 0:
                        DialogSettingLanguageApp();
                        break;
                    case 1:
                        DialogShowQuickGuide();
                        break;
                    case 2:
                        DialogAboutApplication();
                        break;
                    case 3:
                        DialogViewLog();
                        break;
                }
            }
        });

    }

    public void DialogSettingLanguageApp(){
        // The single-choice list layout dialog_density is reused to hold the language list.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_density, null);
        final ListView lv_Density = dialogView.findViewById(R.id.lv_Density);

        // The list of language support by app
        final ArrayList<LanguageModel> list_language = new ArrayList<>();
        list_language.add(new LanguageModel("English","en"));
        list_language.add(new LanguageModel("Simplified Chinese [中文（简体）]","zh_CN"));
        list_language.add(new LanguageModel("Traditional Chinese [繁體中文]","zh_TW"));
        list_language.add(new LanguageModel("Spanish [español]","es"));
        list_language.add(new LanguageModel("Thai [ไทย]","th"));
        list_language.add(new LanguageModel("Vietnamese [Tiếng Việt]","vi"));
        list_language.add(new LanguageModel("Indonesian [Bahasa Indonesia]","in"));
        list_language.add(new LanguageModel("Korean [한국어]","ko"));
        list_language.add(new LanguageModel("Japanese [日本語]","ja"));
        list_language.add(new LanguageModel("Russian [русский]","ru"));
        list_language.add(new LanguageModel("Italian [italiano]","it"));
        list_language.add(new LanguageModel("Hebrew [\u200eעברית\u200e]","iw"));
        list_language.add(new LanguageModel("Polish [polski]","pl"));
        list_language.add(new LanguageModel("German [Deutsch]","de"));
        list_language.add(new LanguageModel("French [français]","fr"));
        list_language.add(new LanguageModel("Portuguese [português]","pt"));

        List<String> lsItem = new ArrayList<>();
        for (int i=0; i< list_language.size(); i++)
            lsItem.add(list_language.get(i).getLanguageName());

        SingleChooseAdapter adapter = new SingleChooseAdapter(this, lsItem, list_language.size() - 1, true);
        lv_Density.setAdapter(adapter);

        // Cho phép chọn 1 item một lúc
        lv_Density.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // Lấy shared preferrences setting language
        ReadWriteSharedPreferencesApp readWriteSharedPreferencesApp = new ReadWriteSharedPreferencesApp(this, Global.MyPass);
        // Falls back to "en" when no language has been saved yet.
        String language_code_setted = readWriteSharedPreferencesApp.ReadParameterString("language_app","en");
        // Stays -1 when the stored code matches no entry, and then no row is pre-checked.
        int position = -1;
        for (int i=0; i<list_language.size(); i++){
            if (language_code_setted.equals(list_language.get(i).getLanguageLocale())){
                position = i; break;
            }
        }
        if (position >= 0) lv_Density.setItemChecked(position, true);

        new AlertDialog.Builder(this)
                .setView(dialogView)
                .setTitle(getString(R.string.language))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Read when OK is pressed, so it reflects the row the user tapped, not the
                        // preselected one.
                        int position = lv_Density.getCheckedItemPosition();

                        String languageCode = list_language.get(position).getLanguageLocale();
                        Locale locale;
                        // These two codes need the predefined locales because new Locale("zh_CN")
                        // would treat the whole string as a language code with no country.
                        if (languageCode.equals("zh_CN")) locale = Locale.SIMPLIFIED_CHINESE;
                        else if (languageCode.equals("zh_TW")) locale = Locale.TRADITIONAL_CHINESE;
                        else locale = new Locale(languageCode);
                        Locale.setDefault(locale);
                        Configuration config = new Configuration();
                        config.locale = locale;
                        // Updates resources for this context right away, and the code saved below
                        // keeps the choice for later launches.
                        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

                        ReadWriteSharedPreferencesApp readWriteSharedPreferencesApp = new ReadWriteSharedPreferencesApp(SettingApplicationActivity.this, Global.MyPass);
                        readWriteSharedPreferencesApp.WriteParameterString("language_app",languageCode);

                        Intent intent = getIntent();
                        // Result code 102 tells the calling screen that the language changed, and
                        // the starting intent is handed back with it.
                        setResult(102, intent);// tra ket qua ve cho lan goi dau tien
                        Log.d("Language setting: ",Global.ConvertIntToString(102));
                        finish();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // cancel
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    public void DialogShowQuickGuide(){
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_show_quick_guide, null);
        final CheckBox checkBoxShowQuickGuide = view.findViewById(R.id.checkBoxShowQuickGuide);
        // Khởi tạo đối tượng SharePreferences
        final ReadWriteSharedPreferencesApp readWriteSharedPreferences = new ReadWriteSharedPreferencesApp(this, Global.MyPass);
        // dontshowswipescreen == 0: Hiện thị Quick guide
        if (readWriteSharedPreferences.ReadParameterInt("dontshowswipescreen") == 0){
            checkBoxShowQuickGuide.setChecked(true);
        }
        // dontshowswipescreen == 1: Không hiện thị Quick guide
        else checkBoxShowQuickGuide.setChecked(false);

        new AlertDialog.Builder(this)
                .setView(view)
                .setTitle(getString(R.string.quick_guide))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Maps back the same way, checked to 0 and unchecked to 1, but only when
                        // OK is pressed; leaving the dialog any other way keeps the old value.
                        if (checkBoxShowQuickGuide.isChecked()){
                            readWriteSharedPreferences.WriteParameterInt("dontshowswipescreen",0);
                        }
                        else {
                            readWriteSharedPreferences.WriteParameterInt("dontshowswipescreen",1);
                        }
                    }
                })
                .create()
                .show();
    }

    private void DialogAboutApplication(){
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_about_application, null);
        final TextView tv_VersionApp = view.findViewById(R.id.tv_VersionApp);
        TextView tv_CopyRight = view.findViewById(R.id.tv_CopyRight);
        tv_CopyRight.setText("COPYRIGHT © 2014 - 2018 ACME PRINTER SYSTEMS");

        tv_VersionApp.setText("2.0.10");

        new AlertDialog.Builder(this)
                .setView(view)
                .setTitle(getString(R.string.about))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    private void DialogViewLog(){
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_view_log, null);
        final TextView tv_Log = view.findViewById(R.id.txtLog);
        // Shows the log as it is when the dialog opens, and text appended later is not refreshed
        // here.
        tv_Log.setText(Global.strLogApp);

        new AlertDialog.Builder(this)
                .setView(view)
                .setTitle("View log")
                .setCancelable(false)
                .setNegativeButton("Clear log",  new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Empties the shared log string for the whole app, not just this view, so
                        // later sends start a fresh log.
                        Global.strLogApp = "";
                        tv_Log.setText(Global.strLogApp);
                    }
                })
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }
}

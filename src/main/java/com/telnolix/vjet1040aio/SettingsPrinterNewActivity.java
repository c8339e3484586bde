package com.telnolix.vjet1040aio;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.telnolix.vjet1040aio.adapter.SettingAdapter;
import com.telnolix.vjet1040aio.adapter.SingleChooseAdapter;
import com.telnolix.vjet1040aio.adapter.SingleChooseCustomAdapter;
import com.telnolix.vjet1040aio.model.Bidirectional;
import com.telnolix.vjet1040aio.model.BrightnessScreenPrinter;
import com.telnolix.vjet1040aio.model.ItemSettingModel;
import com.telnolix.vjet1040aio.model.PrintMode;
import com.telnolix.vjet1040aio.model.PrintSide;
import com.telnolix.vjet1040aio.model.PrintSpeed;
import com.telnolix.vjet1040aio.utils.ConstantOfDistributor;
import com.telnolix.vjet1040aio.utils.EnumApp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class SettingsPrinterNewActivity extends AppCompatActivity {
    private TextView tv_TitlePrinterSettings;
    private ListView lv_Printer_Settings;
    private List<ItemSettingModel> listItems;
    private SettingAdapter listviewAdapter;
    private AsyncTaskAskAndListenPrinterSettings asyncAskAndListenPrinterSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_printer);

        Global.isExitSetting = false;

        Typeface type = Typeface.createFromAsset(getAssets(), "fonts/segoe_ui_light.ttf");

        tv_TitlePrinterSettings = findViewById(R.id.tv_TitlePrinterSettings);
        lv_Printer_Settings = findViewById(R.id.lv_Printer_Settings);

        tv_TitlePrinterSettings.setTypeface(type);

        listItems = new ArrayList<ItemSettingModel>();

        if (ConstantOfDistributor.typePrinter == EnumApp.TypePrinter.CN_1040He) {
            //0
            listItems.add(0, new ItemSettingModel(R.drawable.ic_density_white, getString(R.string.density)
                    .toLowerCase()));
            //1
            listItems.add(1, new ItemSettingModel(R.drawable.ic_resolution_white, getString(R.string.resolution)
                    .toLowerCase()));
            //2
            listItems.add(2, new ItemSettingModel(R.drawable.ic_print_direction_white, getString(R.string.print_direction)
                    .toLowerCase()));
            //3
            listItems.add(3, new ItemSettingModel(R.drawable.ic_print_mode_white, getString(R.string.print_mode)
                    .toLowerCase()));
            //4
            listItems.add(4, new ItemSettingModel(R.drawable.ic_roll_over_hour_white, getString(R.string.roll_over_hour)
                    .toLowerCase()));
            //5
            listItems.add(5, new ItemSettingModel(R.drawable.ic_print_speed_white, getString(R.string.print_speed)
                    .toLowerCase()));
            //6
            listItems.add(6, new ItemSettingModel(R.drawable.ic_print_delay_white, getString(R.string.print_delay)
                    .toLowerCase()));
            //7
            listItems.add(7, new ItemSettingModel(R.drawable.ic_print_side_white, getString(R.string.print_side_mode)
                    .toLowerCase()));
            //8
            listItems.add(8, new ItemSettingModel(R.drawable.ic_sensor_white, getString(R.string.sensor)
                    .toLowerCase()));
            //9
            listItems.add(9, new ItemSettingModel(R.drawable.ic_random_jet_white, getString(R.string.random_jet)
                    .toLowerCase()));
            //10
            listItems.add(10, new ItemSettingModel(R.drawable.ic_cartridge_white, getString(R.string.cartridge)
                    .toLowerCase()));
            //11
            listItems.add(11, new ItemSettingModel(R.drawable.ic_system_clock, getString(R.string.system_clock)
                    .toLowerCase()));
            //12
            listItems.add(12, new ItemSettingModel(R.drawable.ic_units, getString(R.string.measurement_units)
                    .toLowerCase()));
            //13
            listItems.add(13, new ItemSettingModel(R.drawable.ic_rotate, getString(R.string.rotate)
                    .toLowerCase()));
            //14
            listItems.add(14, new ItemSettingModel(R.drawable.ic_printer_name_white, getString(R.string.coder_name)
                    .toLowerCase()));
            //15
            listItems.add(15, new ItemSettingModel(R.drawable.ic_reset, getString(R.string.reset_counter)
                    .toLowerCase()));
        } else {
            //0
            listItems.add(0, new ItemSettingModel(R.drawable.ic_density_white, getString(R.string.density)
                    .toLowerCase()));
            //1
            listItems.add(1, new ItemSettingModel(R.drawable.ic_resolution_white, getString(R.string.resolution)
                    .toLowerCase()));
            //2
            listItems.add(2, new ItemSettingModel(R.drawable.ic_print_direction_white, getString(R.string.print_direction)
                    .toLowerCase()));
            //3
            listItems.add(3, new ItemSettingModel(R.drawable.ic_print_mode_white, getString(R.string.print_mode)
                    .toLowerCase()));
            //4
            listItems.add(4, new ItemSettingModel(R.drawable.ic_roll_over_hour_white, getString(R.string.roll_over_hour)
                    .toLowerCase()));
            //5
            listItems.add(5, new ItemSettingModel(R.drawable.ic_print_speed_white, getString(R.string.print_speed)
                    .toLowerCase()));
            //6
            listItems.add(6, new ItemSettingModel(R.drawable.ic_print_delay_white, getString(R.string.print_delay)
                    .toLowerCase()));
            //7
            listItems.add(7, new ItemSettingModel(R.drawable.ic_print_side_white, getString(R.string.print_side_mode)
                    .toLowerCase()));
            //8
            listItems.add(8, new ItemSettingModel(R.drawable.ic_sensor_white, getString(R.string.sensor)
                    .toLowerCase()));
            //9
            listItems.add(9, new ItemSettingModel(R.drawable.ic_random_jet_white, getString(R.string.random_jet)
                    .toLowerCase()));
            //10
            listItems.add(10, new ItemSettingModel(R.drawable.ic_cartridge_white, getString(R.string.cartridge)
                    .toLowerCase()));
            //11
            listItems.add(11, new ItemSettingModel(R.drawable.ic_system_clock, getString(R.string.system_clock)
                    .toLowerCase()));
            //12
            listItems.add(12, new ItemSettingModel(R.drawable.ic_units, getString(R.string.measurement_units)
                    .toLowerCase()));
            //13
            listItems.add(13, new ItemSettingModel(R.drawable.ic_rotate, getString(R.string.rotate)
                    .toLowerCase()));
            //14
            listItems.add(14, new ItemSettingModel(R.drawable.ic_printer_name_white, getString(R.string.coder_name)
                    .toLowerCase()));
            //15
            listItems.add(15, new ItemSettingModel(R.drawable.ic_reset, getString(R.string.reset_counter)
                    .toLowerCase()));
            //16
            if (ConstantOfDistributor.BUILD_OF_AGENT != EnumApp.BuildOfAgent.Domino_G20i) {
                listItems.add(16, new ItemSettingModel(R.drawable.ic_bi_directional, getString(R.string.bidirectional)
                        .toLowerCase()));
            }
        }

        listviewAdapter = new SettingAdapter(getApplicationContext(), listItems);
        lv_Printer_Settings.setAdapter(listviewAdapter);

        lv_Printer_Settings.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
                if (ConstantOfDistributor.typePrinter == EnumApp.TypePrinter.CN_1040He) {
                    switch (position) {
                        case 0:
                            DensityLevelDialog();
                            break;
                        case 1:
                            ResolutionSettingDialog();
                            break;
                        case 2:
                            if (Global.printerSettingsModel != null && Global.printerSettingsModel.getPrinterMode() == 1)
                                PrintDirectionDialog();
                            else
                                PrintDirectionHandheldDialog();
                            break;
                        case 3:
                            PrintModeDialog();
                            break;
                        case 4:
                            RollOverHourDialog();
                            break;
                        case 5:
                            PrintSpeedDialog();
                            break;
                        case 6:
                            DelayTimeSettingDialog();
                            break;
                        case 7:
                            PrintSideModeDialog();
                            break;
                        case 8:
                            SensorDialog();
                            break;
                        case 9:
                            RandomJetDialog();
                            break;
                        case 10:
                            CartridgeSettingDialog();
                            break;
                        case 11:
                            SystemClockDialog();
                            break;
                        case 12:
                            MeasurementUnitsDialog();
                            break;
                        case 13:
                            RotateSettingDialog();
                            break;
                        case 14:
                            SetCoderNameDialog();
                            break;
                        case 15:
                            ResetCounterDialog();
                            break;
                    }
                } else {
                    switch (position) {
                        case 0:
                            DensityLevelDialog();
                            break;
                        case 1:
                            ResolutionSettingDialog();
                            break;
                        case 2:
                            PrintDirectionDialog();
                            break;
                        case 3:
                            PrintModeDialog();
                            break;
                        case 4:
                            RollOverHourDialog();
                            break;
                        case 5:
                            PrintSpeedDialog();
                            break;
                        case 6:
                            DelayTimeSettingDialog();
                            break;
                        case 7:
                            PrintSideModeDialog();
                            break;
                        case 8:
                            SensorDialog();
                            break;
                        case 9:
                            RandomJetDialog();
                            break;
                        case 10:
                            CartridgeSettingDialog();
                            break;
                        case 11:
                            SystemClockDialog();
                            break;
                        case 12:
                            MeasurementUnitsDialog();
                            break;
                        case 13:
                            RotateSettingDialog();
                            break;
                        case 14:
                            SetCoderNameDialog();
                            break;
                        case 15:
                            ResetCounterDialog();
                            break;
                        case 16:
                            BidirectionalDialog();
                            break;
                    }
                }
            }
        });

    }

    protected void onPause() {
        super.onPause();
        Log.d("SettingsPrinterNew", "onPause");
        // Cancel AsyncTask
        if (asyncAskAndListenPrinterSettings != null && asyncAskAndListenPrinterSettings.getStatus() != AsyncTask.Status.FINISHED) {
            Log.d("FragmentPrinterStatus", "cancel AsyncTask");
            asyncAskAndListenPrinterSettings.cancel(true);
            asyncAskAndListenPrinterSettings = null;
        }
    }

    protected void onResume() {
        super.onResume();
        Log.d("SettingsPrinterNew", "onResume");
        if (asyncAskAndListenPrinterSettings == null || asyncAskAndListenPrinterSettings.getStatus() == AsyncTask.Status.FINISHED) {
            asyncAskAndListenPrinterSettings = new AsyncTaskAskAndListenPrinterSettings(SettingsPrinterNewActivity.this, true, 5000);
            asyncAskAndListenPrinterSettings.execute();
        }
    }

    private void DensityLevelDialog() {
        View dialogView = LayoutInflater.from(SettingsPrinterNewActivity.this).inflate(R.layout.dialog_density, null);

        final ListView lv_Density = dialogView.findViewById(R.id.lv_Density);

        List<String> listitem = new ArrayList<String>();
        listitem.add(getString(R.string.level_1));
        listitem.add(getString(R.string.level_2));
        listitem.add(getString(R.string.level_3));
        listitem.add(getString(R.string.level_4));
        listitem.add(getString(R.string.level_5));

        int limitIndex = listitem.size();
        int begin_checked = 0;
        if (Global.printerSettingsModel != null) {
            int density = Global.ConvertStringToInt(Global.printerSettingsModel.getDensity().toString());
            if (density > 0)
                begin_checked = density - 1;
            else
                begin_checked = density;

            float speedValue = 0;
            if (Global.printerSettingsModel.getMeasurementUnit() == EnumApp.MeasurementUnit.Millimeter) {
                speedValue = Global.printerSettingsModel.getPrintSpeed().getSpeedValue() / 0.3048f;
            } else {
                speedValue = Global.printerSettingsModel.getPrintSpeed().getSpeedValue();
            }
            int densitymax = Global.ConvertStringToInt(GetDensityMax(Global.printerSettingsModel.getResolution(), speedValue).toString());
            if (densitymax > 0)
                limitIndex = densitymax - 1;
            else
                limitIndex = densitymax;
        }

        SingleChooseAdapter adapter = new SingleChooseAdapter(SettingsPrinterNewActivity.this, listitem, limitIndex, true);

        lv_Density.setAdapter(adapter);
        lv_Density.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv_Density.setItemChecked(begin_checked, true);

        new AlertDialog.Builder(SettingsPrinterNewActivity.this)
                .setCancelable(false)
                .setTitle(R.string.density)
                .setView(dialogView)
                .setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String strDensity = "^1B01CS" + String.valueOf(lv_Density.getCheckedItemPosition() + 1) + "\u0000";
                        SendPrinterSettingsCommand(strDensity);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    private void ResolutionSettingDialog() {
        View dialogView = LayoutInflater.from(SettingsPrinterNewActivity.this).inflate(R.layout.dialog_resolution, null);

        final ListView lv_Resolution = dialogView.findViewById(R.id.lv_Resolution);

        List<String> listitem = new ArrayList<String>();
        listitem.add("H300 x W300");
        listitem.add("H300 x W150");
        listitem.add("H300 x W100");

        int limitIndex = listitem.size();
        int begin_checked = 0;
        if (Global.printerSettingsModel != null) {
            switch (Global.printerSettingsModel.getResolution()) {
                case Res_300_300:
                    begin_checked = 0;
                    break;
                case Res_300_150:
                    begin_checked = 1;
                    break;
                case Res_300_100:
                    begin_checked = 2;
                    break;
            }

            float speedValue = 0;
            if (Global.printerSettingsModel.getMeasurementUnit() == EnumApp.MeasurementUnit.Millimeter) {
                speedValue = Global.printerSettingsModel.getPrintSpeed().getSpeedValue() / 0.3048f;
            } else {
                speedValue = Global.printerSettingsModel.getPrintSpeed().getSpeedValue();
            }
            EnumApp.ResolutionPrint resmax = GetResolutionPrintMax(Global.printerSettingsModel.getDensity(), speedValue);
            switch (resmax) {
                case Res_300_300:
                    limitIndex = 0;
                    break;
                case Res_300_150:
                    limitIndex = 1;
                    break;
                case Res_300_100:
                    limitIndex = 2;
                    break;
            }
        }

        SingleChooseAdapter adapter = new SingleChooseAdapter(SettingsPrinterNewActivity.this, listitem, limitIndex, false);

        lv_Resolution.setAdapter(adapter);
        lv_Resolution.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv_Resolution.setItemChecked(begin_checked, true);

        new AlertDialog.Builder(SettingsPrinterNewActivity.this)
                .setCancelable(false)
                .setTitle(R.string.resolution)
                .setView(dialogView)
                .setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String strResolution = "";
                        switch (lv_Resolution.getCheckedItemPosition()) {
                            case 0:
                                strResolution = "^1O01CS5\u0000";
                                break;
                            case 1:
                                strResolution = "^1O01CS6\u0000";
                                break;
                            case 2:
                                strResolution = "^1O01CS7\u0000";
                                break;
                            default:
                                strResolution = "^1O01CS7\u0000";
                                break;
                        }
                        SendPrinterSettingsCommand(strResolution);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    private void PrintDirectionDialog() {
        View dialogView = LayoutInflater.from(SettingsPrinterNewActivity.this).inflate(R.layout.dialog_print_direction, null);

        final ListView lv_PrintDirection = dialogView.findViewById(R.id.lv_PrintDirection);

        List<ItemSettingModel> listItems = new ArrayList<ItemSettingModel>();
        listItems.add(0, new ItemSettingModel(R.drawable.left_to_right, getString(R.string.left_to_right)));
        listItems.add(1, new ItemSettingModel(R.drawable.right_to_left, getString(R.string.right_to_left)));
        listItems.add(2, new ItemSettingModel(R.drawable.left_to_right_invert, getString(R.string.left_to_right_invert)));
        listItems.add(3, new ItemSettingModel(R.drawable.right_to_left_invert, getString(R.string.right_to_left_invert)));

        int currentDirection = 0;
        if (Global.printerSettingsModel != null) {
            switch (Global.printerSettingsModel.getPrintDirection()) {
                case LeftToRight:
                    currentDirection = 0;
                    break;
                case RightToLeft:
                    currentDirection = 1;
                    break;
                case LeftToRightInverse:
                    currentDirection = 2;
                    break;
                case RightToLeftInverse:
                    currentDirection = 3;
                    break;
            }
        }

        final SingleChooseCustomAdapter listviewAdapter = new SingleChooseCustomAdapter(getApplicationContext(), listItems);
        lv_PrintDirection.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv_PrintDirection.setAdapter(listviewAdapter);
        listviewAdapter.setSelectedIndex(currentDirection);
        lv_PrintDirection.setItemChecked(currentDirection, true);
        lv_PrintDirection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
                listviewAdapter.setSelectedIndex(position);
                listviewAdapter.notifyDataSetChanged();
            }
        });

        new AlertDialog.Builder(SettingsPrinterNewActivity.this)
                .setCancelable(false)
                .setTitle(R.string.print_direction)
                .setView(dialogView)
                .setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String strPrintDirection = "";
                        switch (lv_PrintDirection.getCheckedItemPosition()) {
                            case 0:
                                strPrintDirection = "^1V01CS0\u0000";
                                break;
                            case 1:
                                strPrintDirection = "^1V01CS1\u0000";
                                break;
                            case 2:
                                strPrintDirection = "^1V01CS2\u0000";
                                break;
                            case 3:
                                strPrintDirection = "^1V01CS3\u0000";
                                break;
                            default:
                                strPrintDirection = "^1V01CS0\u0000";
                                break;
                        }
                        SendPrinterSettingsCommand(strPrintDirection);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    private void PrintDirectionHandheldDialog() {
        View dialogView = LayoutInflater.from(SettingsPrinterNewActivity.this).inflate(R.layout.dialog_print_direction, null);

        final ListView lv_PrintDirection = dialogView.findViewById(R.id.lv_PrintDirection);

        List<ItemSettingModel> listItems = new ArrayList<ItemSettingModel>();
        listItems.add(0, new ItemSettingModel(R.drawable.left_to_right, getString(R.string.left_to_right)));
        listItems.add(1, new ItemSettingModel(R.drawable.right_to_left_invert, getString(R.string.right_to_left_invert)));

        int currentDirection = 0;
        if (Global.printerSettingsModel != null) {
            switch (Global.printerSettingsModel.getPrintDirection()) {
                case LeftToRight:
                    currentDirection = 0;
                    break;
                case RightToLeftInverse:
                    currentDirection = 1;
                    break;
            }
        }

        final SingleChooseCustomAdapter listviewAdapter = new SingleChooseCustomAdapter(getApplicationContext(), listItems);
        lv_PrintDirection.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv_PrintDirection.setAdapter(listviewAdapter);
        listviewAdapter.setSelectedIndex(currentDirection);
        lv_PrintDirection.setItemChecked(currentDirection, true);
        lv_PrintDirection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
                listviewAdapter.setSelectedIndex(position);
                listviewAdapter.notifyDataSetChanged();
            }
        });

        new AlertDialog.Builder(SettingsPrinterNewActivity.this)
                .setCancelable(false)
                .setTitle(R.string.print_direction)
                .setView(dialogView)
                .setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String strPrintDirection = "";
                        switch (lv_PrintDirection.getCheckedItemPosition()) {
                            case 0:
                                strPrintDirection = "^1V01CS0\u0000";
                                break;
                            case 1:
                                strPrintDirection = "^1V01CS3\u0000";
                                break;
                            default:
                                strPrintDirection = "^1V01CS0\u0000";
                                break;
                        }
                        SendPrinterSettingsCommand(strPrintDirection);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    private void PrintModeDialog() {
        View dialogView = LayoutInflater.from(SettingsPrinterNewActivity.this).inflate(R.layout.dialog_print_mode, null);

        final RadioGroup radioGroup_PrintMode = dialogView.findViewById(R.id.radioGroup_PrintMode);
        final RadioButton radio_Sensor = dialogView.findViewById(R.id.radio_Sensor);
        RadioButton radio_Continuous = dialogView.findViewById(R.id.radio_Continuous);
        final TextView tv_DelayTime = dialogView.findViewById(R.id.tv_DelayTime);
        final TextView tv_RepeatTime = dialogView.findViewById(R.id.tv_RepeatTime);
        final EditText edt_DelayTime = dialogView.findViewById(R.id.edt_DelayTime);
        final EditText edt_RepeatTime = dialogView.findViewById(R.id.edt_RepeatTime);
        final LinearLayout layoutContinuousMode = dialogView.findViewById(R.id.layoutContinuousMode);
        final RadioGroup radioGroupContinuousMode = dialogView.findViewById(R.id.radioGroupContinuousMode);
        final TextView tvContinuousMode = dialogView.findViewById(R.id.tvContinuousMode);

        // get data from printer
        EnumApp.MeasurementUnit measurementUnit = EnumApp.MeasurementUnit.Millimeter;
        PrintMode printMode = new PrintMode(true, 0, 0, 0);
        if (Global.printerSettingsModel != null) {
            // get info
            printMode = Global.printerSettingsModel.getPrintMode();
            measurementUnit = Global.printerSettingsModel.getMeasurementUnit();
        }
        final EnumApp.MeasurementUnit unitOnPrinter = measurementUnit;

        // set data "Continuous Mode"
        radioGroupContinuousMode.clearCheck();
        switch (printMode.getContinuousMode()) {
            case NotSupport:
                layoutContinuousMode.setVisibility(View.GONE);
                break;
            case Immediate:
                radioGroupContinuousMode.check(R.id.radioContinuousModeImmediate);
                break;
            case Level:
                radioGroupContinuousMode.check(R.id.radioContinuousModeLevel);
                break;
        }
        // set data
        final float delaydistance = printMode.getDelayDistance();
        final int repeattime = printMode.getRepeatTime();
        final float delaydistancecontinuous = printMode.getDelayDistanceContinuous();
        final double delaymmdistance = delaydistance / 0.03937;
        final double delaymmdistancecontinuous = delaydistancecontinuous / 0.03937;

        radioGroup_PrintMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.radio_Sensor:
                        tv_RepeatTime.setEnabled(true);
                        edt_RepeatTime.setEnabled(true);
                        edt_RepeatTime.setText(String.valueOf(repeattime));
                        if (unitOnPrinter == EnumApp.MeasurementUnit.Millimeter) {
                            edt_DelayTime.setInputType(InputType.TYPE_CLASS_NUMBER);
                            tv_DelayTime.setText(R.string.delay_mm);
                            edt_DelayTime.setText(String.format(Locale.ENGLISH, "%.0f", delaymmdistance));
                        } else {
                            edt_DelayTime.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
                            tv_DelayTime.setText(R.string.delay_inch);
                            edt_DelayTime.setText(String.valueOf(delaydistance));
                        }
                        // continuous mode
                        tvContinuousMode.setEnabled(false);
                        for (int n = 0; n < radioGroupContinuousMode.getChildCount(); n++) {
                            radioGroupContinuousMode.getChildAt(n).setEnabled(false);
                        }
                        break;
                    default:
                        tv_RepeatTime.setEnabled(false);
                        edt_RepeatTime.setEnabled(false);
                        edt_RepeatTime.setText("0");
                        if (unitOnPrinter == EnumApp.MeasurementUnit.Millimeter) {
                            edt_DelayTime.setInputType(InputType.TYPE_CLASS_NUMBER);
                            tv_DelayTime.setText(R.string.delay_mm);
                            edt_DelayTime.setText(String.format(Locale.ENGLISH, "%.0f", delaymmdistancecontinuous));
                        } else {
                            edt_DelayTime.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
                            tv_DelayTime.setText(R.string.delay_inch);
                            edt_DelayTime.setText(String.valueOf(delaydistancecontinuous));
                        }
                        // continuous mode
                        tvContinuousMode.setEnabled(true);
                        for (int n = 0; n < radioGroupContinuousMode.getChildCount(); n++) {
                            radioGroupContinuousMode.getChildAt(n).setEnabled(true);
                        }
                        break;
                }
            }
        });

        radioGroup_PrintMode.clearCheck();
        if (printMode.isSensor())
            radio_Sensor.setChecked(true);
        else
            radio_Continuous.setChecked(true);

        new AlertDialog.Builder(SettingsPrinterNewActivity.this)
                .setCancelable(false)
                .setTitle(R.string.print_mode)
                .setView(dialogView)
                .setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String strDelayTime = edt_DelayTime.getText().toString().trim();
                        String strRepeatTime = edt_RepeatTime.getText().toString().trim();

                        // continuous mode
                        EnumApp.ContinuousMode continuousMode = EnumApp.ContinuousMode.NotSupport;
                        switch (radioGroupContinuousMode.getCheckedRadioButtonId()) {
                            case R.id.radioContinuousModeImmediate:
                                continuousMode = EnumApp.ContinuousMode.Immediate;
                                break;
                            case R.id.radioContinuousModeLevel:
                                continuousMode = EnumApp.ContinuousMode.Level;
                                break;
                        }
                        if (radioGroup_PrintMode.getCheckedRadioButtonId() == R.id.radio_Sensor) { // mode sensor
                            if (strDelayTime.equals("") && strRepeatTime.equals("")) {
                                InvalidPrintModeDialog();
                                return;
                            }

                            String strCode = "";
                            int repeattime = Global.ConvertStringToInt(strRepeatTime);
                            if (unitOnPrinter == EnumApp.MeasurementUnit.Millimeter) {
                                // mm
                                int delaydistancemm = Global.ConvertStringToInt(strDelayTime);
                                if (delaydistancemm < 10 || delaydistancemm > 10000) {
                                    InvalidPrintModeDialog();
                                    return;
                                } else if (repeattime < 0 || repeattime > 100) {
                                    InvalidPrintModeDialog();
                                    return;
                                } else {
                                    strCode = "^1W01CS0" + Global.PaddingLeftZero(repeattime, 3);
                                    strCode = strCode + Global.PaddingLeftZero((int) (delaydistancemm * 0.03937f * 100), 5)
                                            + continuousMode.toString() + "\u0000";
                                    SendPrinterSettingsCommand(strCode);
                                    return;
                                }
                            } else {
                                // inch
                                float delaydistanceinch = Global.ConvertStringToFloat(strDelayTime);
                                if (!(delaydistanceinch >= 0.39f) || !(delaydistanceinch <= 393.7f)) {
                                    InvalidPrintModeDialog();
                                    return;
                                } else if (repeattime < 0 || repeattime > 100) {
                                    InvalidPrintModeDialog();
                                    return;
                                } else {
                                    strCode = "^1W01CS0" + Global.PaddingLeftZero(repeattime, 3);
                                    strCode = strCode + Global.PaddingLeftZero((int) (delaydistanceinch * 100), 5)
                                            + continuousMode.toString() + "\u0000";
                                    SendPrinterSettingsCommand(strCode);
                                    return;
                                }
                            }
                        } else { // mode continuous
                            if (strDelayTime.equals("")) {
                                InvalidPrintModeDialog();
                                return;
                            }

                            String strCode = "";
                            if (unitOnPrinter == EnumApp.MeasurementUnit.Millimeter) {
                                /* mm */
                                int delaydistancemm = Global.ConvertStringToInt(strDelayTime);
                                if (delaydistancemm < 10 || delaydistancemm > 10000) {
                                    InvalidPrintModeDialog();
                                    return;
                                } else {
                                    strCode = "^1W01CS1000" + Global.PaddingLeftZero((int) (delaydistancemm * 0.03937f * 100), 5)
                                            + continuousMode.toString() + "\u0000";
                                    SendPrinterSettingsCommand(strCode);
                                    return;
                                }
                            } else {
                                /* inch */
                                float delaydistanceinch = Global.ConvertStringToFloat(strDelayTime);
                                if (!(delaydistanceinch >= 0.39f) || !(delaydistanceinch <= 393.7f)) {
                                    InvalidPrintModeDialog();
                                    return;
                                } else {
                                    strCode = "^1W01CS1000" + Global.PaddingLeftZero((int) (delaydistanceinch * 100), 5)
                                            + continuousMode.toString() + "\u0000";
                                    SendPrinterSettingsCommand(strCode);
                                    return;
                                }
                            }
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    private void InvalidPrintModeDialog() {
        AlertDialog.Builder invalidBuilder = new AlertDialog.Builder(SettingsPrinterNewActivity.this);
        invalidBuilder.setTitle(getString(R.string.invalid_data) + "                                                       ")
                .setMessage(getString(R.string.delay_time_valid))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PrintModeDialog();
                    }
                })
                .create()
                .show();
    }

    private void RollOverHourDialog() {
        View dialogView = LayoutInflater.from(SettingsPrinterNewActivity.this).inflate(R.layout.dialog_roll_over_hour_new, null);
        final Switch sw_RollOverHour = dialogView.findViewById(R.id.sw_RollOverHour);
        final TextView tv_TimeToRoll = dialogView.findViewById(R.id.tv_TimeToRoll);
        final EditText edt_HourToRoll = dialogView.findViewById(R.id.edt_HourToRoll);

        boolean isEnable = false;
        int timeToRoll = 0;
        if (Global.printerSettingsModel != null) {
            isEnable = Global.printerSettingsModel.getRollOverHour().isEnable();
            timeToRoll = Global.printerSettingsModel.getRollOverHour().getTimeToRoll();
        }

        edt_HourToRoll.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!editable.toString().equals("")) {
                    if (Global.ConvertStringToInt(editable.toString()) > 23) {
                        Toast.makeText(getBaseContext(), getString(R.string.hour_is_bigger_than_23), Toast.LENGTH_SHORT).show();
                        edt_HourToRoll.setText("");
                    }
                }
            }
        });

        sw_RollOverHour.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    tv_TimeToRoll.setEnabled(true);
                    edt_HourToRoll.setEnabled(true);
                } else {
                    tv_TimeToRoll.setEnabled(false);
                    edt_HourToRoll.setEnabled(false);
                }
            }
        });

        sw_RollOverHour.setChecked(isEnable);
        edt_HourToRoll.setText(String.valueOf(timeToRoll));

        new AlertDialog.Builder(SettingsPrinterNewActivity.this)
                .setCancelable(false)
                .setTitle(R.string.roll_over_hour)
                .setView(dialogView)
                .setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (sw_RollOverHour.isChecked()) {
                            String strHour = edt_HourToRoll.getText().toString().trim();
                            if (strHour.equals("")) {
                                InvalidRollOverHourDialog();
                            } else {
                                String strRollOverHour = "^1T01CS1" + Global.PaddingLeftZero(Global.ConvertStringToInt(strHour), 2)
                                        + "\u0000";
                                SendPrinterSettingsCommand(strRollOverHour);
                            }
                        } else {
                            String strRollOverHour = "^1T01CS00000\u0000";
                            SendPrinterSettingsCommand(strRollOverHour);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    private void InvalidRollOverHourDialog() {
        AlertDialog.Builder invalidBuilder = new AlertDialog.Builder(SettingsPrinterNewActivity.this);
        invalidBuilder.setTitle(getString(R.string.roll_over_hour))
                .setMessage(getString(R.string.hour_or_minute_is_empty))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RollOverHourDialog();
                    }
                })
                .create()
                .show();
    }

    private void PrintSpeedDialog() {
        View dialogView = LayoutInflater.from(SettingsPrinterNewActivity.this).inflate(R.layout.dialog_print_speed, null);

        final TextView tv_SpeedValue = dialogView.findViewById(R.id.tv_SpeedValue);
        final TextView tv_SpeedUnit = dialogView.findViewById(R.id.tv_SpeedUnit);
        final TextView tv_CurrentDensity = dialogView.findViewById(R.id.tv_CurrentDensity);
        final TextView tv_CurrentResolution = dialogView.findViewById(R.id.tv_CurrentResolution);
        final TextView tv_MaxSpeed = dialogView.findViewById(R.id.tv_MaxSpeed);
        final SeekBar seekBar_Speed = dialogView.findViewById(R.id.seekBar_Speed);
        final ImageView image_SpeedMinus = dialogView.findViewById(R.id.image_SpeedMinus);
        final ImageView image_SpeedPlus = dialogView.findViewById(R.id.image_SpeedPlus);
        final Switch sw_Encoder = dialogView.findViewById(R.id.sw_Encoder);
        final LinearLayout layoutEncoderRatio = dialogView.findViewById(R.id.layoutEncoderRatio);
        final RadioGroup radioGroupEncoderRatio = dialogView.findViewById(R.id.radioGroupEncoderRatio);
        final TextView tvEncoderRatio = dialogView.findViewById(R.id.tvEncoderRatio);
        // get data from printer
        EnumApp.Density density = EnumApp.Density.Level1;
        EnumApp.ResolutionPrint resolution = EnumApp.ResolutionPrint.Res_300_300;
        EnumApp.MeasurementUnit measurementUnit = EnumApp.MeasurementUnit.Millimeter;
        PrintSpeed printSpeed = new PrintSpeed(false, 32.8f);
        if (Global.printerSettingsModel != null) {
            // get info
            density = Global.printerSettingsModel.getDensity();
            resolution = Global.printerSettingsModel.getResolution();
            measurementUnit = Global.printerSettingsModel.getMeasurementUnit();
            printSpeed = Global.printerSettingsModel.getPrintSpeed();
        }
        final EnumApp.MeasurementUnit unit_on_printer = measurementUnit;

        // encoder on: speed follows the encoder, so the manual speed controls are disabled
        sw_Encoder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                seekBar_Speed.setEnabled(!b);
                image_SpeedMinus.setEnabled(!b);
                image_SpeedPlus.setEnabled(!b);
                tvEncoderRatio.setEnabled(b);
                for (int n = 0; n < radioGroupEncoderRatio.getChildCount(); n++) {
                    radioGroupEncoderRatio.getChildAt(n).setEnabled(b);
                }
            }
        });

        // get maximum speed allow
        float speedMaxAllow = GetSpeedMax(density, resolution);
        if (unit_on_printer == EnumApp.MeasurementUnit.Millimeter) {
            tv_SpeedUnit.setText(getString(R.string.unit_speed_m));
            tv_MaxSpeed.setText(String.format(Locale.ENGLISH, "%.2f %s", speedMaxAllow, getString(R.string.unit_speed_m)));
            seekBar_Speed.setMax((int) (speedMaxAllow * 10));
            seekBar_Speed.setProgress((int) (printSpeed.getSpeedValue() * 10));
        } else {
            tv_SpeedUnit.setText(getString(R.string.unit_speed_ft));
            speedMaxAllow = speedMaxAllow / 0.3048f;
            tv_MaxSpeed.setText(String.format(Locale.ENGLISH, "%.2f %s", speedMaxAllow, getString(R.string.unit_speed_ft)));
            seekBar_Speed.setMax((int) (speedMaxAllow * 10));
            seekBar_Speed.setProgress((int) (printSpeed.getSpeedValue() * 10));
        }

        String strSpeedValue = String.format(Locale.ENGLISH, "%.2f", printSpeed.getSpeedValue());
        tv_SpeedValue.setText(strSpeedValue);
        tv_CurrentDensity.setText(density.toString());
        tv_CurrentResolution.setText(resolution.toString());
        // encoder: toggled twice so the listener runs at least once, ending on the current state
        sw_Encoder.setChecked(!printSpeed.isEncoder());
        sw_Encoder.setChecked(printSpeed.isEncoder());
        // encoder ratio
        radioGroupEncoderRatio.clearCheck();
        switch (printSpeed.getEncoderRatio()) {
            case NotSupport:
                layoutEncoderRatio.setVisibility(View.GONE);
                break;
            case Real:
                radioGroupEncoderRatio.check(R.id.radioEncoderRatioReal);
                break;
            case Slow:
                radioGroupEncoderRatio.check(R.id.radioEncoderRatioSlow);
                break;
            case Fast:
                radioGroupEncoderRatio.check(R.id.radioEncoderRatioFast);
                break;
        }

        seekBar_Speed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                tv_SpeedValue.setText(String.format(Locale.ENGLISH, "%.2f", i / 10f));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        image_SpeedMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int valueToset = seekBar_Speed.getProgress() - 1;
                if (valueToset >= 10) {
                    seekBar_Speed.setProgress(valueToset);
                }
            }
        });

        image_SpeedPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int valueToset = seekBar_Speed.getProgress() + 1;
                if (valueToset <= seekBar_Speed.getMax())
                    seekBar_Speed.setProgress(valueToset);
            }
        });

        new AlertDialog.Builder(SettingsPrinterNewActivity.this)
                .setCancelable(false)
                .setTitle(R.string.speed)
                .setView(dialogView)
                .setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // get speed value to set
                        int progress = seekBar_Speed.getProgress();
                        int speedvalue_tocompare = 0;
                        if (unit_on_printer == EnumApp.MeasurementUnit.Millimeter) {
                            speedvalue_tocompare = (int) (((progress * 39.37f) / 10));
                        } else {
                            speedvalue_tocompare = ((progress * 12) / 10);
                        }
                        if (speedvalue_tocompare <= 0)
                            speedvalue_tocompare = 4;

                        // encoder
                        EnumApp.EncoderRatio encoderRatio = EnumApp.EncoderRatio.NotSupport;
                        switch (radioGroupEncoderRatio.getCheckedRadioButtonId()) {
                            case R.id.radioEncoderRatioReal:
                                encoderRatio = EnumApp.EncoderRatio.Real;
                                break;
                            case R.id.radioEncoderRatioSlow:
                                encoderRatio = EnumApp.EncoderRatio.Slow;
                                break;
                            case R.id.radioEncoderRatioFast:
                                encoderRatio = EnumApp.EncoderRatio.Fast;
                                break;
                        }

                        if (sw_Encoder.isChecked()) {
                            String strPrintSpeed = "^1S01CS1" + Global.PaddingLeftZero(speedvalue_tocompare, 5)
                                    + encoderRatio.toString() + "\u0000";
                            SendPrinterSettingsCommand(strPrintSpeed);
                        } else {
                            String strPrintSpeed = "^1S01CS0" + Global.PaddingLeftZero(speedvalue_tocompare, 5)
                                    + encoderRatio.toString() + "\u0000";
                            SendPrinterSettingsCommand(strPrintSpeed);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    private void DelayTimeSettingDialog() {
        View dialogView = LayoutInflater.from(SettingsPrinterNewActivity.this).inflate(R.layout.dialog_delay_time, null);

        final EditText edt_DelayBefore = dialogView.findViewById(R.id.edt_DelayBefore);
        final EditText edt_DelayAfter = dialogView.findViewById(R.id.edt_DelayAfter);
        final TextView tv_UnitDescription = dialogView.findViewById(R.id.tv_UnitDescription);

        EnumApp.MeasurementUnit measurementUnit = EnumApp.MeasurementUnit.Millimeter;
        float delaybeforeinch = 0;
        float delayafterinch = 0;
        if (Global.printerSettingsModel != null) {
            // read data
            measurementUnit = Global.printerSettingsModel.getMeasurementUnit();
            delaybeforeinch = Global.printerSettingsModel.getPrintDelay().getDelayBeforePrint();
            delayafterinch = Global.printerSettingsModel.getPrintDelay().getDelayAfterPrint();
        }

        if (measurementUnit == EnumApp.MeasurementUnit.Millimeter) {
            // mm
            edt_DelayBefore.setInputType(InputType.TYPE_CLASS_NUMBER);
            edt_DelayAfter.setInputType(InputType.TYPE_CLASS_NUMBER);
            edt_DelayBefore.setText(String.format(Locale.ENGLISH, "%.0f", delaybeforeinch / 0.03937));
            edt_DelayAfter.setText(String.format(Locale.ENGLISH, "%.0f", delayafterinch / 0.03937));
            tv_UnitDescription.setText(getString(R.string.print_delay_10000_mm));
        } else {
            // inch
            edt_DelayBefore.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
            edt_DelayAfter.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
            edt_DelayBefore.setText(String.format(Locale.ENGLISH, "%.02f", delaybeforeinch));
            edt_DelayAfter.setText(String.format(Locale.ENGLISH, "%.02f", delayafterinch));
            tv_UnitDescription.setText(getString(R.string.print_delay_390_inch));
        }

        final EnumApp.MeasurementUnit unitOnPrinter = measurementUnit;

        new AlertDialog.Builder(SettingsPrinterNewActivity.this)
                .setCancelable(false)
                .setTitle(R.string.print_delay)
                .setView(dialogView)
                .setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String strDelayBefore = edt_DelayBefore.getText().toString().trim();
                        String strDelayAfter = edt_DelayAfter.getText().toString().trim();
                        if (strDelayBefore.equals("") || strDelayAfter.equals("")) {
                            InvalidPrintDelayDialog();
                        } else {
                            if (unitOnPrinter == EnumApp.MeasurementUnit.Millimeter) {
                                // mm
                                int delaybeforemm = Global.ConvertStringToInt(strDelayBefore);
                                int delayaftermm = Global.ConvertStringToInt(strDelayAfter);
                                if (delaybeforemm < 1 || delaybeforemm > 10000 || delayaftermm < 1 || delayaftermm > 10000) {
                                    InvalidPrintDelayDialog();
                                    return;
                                } else {
                                    String strDelayMm = "^1D01CS" + Global.PaddingLeftZero((int) (delaybeforemm * 0.03937 * 100), 5)
                                            + Global.PaddingLeftZero((int) (delayaftermm * 0.03937 * 100), 5)
                                            + "\u0000";
                                    SendPrinterSettingsCommand(strDelayMm);
                                    return;
                                }
                            } else {
                                // inch
                                float delaybeforeinch = Global.ConvertStringToFloat(strDelayBefore);
                                float delayafterinch = Global.ConvertStringToFloat(strDelayAfter);
                                if (!(delaybeforeinch >= 0.039f) || !(delaybeforeinch <= 390) || !(delayafterinch >= 0.039f) || !(delayafterinch <= 390)) {
                                    InvalidPrintDelayDialog();
                                    return;
                                } else {
                                    String strDelayInch = "^1D01CS" + Global.PaddingLeftZero((int) (delaybeforeinch * 100), 5)
                                            + Global.PaddingLeftZero((int) (delayafterinch * 100), 5)
                                            + "\u0000";
                                    SendPrinterSettingsCommand(strDelayInch);
                                    return;
                                }
                            }
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    private void InvalidPrintDelayDialog() {
        AlertDialog.Builder invalidBuilder = new AlertDialog.Builder(SettingsPrinterNewActivity.this);
        invalidBuilder.setTitle(getString(R.string.print_delay))
                .setMessage(getString(R.string.delay_before_print_and_after_print))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DelayTimeSettingDialog();
                    }
                })
                .create()
                .show();
    }

    private void PrintSideModeDialog() {
        View dialogView = LayoutInflater.from(SettingsPrinterNewActivity.this).inflate(R.layout.dialog_print_side, null);

        final RadioGroup radioGroup_PrintSideMode = dialogView.findViewById(R.id.radioGroup_PrintSideMode);
        final RadioButton radio_Manual = dialogView.findViewById(R.id.radio_Manual);
        RadioButton radio_Auto = dialogView.findViewById(R.id.radio_Auto);
        final RadioGroup radioGroup_SideOnCatridge = dialogView.findViewById(R.id.radioGroup_SideOnCatridge);
        RadioButton radio_Even = dialogView.findViewById(R.id.radio_Even);
        RadioButton radio_Odd = dialogView.findViewById(R.id.radio_Odd);
        final TextView tv_SideOnCartridge = dialogView.findViewById(R.id.tv_SideOnCartridge);
        final TextView tv_AutoChangeValue = dialogView.findViewById(R.id.tv_AutoChangeValue);
        final EditText edt_AutoChangeValue = dialogView.findViewById(R.id.edt_AutoChangeValue);

        // default values
        PrintSide printSide = new PrintSide(true, true, 1);
        PrintSpeed printSpeed = new PrintSpeed(false, 32.8f);
        if (Global.printerSettingsModel != null) {
            // get info
            printSide = Global.printerSettingsModel.getPrintSide();
            printSpeed = Global.printerSettingsModel.getPrintSpeed();
        }

        radioGroup_PrintSideMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.radio_Manual:
                        tv_SideOnCartridge.setEnabled(true);
                        tv_AutoChangeValue.setEnabled(false);
                        edt_AutoChangeValue.setEnabled(false);

                        for (int n=0; n<radioGroup_SideOnCatridge.getChildCount(); n++) {
                            radioGroup_SideOnCatridge.getChildAt(n).setEnabled(true);
                        }
                        break;
                    default:
                        tv_SideOnCartridge.setEnabled(false);
                        tv_AutoChangeValue.setEnabled(true);
                        edt_AutoChangeValue.setEnabled(true);

                        for (int n=0; n<radioGroup_SideOnCatridge.getChildCount(); n++) {
                            radioGroup_SideOnCatridge.getChildAt(n).setEnabled(false);
                        }
                        break;
                }
            }
        });

        // data
        radioGroup_PrintSideMode.clearCheck();
        if (printSide.isManual())
            radio_Manual.setChecked(true);
        else
            radio_Auto.setChecked(true);

        // without encoder, print side is forced to manual and auto mode can't be chosen
        if (!printSpeed.isEncoder()) {
            radio_Manual.setChecked(true);
            radio_Auto.setEnabled(false);
        }

        if (printSide.isEvenSide())
            radio_Even.setChecked(true);
        else
            radio_Odd.setChecked(true);
        
        edt_AutoChangeValue.setText(String.valueOf(printSide.getAutoChangeValue()));

        new AlertDialog.Builder(SettingsPrinterNewActivity.this)
                .setCancelable(false)
                .setTitle(R.string.print_side_mode)
                .setView(dialogView)
                .setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (radioGroup_PrintSideMode.getCheckedRadioButtonId() == R.id.radio_Manual) {
                            // manual mode
                            if (radioGroup_SideOnCatridge.getCheckedRadioButtonId() == R.id.radio_Even) {
                                String printside = "^1Q01CS0000000\u0000";
                                SendPrinterSettingsCommand(printside);
                            } else {
                                String printside = "^1Q01CS0100000\u0000";
                                SendPrinterSettingsCommand(printside);
                            }
                        } else {
                            // auto mode
                            String strAutoChangeValue = edt_AutoChangeValue.getText().toString().trim();
                            if (strAutoChangeValue.equals("")) {
                                InvalidPrintSideModeDialog();
                            } else {
                                int autochangevalue = Global.ConvertStringToInt(strAutoChangeValue);
                                if (autochangevalue < 1 || autochangevalue > 5000) {
                                    InvalidPrintSideModeDialog();
                                } else {
                                    String auto = "^1Q01CS10" + Global.PaddingLeftZero(autochangevalue, 5) + "\u0000";
                                    SendPrinterSettingsCommand(auto);
                                }
                            }
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    private void InvalidPrintSideModeDialog() {
        AlertDialog.Builder invalidBuilder = new AlertDialog.Builder(SettingsPrinterNewActivity.this);
        invalidBuilder.setTitle(getString(R.string.print_side_mode))
                .setMessage(getString(R.string.auto_change_value_50000))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PrintSideModeDialog();
                    }
                })
                .create()
                .show();
    }

    private void SensorDialog() {
        View dialogView = LayoutInflater.from(SettingsPrinterNewActivity.this).inflate(R.layout.dialog_sensor_new, null);

        final ListView lv_Sensor = dialogView.findViewById(R.id.lv_Sensor);

        List<String> listitem = new ArrayList<String>();
        listitem.add(getString(R.string.internal_sensor));
        if (ConstantOfDistributor.typePrinter == EnumApp.TypePrinter.CN_1040He) {
            listitem.add(getString(R.string.button));
        } else {
            listitem.add(getString(R.string.external_sensor));
        }

        int limitIndex = listitem.size();
        int begin_checked = 0;
        EnumApp.SensorPrint sensorcurrent = EnumApp.SensorPrint.InternalSensor;
        if (Global.printerSettingsModel != null)
            sensorcurrent = Global.printerSettingsModel.getSensorPrint();
        if (sensorcurrent == EnumApp.SensorPrint.InternalSensor)
            begin_checked = 0;
        else
            begin_checked = 1;

        SingleChooseAdapter adapter = new SingleChooseAdapter(SettingsPrinterNewActivity.this, listitem, limitIndex, true);

        lv_Sensor.setAdapter(adapter);
        lv_Sensor.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        if (begin_checked < listitem.size())
            lv_Sensor.setItemChecked(begin_checked, true);

        AlertDialog.Builder builder_ShowSensor = new AlertDialog.Builder(SettingsPrinterNewActivity.this)
                .setCancelable(false)
                .setTitle(R.string.sensor)
                .setView(dialogView)
                .setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String sensor = "";
                        if (lv_Sensor.getCheckedItemPosition() == 0)
                            sensor = "^1H01CS0\u0000"; // internal
                        else
                            sensor = "^1H01CS1\u0000"; // external sensor or button

                        SendPrinterSettingsCommand(sensor);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder_ShowSensor.create().show();
    }

    private void RandomJetDialog() {
        View dialogView = LayoutInflater.from(SettingsPrinterNewActivity.this).inflate(R.layout.dialog_random_jet, null);

        final Switch sw_RandomJet = dialogView.findViewById(R.id.sw_RandomJet);
        final TextView tv_DelayTimeSecond = dialogView.findViewById(R.id.tv_DelayTimeSecond);
        final EditText edt_DelayRandomJet = dialogView.findViewById(R.id.edt_DelayRandomJet);

        boolean isEnable = false;
        int delayTime = 10;
        if (Global.printerSettingsModel != null) {
            isEnable = Global.printerSettingsModel.getRandomJet().isEnable();
            delayTime = Global.printerSettingsModel.getRandomJet().getDelayTime();
        }

        sw_RandomJet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    tv_DelayTimeSecond.setEnabled(true);
                    edt_DelayRandomJet.setEnabled(true);
                } else {
                    tv_DelayTimeSecond.setEnabled(false);
                    edt_DelayRandomJet.setEnabled(false);
                }
            }
        });

        sw_RandomJet.setChecked(isEnable);
        edt_DelayRandomJet.setText(String.valueOf(delayTime));

        AlertDialog.Builder builder_ShowRandomJet = new AlertDialog.Builder(SettingsPrinterNewActivity.this)
                .setCancelable(false)
                .setTitle(R.string.random_jet)
                .setView(dialogView)
                .setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (sw_RandomJet.isChecked()) {
                            String strDelayTime = edt_DelayRandomJet.getText().toString().trim();
                            if (strDelayTime.equals("")) {
                                InvalidRandomJetDialog();
                            } else {
                                int delaytime = Global.ConvertStringToInt(strDelayTime);
                                if (delaytime < 10 || delaytime > 60000) {
                                    InvalidRandomJetDialog();
                                } else {
                                    String delaytimeset = "^1P01CS1"
                                            + Global.PaddingLeftZero(delaytime, 5) + "\u0000";
                                    SendPrinterSettingsCommand(delaytimeset);
                                }
                            }
                        } else {
                            String delaytimeset = "^1P01CS0000\u0000";
                            SendPrinterSettingsCommand(delaytimeset);
                        }

                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder_ShowRandomJet.create().show();
    }

    private void InvalidRandomJetDialog() {
        AlertDialog.Builder invalidBuilder = new AlertDialog.Builder(SettingsPrinterNewActivity.this);
        invalidBuilder.setTitle(getString(R.string.random_jet))
                .setMessage(getString(R.string.delay_time_random_jet))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RandomJetDialog();
                    }
                })
                .create()
                .show();
    }

    private void CartridgeSettingDialog() {
        View dialogView = LayoutInflater.from(SettingsPrinterNewActivity.this).inflate(R.layout.dialog_cartridge, null);

        final EditText edt_InkLevel = dialogView.findViewById(R.id.edt_InkLevel);
        final TextView tvInkType = dialogView.findViewById(R.id.tv_InkType);

        // get data from printer
        String inklevel = "";
        String inkType = "";
        boolean isSmartCard = false;
        if (Global.printerSettingsModel != null) {
            // ink level
            inklevel = String.valueOf(Global.printerSettingsModel.getCartridge().getInkLevels());
            // ink type
            inkType = Global.printerSettingsModel.getCartridge().getInkType();
            // is smart card
            isSmartCard = Global.printerSettingsModel.isSmartCard();
        }
        edt_InkLevel.setText(inklevel);
        tvInkType.setText(inkType);

        AlertDialog.Builder builder = new AlertDialog.Builder(SettingsPrinterNewActivity.this);
        builder.setCancelable(false);
        builder.setTitle(R.string.cartridge);
        builder.setView(dialogView);
        if (isSmartCard) {
            edt_InkLevel.setFocusable(false);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            edt_InkLevel.setFocusable(true);
            builder.setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String strInkLevel = edt_InkLevel.getText().toString().trim();
                    if (strInkLevel.equals("")) {
                        InvalidCartridgeDialog();
                    } else {
                        float inkLevelValue = Global.ConvertStringToFloat(strInkLevel);
                        if (inkLevelValue < 0 || inkLevelValue > 400.0f) {
                            InvalidCartridgeDialog();
                            return;
                        } else {
                            String cartridge = "^1i01CS" + Global.PaddingLeftZero((int)(inkLevelValue * 10000), 7) + "\u0000";
                            SendPrinterSettingsCommand(cartridge);
                        }
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        builder.create()
                .show();
    }

    private void InvalidCartridgeDialog() {
        AlertDialog.Builder invalidBuilder = new AlertDialog.Builder(SettingsPrinterNewActivity.this);
        invalidBuilder.setTitle(getString(R.string.cartridge))
                .setMessage(getString(R.string.cartridge_maximum_value_you_can_input))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CartridgeSettingDialog();
                    }
                })
                .create()
                .show();
    }

    private void SystemClockDialog() {
        View dialogView = LayoutInflater.from(SettingsPrinterNewActivity.this).inflate(R.layout.dialog_system_clock, null);

        final DatePicker datePicker_SystemClock = dialogView.findViewById(R.id.datePicker_SystemClock);
        final TimePicker timePicker_SystemClock = dialogView.findViewById(R.id.timePicker_SystemClock);

        datePicker_SystemClock.setCalendarViewShown(false);
        timePicker_SystemClock.setIs24HourView(true);

        Calendar calendar = Calendar.getInstance();
        if (Global.printerSettingsModel != null) {
            calendar = Global.printerSettingsModel.getSystemClock();
        }

        datePicker_SystemClock.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        timePicker_SystemClock.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker_SystemClock.setCurrentMinute(calendar.get(Calendar.MINUTE));

        AlertDialog.Builder builder_ShowSystemClock = new AlertDialog.Builder(SettingsPrinterNewActivity.this)
                .setCancelable(false)
                .setTitle(R.string.system_clock)
                .setView(dialogView)
                .setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String strYear = Global.PaddingLeftZero(datePicker_SystemClock.getYear(), 4);
                        String strMonth = Global.PaddingLeftZero(datePicker_SystemClock.getMonth() + 1, 2);
                        String strDay = Global.PaddingLeftZero(datePicker_SystemClock.getDayOfMonth(), 2);

                        String Systemclock = "^1l01CS" + Global.PaddingLeftZero(timePicker_SystemClock.getCurrentHour(), 2) +
                                Global.PaddingLeftZero(timePicker_SystemClock.getCurrentMinute(), 2) + "00" +
                                strDay + strMonth + strYear + "\n";

                        SendPrinterSettingsCommand(Systemclock);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder_ShowSystemClock.create().show();
    }

    private void MeasurementUnitsDialog() {
        View dialogView = LayoutInflater.from(SettingsPrinterNewActivity.this).inflate(R.layout.dialog_measurement_units, null);

        final ListView lv_MeasurementUnits = dialogView.findViewById(R.id.lv_MeasurementUnits);

        List<String> listitem = new ArrayList<String>();
        listitem.add("Millimeter");
        listitem.add("Inch");

        int limitIndex = listitem.size();
        int begin_checked = 0;
        EnumApp.MeasurementUnit currentMeasurement = EnumApp.MeasurementUnit.Millimeter;
        if (Global.printerSettingsModel != null)
            currentMeasurement = Global.printerSettingsModel.getMeasurementUnit();
        if (currentMeasurement == EnumApp.MeasurementUnit.Millimeter)
            begin_checked = 0;
        else
            begin_checked = 1;

        SingleChooseAdapter adapter = new SingleChooseAdapter(SettingsPrinterNewActivity.this, listitem, limitIndex, true);

        lv_MeasurementUnits.setAdapter(adapter);
        lv_MeasurementUnits.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        if (begin_checked < listitem.size())
            lv_MeasurementUnits.setItemChecked(begin_checked, true);

        AlertDialog.Builder builder_ShowMeasurementUnits = new AlertDialog.Builder(SettingsPrinterNewActivity.this)
                .setCancelable(false)
                .setTitle(R.string.measurement_units)
                .setView(dialogView)
                .setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String measurementUnit = "";
                        if (lv_MeasurementUnits.getCheckedItemPosition() == 0)
                            measurementUnit = "^1f01CS0\u0000"; // mm
                        else
                            measurementUnit = "^1f01CS1\u0000"; // inch

                        SendPrinterSettingsCommand(measurementUnit);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder_ShowMeasurementUnits.create().show();
    }

    private void RotateSettingDialog() {
        View dialogView = LayoutInflater.from(SettingsPrinterNewActivity.this).inflate(R.layout.dialog_rotate, null);

        final RadioGroup radioGroup_Rotate = dialogView.findViewById(R.id.radioGroup_Rotate);
        final RadioButton radio_Auto = dialogView.findViewById(R.id.radio_Auto);
        final RadioButton radio_Lock = dialogView.findViewById(R.id.radio_Lock);
        final RadioButton radio_Others = dialogView.findViewById(R.id.radio_Others);
        final LinearLayout layout_RotateOthers = dialogView.findViewById(R.id.layout_RotateOthers);
        final RadioGroup radioGroup_RotateOthers = dialogView.findViewById(R.id.radioGroup_RotateOthers);
        final RadioButton radio_Others1 = dialogView.findViewById(R.id.radio_Others1);
        final RadioButton radio_Others2 = dialogView.findViewById(R.id.radio_Others2);
        final RadioButton radio_Others3 = dialogView.findViewById(R.id.radio_Others3);
        final RadioButton radio_Others4 = dialogView.findViewById(R.id.radio_Others4);

        EnumApp.RotatePrinter rotatePrinter = EnumApp.RotatePrinter.Auto;
        if (Global.printerSettingsModel != null) {
            rotatePrinter = Global.printerSettingsModel.getRotatePrinter();
        }

        radioGroup_Rotate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.radio_Others:
                        layout_RotateOthers.setVisibility(View.VISIBLE);
                        break;
                    default:
                        layout_RotateOthers.setVisibility(View.INVISIBLE);
                        break;
                }
            }
        });

        radioGroup_Rotate.clearCheck();
        switch (rotatePrinter) {
            case Auto:
                radio_Auto.setChecked(true);
                break;
            case Lock:
                radio_Lock.setChecked(true);
                break;
            case Rotate_1:
                radio_Others.setChecked(true);
                radio_Others1.setChecked(true);
                break;
            case Rotate_2:
                radio_Others.setChecked(true);
                radio_Others2.setChecked(true);
                break;
            case Rotate_3:
                radio_Others.setChecked(true);
                radio_Others3.setChecked(true);
                break;
            case Rotate_4:
                radio_Others.setChecked(true);
                radio_Others4.setChecked(true);
                break;
        }

        AlertDialog.Builder builder_ShowRotate = new AlertDialog.Builder(SettingsPrinterNewActivity.this)
                .setCancelable(false)
                .setTitle(R.string.rotate)
                .setView(dialogView)
                .setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String rotatePrinter_set = "4";
                        if (radioGroup_Rotate.getCheckedRadioButtonId() == R.id.radio_Auto) {
                            rotatePrinter_set = "5";
                        } else if (radioGroup_Rotate.getCheckedRadioButtonId() == R.id.radio_Lock) {
                            rotatePrinter_set = "6";
                        } else if (radioGroup_Rotate.getCheckedRadioButtonId() == R.id.radio_Others) {
                            switch (radioGroup_RotateOthers.getCheckedRadioButtonId()) {
                                case R.id.radio_Others1:
                                    rotatePrinter_set = "1";
                                    break;
                                case R.id.radio_Others2:
                                    rotatePrinter_set = "2";
                                    break;
                                case R.id.radio_Others3:
                                    rotatePrinter_set = "3";
                                    break;
                                case R.id.radio_Others4:
                                    rotatePrinter_set = "4";
                                    break;
                            }
                        } else {
                            rotatePrinter_set = "5";
                        }
                        String rotate = "^1e01CS" + rotatePrinter_set + "\u0000";
                        SendPrinterSettingsCommand(rotate);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder_ShowRotate.create().show();
    }

    private void SetCoderNameDialog() {
        View dialogView = LayoutInflater.from(SettingsPrinterNewActivity.this).inflate(R.layout.dialog_coder_name, null);

        // text coder name
        final EditText edt_CoderName = dialogView.findViewById(R.id.edt_CoderName);

        if (Global.printerSettingsModel != null)
            edt_CoderName.setText(Global.printerSettingsModel.getCoderName());

        AlertDialog.Builder builder_ShowSetCoderName = new AlertDialog.Builder(SettingsPrinterNewActivity.this)
                .setCancelable(false)
                .setTitle(R.string.coder_name)
                .setView(dialogView)
                .setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String strCoderName = edt_CoderName.getText().toString().trim();
                        if (strCoderName.equals("")) {
                            InvalidCoderNameDialog();
                            return;
                        } else {
                            String coderName = "^1n01CS" + strCoderName + "\u0000";
                            SendPrinterSettingsCommand(coderName);
                            RequireRestartCoderAfterChangeNameDialog();
                            Global.isExitSetting = false;
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder_ShowSetCoderName.create().show();
    }

    private void BrightnessDialog() {
        BrightnessScreenPrinter brightnessScreenPrinter = new BrightnessScreenPrinter(false, EnumApp.BrightnessLevel.Percent_100);
        if (Global.printerSettingsModel != null)
            brightnessScreenPrinter = Global.printerSettingsModel.getBrightnessScreenPrinter();
        if (brightnessScreenPrinter.isSupport()) {
            View dialogView = LayoutInflater.from(SettingsPrinterNewActivity.this).inflate(R.layout.dialog_brightness, null);

            final TextView tv_BrightnessLevel = dialogView.findViewById(R.id.tv_BrightnessLevel);
            final SeekBar seekBar_Brightness = dialogView.findViewById(R.id.seekBar_Brightness);

            seekBar_Brightness.setMax(6);
            int seekdata = Global.ConvertStringToInt(brightnessScreenPrinter.getBrightnessLevel().toString());
            // set value for brightness
            if (seekdata <= 6) {
                seekBar_Brightness.setProgress(seekdata);
                tv_BrightnessLevel.setText(GetPercentBrightnessLevel(seekdata));
            }

            seekBar_Brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    tv_BrightnessLevel.setText(GetPercentBrightnessLevel(i));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            new AlertDialog.Builder(SettingsPrinterNewActivity.this)
                    .setCancelable(false)
                    .setTitle(R.string.brightness)
                    .setView(dialogView)
                    .setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            int brightness_set = seekBar_Brightness.getProgress();
                            String percent = "^1R02CS" + String.valueOf(brightness_set) + "\u0000";
                            SendPrinterSettingsCommand(percent);
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();

        } else {
            FirmwareDontSupportFeatureDialog();
        }
    }

    private void FirmwareDontSupportFeatureDialog() {
        new AlertDialog.Builder(SettingsPrinterNewActivity.this)
                .setTitle(R.string.printer_settings)
                .setCancelable(false)
                .setMessage(R.string.current_firmware_dont_support_this_feature)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                })
                .create()
                .show();
    }

    protected void RequireRestartCoderAfterChangeNameDialog() {
        // Cancel AsyncTask if any
        if (asyncAskAndListenPrinterSettings != null && asyncAskAndListenPrinterSettings.getStatus() != AsyncTask.Status.FINISHED) {
            Log.d("FragmentPrinterStatus", "cancel AsyncTask");
            asyncAskAndListenPrinterSettings.cancel(true);
            asyncAskAndListenPrinterSettings = null;
        }

        AlertDialog.Builder invalidBuilder = new AlertDialog.Builder(SettingsPrinterNewActivity.this);
        invalidBuilder.setTitle(getString(R.string.reset_requirement))
                .setMessage(getString(R.string.please_reset_the_machine_after_changed))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SettingsPrinterNewActivity.this.finish();
                    }
                })
                .create()
                .show();
    }

    private void InvalidCoderNameDialog() {
        AlertDialog.Builder invalidBuilder = new AlertDialog.Builder(SettingsPrinterNewActivity.this);
        invalidBuilder.setTitle(getString(R.string.coder_name))
                .setMessage(getString(R.string.coder_name_empty))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SetCoderNameDialog();
                    }
                })
                .create()
                .show();
    }

    private void ResetCounterDialog() {
        AlertDialog.Builder invalidBuilder = new AlertDialog.Builder(SettingsPrinterNewActivity.this);
        invalidBuilder.setCancelable(false);
        invalidBuilder.setTitle(R.string.reset_counter)
                .setMessage(R.string.do_you_want_to_reset_counter)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AsyncTaskResetCounter asyncTaskResetCounter = new AsyncTaskResetCounter(SettingsPrinterNewActivity.this);
                        asyncTaskResetCounter.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                        Global.isExitSetting = true;
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    private class AsyncTaskResetCounter extends AsyncTask<Void, Void, Void> {
        private ProgressDialog pDialog;
        private Context mContext;

        public AsyncTaskResetCounter(Context contextcall) {
            mContext = contextcall;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            // Create a progressbar
            pDialog = new ProgressDialog(mContext);
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.setMessage(mContext.getString(R.string.sending));
            pDialog.show();
        }

        protected Void doInBackground(Void... params) {
            SendUDPCommand.send_message("^1R01CS0\u0000");
            SystemClock.sleep(3000);
            SendUDPCommand.send_message("^1R02CS0\u0000");
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }
    }

    private void BidirectionalDialog() {
        // default value
        Bidirectional bidirectional = new Bidirectional(false, false, 0, 0);
        EnumApp.MeasurementUnit measurementUnit = EnumApp.MeasurementUnit.Millimeter;
        boolean isEnable = false;
        float adjust_value_get_from_printer = 0;
        int trigger_value_get_from_printer = 0;
        if (Global.printerSettingsModel != null) {
            bidirectional = Global.printerSettingsModel.getBidirectional();
            isEnable = bidirectional.isEnable();
            adjust_value_get_from_printer = bidirectional.getAdjustValue();
            trigger_value_get_from_printer = bidirectional.getTriggerValue();
            measurementUnit = Global.printerSettingsModel.getMeasurementUnit();
        }
        if (!bidirectional.isSupport()) {
            FirmwareDontSupportFeatureDialog();
            return;
        }

        View dialogView = LayoutInflater.from(SettingsPrinterNewActivity.this).inflate(R.layout.dialog_bidirectional, null);
        final Switch sw_Bidirectional = dialogView.findViewById(R.id.sw_Bidirectional);
        final TextView tv_AdjustBidirectional = dialogView.findViewById(R.id.tv_AdjustBidirectional);
        final EditText edt_AdjustBidirectional = dialogView.findViewById(R.id.edt_AdjustBidirectional);
        final TextView tv_TriggerBidirectional = dialogView.findViewById(R.id.tv_TriggerBidirectional);
        final EditText edt_TriggerBidirectional = dialogView.findViewById(R.id.edt_TriggerBidirectional);

        sw_Bidirectional.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    tv_AdjustBidirectional.setEnabled(true);
                    edt_AdjustBidirectional.setEnabled(true);
                    tv_TriggerBidirectional.setEnabled(true);
                    edt_TriggerBidirectional.setEnabled(true);
                } else {
                    tv_AdjustBidirectional.setEnabled(false);
                    edt_AdjustBidirectional.setEnabled(false);
                    tv_TriggerBidirectional.setEnabled(false);
                    edt_TriggerBidirectional.setEnabled(false);
                }
            }
        });
        sw_Bidirectional.setChecked(isEnable);

        // adjust
        if (measurementUnit == EnumApp.MeasurementUnit.Millimeter) {
            /* mm */
            tv_AdjustBidirectional.setText(R.string.adjust_mm);
            edt_AdjustBidirectional.setText(String.format(Locale.ENGLISH, "%.0f", adjust_value_get_from_printer / 0.03937));
        } else {
            /* inch */
            tv_AdjustBidirectional.setText(R.string.adjust_inches);
            edt_AdjustBidirectional.setText(String.format(Locale.ENGLISH, "%.02f", adjust_value_get_from_printer));
        }
        // trigger
        edt_TriggerBidirectional.setText(String.valueOf(trigger_value_get_from_printer));

        AlertDialog.Builder builder = new AlertDialog.Builder(SettingsPrinterNewActivity.this)
                .setCancelable(false)
                .setTitle(R.string.bidirectional)
                .setView(dialogView);

        final int trigger_value_get_from_printer_tmp = trigger_value_get_from_printer;
        final EnumApp.MeasurementUnit unitOnPrinter = measurementUnit;
        final float adjust_value_get_from_printer_tmp = adjust_value_get_from_printer;

        builder.setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (sw_Bidirectional.isChecked()) {
                    String strAdjustValue = edt_AdjustBidirectional.getText().toString();
                    String strTriggerValue = edt_TriggerBidirectional.getText().toString();

                    int triggerValue = trigger_value_get_from_printer_tmp;
                    if (!strTriggerValue.trim().equals("")) {
                        // range is 1 ~ 99999
                        triggerValue = Global.ConvertStringToInt(strTriggerValue);
                        if (triggerValue < 1 || triggerValue > 99999) {
                            triggerValue = trigger_value_get_from_printer_tmp;
                        }
                    }

                    if (strAdjustValue.trim().equals("")) {
                        InvalidBidirectionalDialog();
                        return;
                    }

                    if (unitOnPrinter == EnumApp.MeasurementUnit.Millimeter) {
                        // mm
                        int adjustValueMm = Global.ConvertStringToInt(strAdjustValue);
                        if (adjustValueMm < 1 || adjustValueMm > 10000) {
                            InvalidBidirectionalDialog();
                        } else {
                            String code = "^1BIDIR1" + Global.PaddingLeftZero((int) (adjustValueMm * 0.03937 * 100), 5)
                                    + Global.PaddingLeftZero(triggerValue, 5) + "\u0000";
                            SendPrinterSettingsCommand(code);
                        }
                    } else {
                        // inch
                        float adjustValueInch = Global.ConvertStringToFloat(strAdjustValue);
                        if (!(adjustValueInch >= 0.04f) || !(adjustValueInch <= 393.7f)) {
                            InvalidBidirectionalDialog();
                        } else {
                            String code = "^1BIDIR1" + Global.PaddingLeftZero((int) (adjustValueInch * 100), 5)
                                    + Global.PaddingLeftZero(triggerValue, 5) + "\u0000";
                            SendPrinterSettingsCommand(code);
                        }
                    }
                } else {
                    // off
                    String code = "^1BIDIR0" + Global.PaddingLeftZero((int) (adjust_value_get_from_printer_tmp * 100), 5)
                            + Global.PaddingLeftZero(trigger_value_get_from_printer_tmp, 5) + "\u0000";
                    SendPrinterSettingsCommand(code);
                }
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    private void InvalidBidirectionalDialog() {
        AlertDialog.Builder invalidBuilder = new AlertDialog.Builder(SettingsPrinterNewActivity.this);
        invalidBuilder.setTitle(getString(R.string.bidirectional))
                .setMessage(getString(R.string.adjust_value_1_10000))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BidirectionalDialog();
                    }
                })
                .create()
                .show();
    }

    protected EnumApp.Density GetDensityMax(EnumApp.ResolutionPrint resolutionPrint, float speedValue) {
        float speedcurrent = speedValue * 0.3048f;
        EnumApp.Density densitymax = EnumApp.Density.Level5;
        if (speedcurrent <= GetSpeedMax(EnumApp.Density.Level5, resolutionPrint))
            densitymax = EnumApp.Density.Level5;
        else if (speedcurrent <= GetSpeedMax(EnumApp.Density.Level4, resolutionPrint))
            densitymax = EnumApp.Density.Level4;
        else if (speedcurrent <= GetSpeedMax(EnumApp.Density.Level3, resolutionPrint))
            densitymax = EnumApp.Density.Level3;
        else if (speedcurrent <= GetSpeedMax(EnumApp.Density.Level2, resolutionPrint))
            densitymax = EnumApp.Density.Level2;
        else if (speedcurrent <= GetSpeedMax(EnumApp.Density.Level1, resolutionPrint))
            densitymax = EnumApp.Density.Level1;
        else
            densitymax = EnumApp.Density.Level1;
        return densitymax;
    }

    protected EnumApp.ResolutionPrint GetResolutionPrintMax(EnumApp.Density density, float speedValue) {
        float speedcurrent = speedValue * 0.3048f;
        EnumApp.ResolutionPrint resolutionmax = EnumApp.ResolutionPrint.Res_300_300;
        if (speedcurrent <= GetSpeedMax(density, EnumApp.ResolutionPrint.Res_300_300))
            resolutionmax = EnumApp.ResolutionPrint.Res_300_300;
        else if (speedcurrent <= GetSpeedMax(density, EnumApp.ResolutionPrint.Res_300_150))
            resolutionmax = EnumApp.ResolutionPrint.Res_300_150;
        else if (speedcurrent <= GetSpeedMax(density, EnumApp.ResolutionPrint.Res_300_100))
            resolutionmax = EnumApp.ResolutionPrint.Res_300_100;
        else
            resolutionmax = EnumApp.ResolutionPrint.Res_300_100;
        return resolutionmax;
    }

    protected float GetSpeedMax(EnumApp.Density density, EnumApp.ResolutionPrint resolutionprint) {
        float speed = 15.2f;
        int densitynumber = Global.ConvertStringToInt(density.toString());
        if (resolutionprint == EnumApp.ResolutionPrint.Res_300_300) {
            if (densitynumber == 0)
                return 15.2f;
            speed = 76f / densitynumber;
        } else if (resolutionprint == EnumApp.ResolutionPrint.Res_300_150) {
            if (densitynumber == 0)
                return 15.2f;
            speed = 152f / densitynumber;
        } else if (resolutionprint == EnumApp.ResolutionPrint.Res_300_100) {
            if (densitynumber == 0)
                return 15.2f;
            speed = 228f / densitynumber;
        } else {
            return 15.2f;
        }
        return speed;
    }

    private void SendPrinterSettingsCommand(String strCode) {
        if (Global.mConnectedThread != null) {
            SendUDPCommand.send_message(strCode);
            Global.isExitSetting = true;
        } else {
            AlertDialog.Builder disconnectBuilder = new AlertDialog.Builder(SettingsPrinterNewActivity.this);
            disconnectBuilder.setTitle(getString(R.string.connecting_status))
                    .setMessage(getString(R.string.cannot_send_command_to_printer))
                    .setPositiveButton(getString(R.string.printer_search), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            if (MainActivity.getInstance() != null) {
                                MainActivity.getInstance().finish();
                                Intent intent = new Intent(SettingsPrinterNewActivity.this, PrinterSearchActivity.class);
                                startActivity(intent);
                            }
                        }
                    })
                    .setCancelable(false)
                    .create()
                    .show();
        }
    }

    private String GetPercentBrightnessLevel(int seekdata) {
        String percent = "10 %";
        switch (seekdata) {
            case 0:
                percent = "10 %";
                break;
            case 1:
                percent = "25 %";
                break;
            case 2:
                percent = "40 %";
                break;
            case 3:
                percent = "55 %";
                break;
            case 4:
                percent = "70 %";
                break;
            case 5:
                percent = "85 %";
                break;
            case 6:
                percent = "100 %";
                break;
        }
        return percent;
    }
}

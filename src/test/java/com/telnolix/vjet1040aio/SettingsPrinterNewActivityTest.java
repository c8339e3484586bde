/*
 * Exercises the printer settings screen through its dialogs. Each test connects a PrinterStandIn,
 * opens the screen, taps a row of its settings list to get that row's AlertDialog, edits the
 * dialog's views and presses its positive button. The printer's log is then compared after
 * settingCommands strips the type request and the settings polls. Rows are addressed by position,
 * so reordering the list breaks these tests. tearDown pauses the screen, when one was built,
 * before the link is closed.
 */
package com.telnolix.vjet1040aio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

import standin.PrinterStandIn;

@RunWith(RobolectricTestRunner.class)
public class SettingsPrinterNewActivityTest {
    private PrinterStandIn printer;
    /**
     * Stays null until a test builds the screen, so tearDown only pauses a screen that exists.
     */
    private ActivityController<SettingsPrinterNewActivity> screen;

    @Before
    public void setUp() {
        printer = PrinterTestSupport.freshPairedPrinter();
    }

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause();
        }
        PrinterTestSupport.disconnect();
    }

    /** Connects, opens the settings screen and waits for the printer's record. */
    private SettingsPrinterNewActivity open() {
        PrinterTestSupport.connect(printer);
        // Clearing the model first means the wait below only ends on a record that arrives after
        // this screen is built.
        Global.printerSettingsModel = null;
        screen = Robolectric.buildActivity(SettingsPrinterNewActivity.class).setup();
        PrinterTestSupport.waitUntil(() -> Global.printerSettingsModel != null);
        return screen.get();
    }

    /**
     * The tests use these positions: 0 density, 1 resolution, 2 print direction, 3 print mode, 4
     * roll-over, 5 speed, 6 delay, 7 side, 9 random jet, 10 cartridge, 11 clock, 13 rotate and 14
     * coder name.
     */
    private AlertDialog openSetting(int row) {
        ListView list = screen.get().findViewById(R.id.lv_Printer_Settings);
        shadowOf(list).performItemClick(row);
        // Returns the alert dialog shown last, which is this row's dialog as long as the click
        // opened one.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void set(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With an always-true condition, waitUntil skips its loop but still idles the main looper
        // once. That lets the command go out and any validation dialog appear before the test
        // reads them.
        PrinterTestSupport.waitUntil(() -> true);
    }


    /** The commands other than the type request and the settings polls, in order. */
    private List<String> settingCommands() {
        // removeIf keeps the remaining commands in their order, which the last test compares as a
        // whole list.
        List<String> commands = printer.log();
        commands.removeIf(command -> command.startsWith("^1x01CS") || command.startsWith("^1RETYP"));
        return commands;
    }

    @Test
    public void aDensityChosenFromTheListReachesThePrinter() {
        SettingsPrinterNewActivity activity = open();
        // The list is expected to hold 17 rows once the printer's record has arrived.
        assertEquals(17, ((ListView) activity.findViewById(R.id.lv_Printer_Settings)).getAdapter().getCount());

        AlertDialog density = openSetting(0);
        ((ListView) density.findViewById(R.id.lv_Density)).setItemChecked(1, true);
        set(density);

        assertEquals("^1B01CS2", settingCommands().get(0));
    }

    @Test
    public void thePrintDirectionDialogStartsAtThePrintersDirection() {
        // Record field 17 set to "1" makes the direction dialog start on that choice. Pressing set
        // without touching it therefore sends "^1V01CS1".
        printer.setRecordField(17, "1");
        open();
        set(openSetting(2));
        assertEquals("^1V01CS1", settingCommands().get(0));
    }

    @Test
    public void printDirectionOnA1040HeBeforeItsSettingsArriveOpensTheHandheldDialog() {
        printer.setType("0");
        PrinterTestSupport.connect(printer);
        // Silencing the printer after the type is known keeps the settings record from arriving.
        // The row is then opened while Global.printerSettingsModel is still null, and the test
        // expects the two-entry handheld list in that state.
        printer.setSilent(true);
        Global.printerSettingsModel = null;
        screen = Robolectric.buildActivity(SettingsPrinterNewActivity.class).setup();
        assertEquals(2, ((ListView) openSetting(2).findViewById(R.id.lv_PrintDirection)).getAdapter().getCount());
    }

    @Test
    public void densityResolutionAndSpeedLimitEachOther() {
        // With field 4 as "30-0-0" and field 5 as "2", the density, resolution and speed dialogs
        // narrow each other's choices. The enabled flags and the 253 maximum below are what the
        // screen derives from these two values, so changing either field changes all three groups
        // of checks.
        printer.setRecordField(4, "30-0-0");
        printer.setRecordField(5, "2");
        open();

        ListAdapter densities = ((ListView) openSetting(0).findViewById(R.id.lv_Density)).getAdapter();
        assertTrue(densities.isEnabled(1));
        assertFalse(densities.isEnabled(2));
        assertFalse(densities.isEnabled(4));

        ListAdapter resolutions = ((ListView) openSetting(1).findViewById(R.id.lv_Resolution)).getAdapter();
        assertFalse(resolutions.isEnabled(0));
        assertTrue(resolutions.isEnabled(1));
        assertTrue(resolutions.isEnabled(2));

        AlertDialog speed = openSetting(5);
        assertEquals("25.33 m/min", ((TextView) speed.findViewById(R.id.tv_MaxSpeed)).getText().toString());
        assertEquals(253, ((SeekBar) speed.findViewById(R.id.seekBar_Speed)).getMax());
    }

    @Test
    public void outOfRangeValuesGiveTheInvalidDialogAndSendNothing() {
        printer.setRecordField(4, "20-0-1");
        SettingsPrinterNewActivity activity = open();

        // Each block enters one value the screen must refuse, presses set and reads the newest
        // dialog's message. The blocks run in sequence on one screen, so each check reads the
        // dialog raised by that block's own set.
        AlertDialog delay = openSetting(6);
        ((EditText) delay.findViewById(R.id.edt_DelayBefore)).setText("0");
        set(delay);
        assertEquals(activity.getString(R.string.delay_before_print_and_after_print), PrinterTestSupport.message(ShadowAlertDialog.getLatestAlertDialog()));

        AlertDialog mode = openSetting(3);
        ((RadioButton) mode.findViewById(R.id.radio_Sensor)).setChecked(true);
        ((EditText) mode.findViewById(R.id.edt_RepeatTime)).setText("101");
        set(mode);
        assertEquals(activity.getString(R.string.delay_time_valid), PrinterTestSupport.message(ShadowAlertDialog.getLatestAlertDialog()));

        // With roll-over switched on, an empty hour counts as missing, not as zero.
        AlertDialog rollOver = openSetting(4);
        ((CompoundButton) rollOver.findViewById(R.id.sw_RollOverHour)).setChecked(true);
        ((EditText) rollOver.findViewById(R.id.edt_HourToRoll)).setText("");
        set(rollOver);
        assertEquals(activity.getString(R.string.hour_or_minute_is_empty), PrinterTestSupport.message(ShadowAlertDialog.getLatestAlertDialog()));

        AlertDialog side = openSetting(7);
        ((RadioButton) side.findViewById(R.id.radio_Auto)).setChecked(true);
        ((EditText) side.findViewById(R.id.edt_AutoChangeValue)).setText("5001");
        set(side);
        assertEquals(activity.getString(R.string.auto_change_value_50000), PrinterTestSupport.message(ShadowAlertDialog.getLatestAlertDialog()));

        AlertDialog randomJet = openSetting(9);
        ((CompoundButton) randomJet.findViewById(R.id.sw_RandomJet)).setChecked(true);
        ((EditText) randomJet.findViewById(R.id.edt_DelayRandomJet)).setText("9");
        set(randomJet);
        assertEquals(activity.getString(R.string.delay_time_random_jet), PrinterTestSupport.message(ShadowAlertDialog.getLatestAlertDialog()));

        AlertDialog cartridge = openSetting(10);
        ((EditText) cartridge.findViewById(R.id.edt_InkLevel)).setText("400.5");
        set(cartridge);
        assertEquals(activity.getString(R.string.cartridge_maximum_value_you_can_input), PrinterTestSupport.message(ShadowAlertDialog.getLatestAlertDialog()));

        // A single space is expected to count as an empty name.
        AlertDialog coderName = openSetting(14);
        ((EditText) coderName.findViewById(R.id.edt_CoderName)).setText(" ");
        set(coderName);
        assertEquals(activity.getString(R.string.coder_name_empty), PrinterTestSupport.message(ShadowAlertDialog.getLatestAlertDialog()));

        // None of the refused values reached the printer, so only the type request and polls were
        // logged.
        assertTrue(settingCommands().isEmpty());
    }

    @Test
    public void eachKindOfDialogBuildsItsCommandFromTheChosenValues() {
        // Several dialogs are set on one screen and every command is compared in order at the end.
        // A change to how any one dialog formats its command shows up as a mismatch in the final
        // list.
        SettingsPrinterNewActivity activity = open();

        AlertDialog resolution = openSetting(1);
        ((ListView) resolution.findViewById(R.id.lv_Resolution)).setItemChecked(1, true);
        set(resolution);

        AlertDialog mode = openSetting(3);
        ((RadioButton) mode.findViewById(R.id.radio_Continuous)).setChecked(true);
        ((EditText) mode.findViewById(R.id.edt_DelayTime)).setText("100");
        ((RadioButton) mode.findViewById(R.id.radioContinuousModeLevel)).setChecked(true);
        set(mode);

        AlertDialog speed = openSetting(5);
        ((SeekBar) speed.findViewById(R.id.seekBar_Speed)).setProgress(150);
        set(speed);

        AlertDialog delay = openSetting(6);
        ((EditText) delay.findViewById(R.id.edt_DelayBefore)).setText("25");
        ((EditText) delay.findViewById(R.id.edt_DelayAfter)).setText("50");
        set(delay);

        AlertDialog clock = openSetting(11);
        ((DatePicker) clock.findViewById(R.id.datePicker_SystemClock)).updateDate(2026, 2, 4);
        TimePicker time = clock.findViewById(R.id.timePicker_SystemClock);
        time.setCurrentHour(5);
        time.setCurrentMinute(6);
        set(clock);

        AlertDialog rotate = openSetting(13);
        ((RadioButton) rotate.findViewById(R.id.radio_Lock)).setChecked(true);
        set(rotate);

        AlertDialog coderName = openSetting(14);
        ((EditText) coderName.findViewById(R.id.edt_CoderName)).setText("LINE-9");
        set(coderName);
        // After the coder name is sent, the screen shows the reset reminder, which is read
        // straight after set.
        assertEquals(activity.getString(R.string.please_reset_the_machine_after_changed),
                PrinterTestSupport.message(ShadowAlertDialog.getLatestAlertDialog()));

        // One command per dialog, in the order the dialogs were set; only the clock command ends
        // with a newline.
        assertEquals(Arrays.asList("^1O01CS6", "^1W01CS1000003931", "^1S01CS0005900",
                "^1D01CS0009800196", "^1l01CS05060004032026\n", "^1e01CS6", "^1n01CSLINE-9"), settingCommands());
    }
}

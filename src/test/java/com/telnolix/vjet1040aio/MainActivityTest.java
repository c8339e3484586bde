/*
 * Drives the app's screens under Robolectric from the launch splash, through the quick guide, to
 * the home screen, and checks what the home tiles, the app settings and the back key do. Each test
 * builds every activity by hand from the intent the previous screen started, because Robolectric
 * does not launch them itself. The startApp helper walks that chain for tests that only need the
 * home screen. setUp saves the default locale and tearDown restores it, because the language test
 * changes it for the whole process, and each test gets a newly paired printer from
 * PrinterTestSupport.
 */
package com.telnolix.vjet1040aio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import com.telnolix.vjet1040aio.utils.ReadWriteSharedPreferencesApp;

import java.util.Locale;

import standin.PrinterStandIn;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Default locale captured in setUp and put back in tearDown, so a language switch in one test
     * does not carry into later tests.
     */
    private Locale locale;
    /**
     * Printer paired afresh for each test; only the restart test connects to it.
     */
    private PrinterStandIn printer;

    @Before
    public void setUp() {
        locale = Locale.getDefault();
        printer = PrinterTestSupport.freshPairedPrinter();
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }


    /** Follows the screens from the launcher to the home screen, as a user does. */
    static MainActivity startApp() {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The splash finishes by itself after its work, so the helper waits on isFinishing before
        // reading the intent it started.
        PrinterTestSupport.waitUntil(splash::isFinishing);
        Intent welcomeIntent = shadowOf(splash).getNextStartedActivity();
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, welcomeIntent).setup().get();
        // The welcome screen finishes on its own once the quick guide is turned off, as the first
        // test shows, so Continue is only tapped while it is still showing.
        if (!welcome.isFinishing()) {
            welcome.findViewById(R.id.btn_Continue).performClick();
        }
        Intent homeIntent = shadowOf(welcome).getNextStartedActivity();
        assertTrue(welcome.isFinishing());
        // The user allows the storage permission the home screen asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Built after the grant, so the home screen's startup already finds the permission held.
        return Robolectric.buildActivity(MainActivity.class, homeIntent).setup().get();
    }

    @Test
    public void startGoesFromSplashThroughTheGuideToHomeAndSkipsTheGuideOnceTurnedOff() {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        PrinterTestSupport.waitUntil(splash::isFinishing);
        Intent welcomeIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcomeIntent.getComponent().getClassName());
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, welcomeIntent).setup().get();
        assertFalse(welcome.isFinishing());
        welcome.findViewById(R.id.btn_Continue).performClick();
        Intent homeIntent = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), homeIntent.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, homeIntent).setup().get();
        assertEquals("home", PrinterTestSupport.text(home, R.id.tv_Home));

        // The quick guide turned off in the app settings.
        Activity settings = Robolectric.buildActivity(SettingApplicationActivity.class).setup().get();
        // Row 1 of the app settings list opens the quick guide dialog; row 0 opens the language
        // dialog used in a later test.
        shadowOf((ListView) settings.findViewById(R.id.lv_App_Settings)).performItemClick(1);
        AlertDialog guide = ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) guide.findViewById(R.id.checkBoxShowQuickGuide)).setChecked(false);
        guide.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting for the dialog to close ensures the setting is saved before the next welcome
        // screen reads it.
        PrinterTestSupport.waitUntil(() -> !guide.isShowing());

        // Built without an intent, as a fresh launch would start it.
        Activity nextWelcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(nextWelcome.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(nextWelcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachKindOfTileOpensItsScreenDialogMenuOrIntent() {
        MainActivity home = startApp();
        // Drops the intents queued during startup, so each getNextStartedActivity below reflects
        // only the tile just tapped.
        shadowOf(home).clearNextStartedActivities();

        home.findViewById(R.id.btn_AppSettings).performClick();
        assertEquals(SettingApplicationActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.btn_Status).performClick();
        // With no printer connected, the status tile shows a dialog instead of opening a screen,
        // so no activity is started.
        assertEquals(home.getString(R.string.please_connect_to_printer_before_view), PrinterTestSupport.message(ShadowAlertDialog.getLatestAlertDialog()));
        assertNull(shadowOf(home).getNextStartedActivity());

        home.findViewById(R.id.btn_OurWebsite).performClick();
        Intent site = shadowOf(home).getNextStartedActivity();
        // The website tile hands off to an external VIEW intent rather than an app screen.
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(Uri.parse("http://printer-vendor.example/"), site.getData());

        // The message tile opens its menu; without a connection an item asks for one.
        home.findViewById(R.id.btn_Message).performClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // The message menu has four entries; entry 0 is the new-message item, which needs a
        // printer connection.
        assertEquals(4, menu.getListView().getAdapter().getCount());
        assertEquals(home.getString(R.string.menu_new_message_latin), menu.getListView().getAdapter().getItem(0).toString());
        shadowOf(menu).clickOnItem(0);
        assertEquals(home.getString(R.string.cannot_send_command_to_printer), PrinterTestSupport.message(ShadowAlertDialog.getLatestAlertDialog()));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aLanguageChosenInAppSettingsIsSavedAndHomeRestartsInIt() {
        MainActivity home = startApp();
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.btn_AppSettings).performClick();
        // The request is kept so the settings result can later be passed back to home with
        // receiveResult, as Android does on return.
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        Activity settings = Robolectric.buildActivity(SettingApplicationActivity.class, request).setup().get();

        shadowOf((ListView) settings.findViewById(R.id.lv_App_Settings)).performItemClick(0);
        AlertDialog languages = ShadowAlertDialog.getLatestAlertDialog();
        ((ListView) languages.findViewById(R.id.lv_Density)).setItemChecked(3, true);
        languages.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PrinterTestSupport.waitUntil(settings::isFinishing);
        // Settings finishes once the choice is confirmed, and its result code and intent are then
        // delivered to home.
        shadowOf(home).receiveResult(request, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());

        // The choice is stored in the app preferences under "language_app", read here with "en" as
        // the fallback.
        assertEquals("es", new ReadWriteSharedPreferencesApp(home, Global.MyPass).ReadParameterString("language_app", "en"));
        // Home reacts by finishing and starting a new MainActivity, with the default locale
        // already switched.
        assertTrue(home.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("es", Locale.getDefault().getLanguage());
    }

    @Test
    public void aLanguageRestartKeepsThePrinterLinkAndExitClosesIt() throws InterruptedException {
        // Built directly, without the splash, because the test needs the controller to drive
        // pause, stop and destroy.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        PrinterTestSupport.connect(printer);
        // The connected reader thread is kept so its life can be checked across the restart.
        Thread reader = Global.mConnectedThread;
        home.get().findViewById(R.id.btn_AppSettings).performClick();
        // Result code 102 is passed back as though settings had returned it; home then starts the
        // new MainActivity read on the next line.
        shadowOf(home.get()).receiveResult(shadowOf(home.get()).getNextStartedActivityForResult().intent, 102, null);
        ActivityController<MainActivity> restarted = Robolectric.buildActivity(MainActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup();
        // The old instance is torn down after the new one is up, and the new one is recreated; the
        // reader thread must survive both.
        home.pause().stop().destroy();
        restarted.recreate();
        // The join only waits up to a second; the thread is expected to still be running
        // afterwards.
        reader.join(1000);
        assertTrue(reader.isAlive());

        // Confirming exit on the restarted home closes the printer link, so the reader thread
        // ends.
        restarted.get().onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PrinterTestSupport.waitUntil(restarted.get()::isFinishing);
        restarted.pause().stop().destroy();
        PrinterTestSupport.waitUntil(() -> !reader.isAlive());
    }

    @Test
    public void backAsksBeforeExitingAndYesTurnsBluetoothOff() {
        MainActivity home = startApp();
        // Opening the printer search screen turns Bluetooth on, so the test can then see exit turn
        // it off.
        Robolectric.buildActivity(PrinterSearchActivity.class).setup();
        assertTrue(Global.bluetoothAdapter.isEnabled());

        home.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.application_exit), PrinterTestSupport.message(exit));
        // The back key alone only shows the question; the activity stays open until Yes is
        // pressed.
        assertFalse(home.isFinishing());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PrinterTestSupport.waitUntil(home::isFinishing);

        assertFalse(Global.bluetoothAdapter.isEnabled());
    }
}

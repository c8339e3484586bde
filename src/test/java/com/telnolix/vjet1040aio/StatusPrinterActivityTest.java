package com.telnolix.vjet1040aio;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.PrinterStandIn;

@RunWith(RobolectricTestRunner.class)
public class StatusPrinterActivityTest {
    private PrinterStandIn printer;

    @Before
    public void setUp() {
        printer = PrinterTestSupport.freshPairedPrinter();
    }

    @After
    public void tearDown() {
        PrinterTestSupport.disconnect();
    }

    @Test
    public void statusShowsThePrintersRecord() {
        printer.setRecordField(1, "LINE-7");
        printer.setRecordField(2, "8812");
        // The speed field is "value-unit-encoder"; "25-0-0" shows as "25.0 m/min".
        printer.setRecordField(4, "25-0-0");
        // Mode 1 instead of 0 (sensor) shows as continuous.
        printer.setRecordField(9, "1");
        PrinterTestSupport.connect(printer);

        ActivityController<StatusPrinterActivity> screen = Robolectric.buildActivity(StatusPrinterActivity.class).setup();
        Activity status = screen.get();
        // Waiting for a name keeps the assertions from running before the record reply arrives.
        PrinterTestSupport.waitUntil(() -> !PrinterTestSupport.text(status, R.id.tv_PrinterNameValue).isEmpty());

        assertEquals("LINE-7", PrinterTestSupport.text(status, R.id.tv_PrinterNameValue));
        assertEquals("8812", PrinterTestSupport.text(status, R.id.tv_PrintedPagesValue));
        assertEquals("25.0 m/min", PrinterTestSupport.text(status, R.id.tv_SpeedValue));
        assertEquals("3", PrinterTestSupport.text(status, R.id.tv_DensityValue));
        assertEquals("H300 x W300", PrinterTestSupport.text(status, R.id.tv_ResolutionValue));
        // Delays come in inches: 0.5 x 25.4 = 12.7 shows as 13 mm, 0.2 gives 5.08 as 5 mm, and
        // continuous 2.0 gives 50.8 as 51 mm.
        assertEquals("13 mm", PrinterTestSupport.text(status, R.id.tv_DelayBeforeValue));
        assertEquals("5 mm", PrinterTestSupport.text(status, R.id.tv_DelayAfterValue));
        assertEquals("42.50 ml", PrinterTestSupport.text(status, R.id.tv_InkLevelValue));
        assertEquals(status.getString(R.string.manual), PrinterTestSupport.text(status, R.id.tv_PrintSideModeValue));
        assertEquals(status.getString(R.string.even), PrinterTestSupport.text(status, R.id.tv_SideOnCartridgeValue));
        assertEquals(status.getString(R.string.continuous), PrinterTestSupport.text(status, R.id.tv_PrintModeValue));
        assertEquals("51 mm", PrinterTestSupport.text(status, R.id.tv_ContinuousDelayValue));
        assertEquals("V2.0.10", PrinterTestSupport.text(status, R.id.tv_FirmwareValue));
        // Leaving the screen stops its polling.
        screen.pause();
    }

    @Test
    public void returningAfterAnUnansweredQueryAsksAgain() {
        PrinterTestSupport.connect(printer);
        // The silenced printer logs the settings query but never answers it, so the screen shows
        // the printer_not_response dialog.
        printer.setSilent(true);
        ActivityController<StatusPrinterActivity> screen = Robolectric.buildActivity(StatusPrinterActivity.class).setup();
        Activity status = screen.get();
        PrinterTestSupport.waitUntil(() -> status.getString(R.string.printer_not_response)
                .equals(PrinterTestSupport.message(ShadowAlertDialog.getLatestAlertDialog())));

        printer.setRecordField(1, "LINE-8");
        printer.setSilent(false);
        // The test passes only if this pause-to-resume cycle sends the query again, so the name
        // from the now-answering printer reaches the screen.
        screen.pause().stop().restart().start().resume();
        PrinterTestSupport.waitUntil(() -> "LINE-8".equals(PrinterTestSupport.text(status, R.id.tv_PrinterNameValue)));
        screen.pause();
    }
}

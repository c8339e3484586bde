/*
 * Feeds bytes into a shadow Bluetooth socket and checks how BluetoothConnectedThread sorts what it
 * reads into the Global fields. setUp clears those fields, builds a socket on a fresh device and
 * starts the reader on it. tearDown cancels the reader and waits up to five seconds for it to end.
 * A settings reply lands in dataReceivedFromBluetoothDevice and a state reply in
 * dataPrinterReplyState. A frame cut across two reads is handed over only once its end arrives.
 */
package com.telnolix.vjet1040aio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** How the reader turns the bytes it reads into frames. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothConnectedThreadTest {
    private OutputStream printer;
    private InputStream appSide;
    private BluetoothConnectedThread reader;

    @Before
    public void setUp() throws IOException {
        PrinterTestSupport.freshPairedPrinter();
        // Clearing the four fields first means a flag found true can only come from this test's
        // bytes.
        Global.dataReceivedFromBluetoothDevice = "";
        Global.dataFromBluetoothDeviceOkayForReading = false;
        Global.dataPrinterReplyState = "";
        Global.dataPrinterReplyStateReadyReading = false;
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:00:00:00:00:01");
        BluetoothSocket socket = ReflectionHelpers.callStaticMethod(ShadowBluetoothSocket.class, "create",
                ClassParameter.from(BluetoothDevice.class, device));
        // Bytes written to this feeder come out of the socket's input stream, which is the stream
        // the reader reads.
        printer = Shadow.<ShadowBluetoothSocket>extract(socket).getInputStreamFeeder();
        appSide = socket.getInputStream();
        reader = new BluetoothConnectedThread(socket);
        reader.start();
    }

    @After
    public void tearDown() throws InterruptedException {
        reader.cancel();
        reader.join(5000);
    }

    /** Writes one chunk and waits until the reader has taken it in one read. */
    private void send(String chunk) throws Exception {
        printer.write(chunk.getBytes(StandardCharsets.ISO_8859_1));
        printer.flush();
        // available() falling to zero shows the reader has taken the bytes; the extra 50 ms gives
        // it time to handle them before the asserts run.
        while (appSide.available() > 0) {
            Thread.sleep(5);
        }
        Thread.sleep(50);
    }

    @Test
    public void aSettingsReplyIsHandedOverWhole() throws Exception {
        send("^1x01CS#LINE-7#8812\r\n");

        assertTrue(Global.dataFromBluetoothDeviceOkayForReading);
        assertEquals("^1x01CS#LINE-7#8812\r\n", Global.dataReceivedFromBluetoothDevice);
        assertFalse(Global.dataPrinterReplyStateReadyReading);
    }

    @Test
    public void aStateReplyIsStoredAsTheReplyState() throws Exception {
        send("02\r\n");

        assertTrue(Global.dataPrinterReplyStateReadyReading);
        assertEquals("02\r\n", Global.dataPrinterReplyState);
        assertFalse(Global.dataFromBluetoothDeviceOkayForReading);
    }

    @Test
    public void aFormatReplyWithTooFewFieldsIsTakenWithoutApplyingAny() throws Exception {
        Global.strValueDate1 = "DD/MM/YY";
        // The reply carries only two »-separated formats; it is still flagged as a state reply,
        // yet strValueDate1 keeps the value set above.
        send("^1REFOR»YY.MM»MM.YY\r\n");

        assertTrue(Global.dataPrinterReplyStateReadyReading);
        assertEquals("DD/MM/YY", Global.strValueDate1);
    }

    @Test
    public void aFrameSplitAcrossTwoReadsIsJoinedBeforeItIsHandled() throws Exception {
        send("^1x01CS#LINE");
        // After the first half alone, without the closing \r\n, nothing may be handed over yet.
        assertFalse(Global.dataFromBluetoothDeviceOkayForReading);

        send("-7#8812\r\n");

        assertTrue(Global.dataFromBluetoothDeviceOkayForReading);
        assertEquals("^1x01CS#LINE-7#8812\r\n", Global.dataReceivedFromBluetoothDevice);
    }
}

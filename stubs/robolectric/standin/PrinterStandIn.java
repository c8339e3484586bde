// Stand-in for the Bluetooth inkjet printer (a device: only enough of it for the app's
// code to run under Robolectric). It takes the frames the app writes on its RFCOMM link, keeps a
// log of the commands, keeps the messages it is sent and the values of their objects, and answers as
// the app's reader (BluetoothConnectedThread) expects.
// ShadowStandInBluetoothDevice joins it to the app as a paired Bluetooth device.
package standin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PrinterStandIn {
    public static final String ADDRESS = "00:11:22:33:44:55";
    public static final String NAME = "VJet1040 stand-in";
    static final Charset LATIN = Charset.forName("windows-1252");
    /** The charsets of the message languages "^1LANGU0/1/2": Latin, Russian, GB2312. */
    private static final Charset[] LANGUAGES = {LATIN, Charset.forName("windows-1251"), Charset.forName("GB2312")};
    /** Header of a GB2312 message line frame: line count, 2-byte length (high byte first), line number, bytes. */
    private static final byte[] LINE_FRAME = "^1E01CS".getBytes(LATIN);
    /**
     * The commands that set an object's value, the first "^1REFOR" field each one fills, how many
     * digits of the slot lead its value, and its slots.
     */
    private static final List<String> OBJECT_CODES = Arrays.asList("^1A01CS", "^1N01CS", "^1Z01CS", "^1Y01CS",
            "^1I01CS", "^1D02CS", "^1C01CS", "^1k01CS", "^1J01CS", "^1h01CS", "^1g01CS");
    private static final int[] OBJECT_FIELD = {0, 1, 2, 3, 4, 5, 6, 12, 16, 19, 20};
    private static final int[] OBJECT_SLOT_DIGITS = {0, 0, 0, 0, 0, 0, 1, 2, 1, 0, 0};
    private static final int[] OBJECT_SLOTS = {1, 1, 1, 1, 1, 1, 6, 4, 3, 1, 1};

    /** The lines each font size code "0".."5" prints. */
    private static final int[] LINES_OF_SIZE = {1, 1, 2, 3, 4, 6};

    private static PrinterStandIn instance = new PrinterStandIn();

    /**
     * The settings record answered to "^1x01CS", fields 1..30 in the order the app parses them:
     * coder name, printed pages, ink level, speed "value-unit-encoder", density 0..4, resolution
     * 4..6, delay before and after (inch), mode (0 sensor), repeat time, delay distance, continuous
     * delay, side mode (0 manual), side (0 even), auto change, firmware, direction, roll over
     * "enable-hour", sensor, random jet "enable-delay", ink type, clock HHmmssddMMyyyy (empty: now),
     * rotate, smart card, (unused), brightness, bidirectional "inverse-left-right", encoder ratio,
     * continuous mode, printer mode. Index 0 is the frame's own code.
     */
    private final String[] record = {"^1x01CS", "VJET-1040", "1234", "42.5", "20-0-0", "2", "4", "0.5", "0.2",
            "0", "3", "1.5", "2.0", "0", "0", "100", "V2.0.10", "0", "1-6", "0", "0-100", "Black", "",
            "5", "0", "0", "6", "0-1.5-2", "0", "0", "0"};

    /**
     * The object values in "^1REFOR" order: date 1-2, expiry date 1-2 (days#format), time 1-2,
     * counters 0-5, box lot counts 0-3, shift codes 0-2, dynamic and static barcode (type first).
     */
    private final String[] objectValues = {"DD/MM/YY", "MM/DD/YY", "0030#DD/MM/YY", "0365#MM/YY", "HH:MM",
            "HH:MM:SS", "01", "11", "21", "31", "41", "51", "001", "011", "021", "031", "0A", "1B", "2C", "0123", "0456"};
    /** The messages kept, by position; null where a position is free. */
    private final List<StoredMessage> messages = Collections.synchronizedList(new ArrayList<StoredMessage>());
    private volatile StoredMessage current;
    private volatile Charset language = LATIN;
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    /** The logos sent to each slot: one "^1y01CS" header (packet 0's) and all the rows joined. */
    private final Map<Integer, byte[]> logos = new ConcurrentHashMap<>();
    private final ExecutorService replies = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "printer-stand-in");
        thread.setDaemon(true);
        return thread;
    });
    private volatile OutputStream toApp;
    private volatile InputStream appInput;
    private volatile boolean silent;
    private volatile String type = "1";
    private volatile String stateReply = "00\r\n";
    private volatile boolean printing;

    public static PrinterStandIn get() {
        return instance;
    }

    /** A fresh printer in place of the current one, whose link is dropped. */
    public static PrinterStandIn reset() {
        instance.dropLink();
        instance.replies.shutdownNow();
        instance = new PrinterStandIn();
        return instance;
    }

    /** Makes the stand-in a paired device of this phone's Bluetooth adapter, and turns the adapter on. */
    public static BluetoothDevice pair() {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(ADDRESS);
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setName(NAME);
        shadowDevice.setCreatedBond(true);
        shadowDevice.setBondState(BluetoothDevice.BOND_BONDED);
        ShadowBluetoothAdapter adapter = Shadow.extract(BluetoothAdapter.getDefaultAdapter());
        adapter.setEnabled(true);
        adapter.setBondedDevices(Collections.singleton(device));
        return device;
    }

    /** Takes over a new RFCOMM socket: what the app writes comes here, the replies go back on it. */
    void attach(ShadowBluetoothSocket socket, InputStream appSide) {
        socket.setOutputStream(new PipedOutputStream() {
            @Override
            public void write(int b) {
                receive(new byte[]{(byte) b});
            }

            @Override
            public void write(byte[] b, int off, int len) {
                receive(Arrays.copyOfRange(b, off, off + len));
            }
        });
        toApp = socket.getInputStreamFeeder();
        appInput = appSide;
    }

    /** Closes the link from the printer's side, as when it is switched off. */
    public void dropLink() {
        OutputStream link = toApp;
        toApp = null;
        if (link != null) {
            replies.execute(() -> {
                try {
                    link.close();
                } catch (IOException e) {
                    // already closed
                }
            });
        }
    }

    /** A silent printer takes commands but answers none. */
    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    /** The answer to "^1RETYP": "0" (CN_1040He) or "1" (CN_1040P). */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * The state the printer answers commands with: "00" accepted, "01" error, "02" no cartridge,
     * "03" cartridge locked, "04" out of ink, "0f" invalid cartridge, "7f" unknown.
     */
    public void setState(String code) {
        stateReply = code + "\r\n";
    }

    /** Sets one field of the settings record (see record). */
    public void setRecordField(int index, String value) {
        record[index] = value;
    }

    /** The commands received so far, oldest first. */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** The message kept at a position, or null. */
    public StoredMessage message(int position) {
        return position < messages.size() ? messages.get(position) : null;
    }

    /**
     * One frame as the app wrote it: a command up to its NUL in the message language, padded with
     * NULs to 700 bytes; or a GB2312 line frame, logged as "^1E01CS<line>/<count> <text>"; or a
     * binary logo frame.
     */
    void receive(byte[] frame) {
        String command;
        if (Arrays.equals(Arrays.copyOf(frame, LINE_FRAME.length), LINE_FRAME)) {
            int length = (frame[8] & 0xff) << 8 | (frame[9] & 0xff);
            String text = new String(frame, 11, length, language);
            command = "^1E01CS" + frame[10] + "/" + frame[7] + " " + text;
            if (current != null) {
                while (current.lines.size() < frame[7]) {
                    current.lines.add("");
                }
                current.lines.set(frame[10] - 1, text);
            }
        } else {
            int end = 0;
            while (end < frame.length && frame[end] != 0) {
                end++;
            }
            command = new String(frame, 0, end, language);
            if (command.startsWith("^1y01CS")) {
                command = keepLogo(frame);
            } else {
                keep(command);
            }
        }
        log.add(command);
        if (silent) {
            return;
        }
        if (command.startsWith("^1RETYP")) {
            reply("00\r\n", "^1RETYP" + type + "\r\n");
        } else if (command.startsWith("^1x01CS")) {
            reply(settingsRecord());
        } else if (command.startsWith("^1REFOR")) {
            // The reader reads the fields after the first "»" and takes "«" for "#"
            reply("^1REFOR»" + String.join("»", objectValues).replace("#", "«") + "\r\n");
        } else if (command.startsWith("^1L01CS")) {
            answerLogo(Integer.parseInt(command.substring(7)));
        } else if (command.startsWith("^1M06CS")) {
            answerNames();
        } else if (command.startsWith("^1M04CS")) {
            answerContent(Integer.parseInt(command.substring(7)));
        } else {
            if (command.startsWith("^1R01CS")) {
                printing = command.startsWith("^1R01CS1");
            }
            reply(stateReply);
        }
    }

    /** What a command does to the messages kept and the object values. */
    private void keep(String command) {
        String code = command.substring(0, Math.min(7, command.length()));
        String value = command.substring(code.length());
        int object = OBJECT_CODES.indexOf(code);
        try {
            if (code.equals("^1MCNEW") || code.equals("^1M05CS")) {
                int position = code.equals("^1MCNEW") ? messages.indexOf(null) : Integer.parseInt(value);
                position = position < 0 ? messages.size() : position;
                while (messages.size() <= position) {
                    messages.add(null);
                }
                current = new StoredMessage();
                messages.set(position, current);
            } else if (code.equals("^1LANGU")) {
                language = LANGUAGES[Integer.parseInt(value)];
                if (current != null) {
                    current.language = value;
                }
            } else if (object >= 0) {
                int digits = OBJECT_SLOT_DIGITS[object];
                int slot = digits == 0 ? 0 : Integer.parseInt(value.substring(0, digits));
                if (slot < OBJECT_SLOTS[object]) {
                    objectValues[OBJECT_FIELD[object] + slot] = value;
                }
            } else if (current != null && code.equals("^1M07CS")) {
                current.name = value;
            } else if (current != null && code.equals("^1u02CS")) {
                current.fontType = value;
            } else if (current != null && code.equals("^1U01CS")) {
                current.fontSize = value;
            } else if (current != null && code.equals("^1M01CS")) {
                // "`@0`line`@1`line...": the text of each line after its marker
                current.lines = new ArrayList<>(Arrays.asList(value.replaceFirst("^`@\\d+`", "").split("`@\\d+`", -1)));
            }
        } catch (RuntimeException e) {
            // a malformed command changes nothing
        }
    }

    /**
     * A logo frame: "^1y01CS", slot, then little-endian packet id, width, height - 1, bytes per line
     * and black-pixel count (20 bytes), then up to 600 bytes of the rows. Packet 0 starts the slot's
     * logo; each packet's rows go in at 600 x its id. Returns the frame's line for the log.
     */
    private String keepLogo(byte[] frame) {
        ByteBuffer header = ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN);
        int slot = frame[7] & 0xFF;
        int packet = header.getShort(8) & 0xFFFF;
        int width = header.getShort(10) & 0xFFFF;
        int height = (header.getShort(12) & 0xFFFF) + 1;
        int bytesPerLine = header.getShort(14) & 0xFFFF;
        byte[] logo = packet == 0 ? Arrays.copyOf(frame, 20 + bytesPerLine * height) : logos.get(slot);
        int rows = Math.min(600, bytesPerLine * height - 600 * packet);
        System.arraycopy(frame, 20, logo, 20 + 600 * packet, rows);
        logos.put(slot, logo);
        return String.format(Locale.ENGLISH, "^1y01CS slot %d packet %d: %d x %d, %d bytes a line, %d black, %d bytes",
                slot, packet, width, height, bytesPerLine, header.getInt(16), rows);
    }

    /** A logo request: "^1R01CS1" while printing, else the slot's logo (if any) and the "^1L01CS" end. */
    private void answerLogo(int slot) {
        if (printing) {
            reply("^1R01CS1\r\n");
            return;
        }
        byte[] logo = logos.get(slot);
        if (logo != null) {
            reply(logo);
        }
        reply("^1L01CS\r\n");
    }

    /** The name list: a "^1M06CS@<name>" frame a message kept, in position order, then "^1M06CS@@". */
    private void answerNames() {
        synchronized (messages) {
            for (StoredMessage message : messages) {
                if (message != null) {
                    reply("^1M06CS@" + message.name + "\r\n");
                }
            }
        }
        reply("^1M06CS@@\r\n");
    }

    /**
     * A message's content, or "^1R01CS1" while printing: "^1LANGU<n>" for its language, then a
     * "^<lines>1M04CS@`0<text>" frame a line (six), and "^<lines>1M04CS@`<7, or 6 for GB2312><font
     * code>" to end, the font code being type x 6 + size. Its lines keep the object codes they were
     * sent with.
     */
    private void answerContent(int position) {
        StoredMessage message = message(position);
        if (printing) {
            reply("^1R01CS1\r\n");
            return;
        }
        if (message == null) {
            return;
        }
        int languageCode = Integer.parseInt(message.language);
        String header = "^" + LINES_OF_SIZE[Integer.parseInt(message.fontSize)] + "1M04CS@`";
        reply("^1LANGU" + languageCode + "\r\n");
        for (int line = 0; line < 6; line++) {
            String text = line < message.lines.size() ? message.lines.get(line) : "";
            reply((header + "0" + text + "\r\n").getBytes(LANGUAGES[languageCode]));
        }
        int fontCode = Integer.parseInt(message.fontType) * 6 + Integer.parseInt(message.fontSize);
        reply(header + (languageCode == 2 ? "6" : "7") + fontCode + "\r\n");
    }

    private String settingsRecord() {
        String[] fields = record.clone();
        if (fields[22].isEmpty()) {
            fields[22] = new SimpleDateFormat("HHmmssddMMyyyy", Locale.ENGLISH).format(new Date());
        }
        return String.join("#", fields) + "\r\n";
    }

    /** Writes the frames in order from the stand-in's own thread, each read by the app on its own. */
    void reply(String... frames) {
        for (String frame : frames) {
            reply(frame.getBytes(LATIN));
        }
    }

    void reply(byte[] frame) {
        replies.execute(() -> {
            OutputStream link = toApp;
            if (link == null) {
                return;
            }
            try {
                while (appInput.available() > 0) {
                    Thread.sleep(5);
                }
                link.write(frame);
                link.flush();
            } catch (IOException e) {
                // the app closed the link
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
    }

    /** A message kept: its name, font type and size codes, language code ("0"-"2") and lines. */
    public static final class StoredMessage {
        public volatile String name = "";
        public volatile String fontType = "0";
        public volatile String fontSize = "0";
        public volatile String language = "0";
        public volatile List<String> lines = new ArrayList<>();
    }
}

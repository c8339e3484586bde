/*
 * Runs a thread that reads bytes from a connected Bluetooth socket, joins them into text frames
 * and, when a frame ends, stores its content in shared static fields of Global (or the printer
 * type in ConstantOfDistributor) based on the command tag it contains. Each read is decoded with
 * the charset named by Global.languageInputInMessage and appended to a frame accumulator, and in
 * GB2312 mode it is also kept as raw bytes. A finished frame goes to the first matching tag
 * branch, which fills fields, clears buffers and raises a ready flag. write sends bytes out on the
 * same socket, and cancel closes it, which ends the read loop through its disconnect path.
 */
package com.telnolix.vjet1040aio;

import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.telnolix.vjet1040aio.utils.ConstantOfDistributor;
import com.telnolix.vjet1040aio.utils.EnumApp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.commons.lang3.ArrayUtils;

/**
 * One instance owns one socket for one connection; after the loop breaks on disconnect the thread
 * cannot be started again, so a new connection needs a new instance.
 */
public class BluetoothConnectedThread extends Thread {

    /**
     * Held so cancel can close it; closing it is what makes a blocked read in run fail and end the
     * thread.
     */
    private final BluetoothSocket mmSocket;
    /**
     * May be null when the stream could not be obtained; run treats that the same as end of
     * stream.
     */
    private final InputStream mmInStream;
    /**
     * May be null when stream setup failed part way.
     */
    private final OutputStream mmOutStream;

    /**
     * Đây là một luồng nhận các dữ liệu byte từ thiết bị bluetooth được ghép đôi và kết nối thành công
     */
    public BluetoothConnectedThread(BluetoothSocket socket)
    {
        mmSocket = socket;
        InputStream tempIn = null;
        OutputStream tempOut = null;

        try {
            tempIn = mmSocket.getInputStream();
            tempOut = mmSocket.getOutputStream();
        } catch (IOException e) {
            // If a stream cannot be obtained, warning 5 is posted and that stream, and any not
            // yet obtained, stays null.
            PrinterSearchActivity.mHandlerInterfaceWarning.obtainMessage(5, 0, 0 ,null).sendToTarget();
        }


        // Assigned only after the try block so each final field is set exactly once, whether or
        // not fetching a stream threw.
        mmInStream = tempIn;
        mmOutStream = tempOut;
    }

    /**
     * Each byte becomes a space plus two lowercase hex digits, and negative bytes print as their
     * unsigned value, so {0x0A, (byte)0xFF} gives " 0a ff" and an empty array gives "".
     */
    public static String byteArrayToHex(byte[] a) {
        StringBuilder sb = new StringBuilder(a.length * 2);
        for(byte b: a)
            sb.append(String.format(" %02x", b));
        return sb.toString();
    }

    @Override
    public void run()
    {
        Log.d("TrangDongDeveloper", "Begin Connected Thread...");
        // A single read fills at most 1024 bytes, so a longer frame arrives over several
        // iterations and is joined by the accumulator below.
        byte[] buffer = new byte[1024];
        int bytesRead;
        String mess;
        byte[]dataOut;

        // The only exit is the break in the IOException handler; runtime errors are caught inside
        // and reading continues.
        while(true)
        {
            try {
                // read blocks until bytes arrive. A return of -1, or no stream at all, means the
                // stream has ended, and it is turned into an IOException so the disconnect
                // handling below runs and the loop exits.
                bytesRead = mmInStream == null ? -1 : mmInStream.read(buffer);
                if (bytesRead < 0)
                {
                    throw new IOException("End of stream");
                }
                // The charset is looked up on every read, so a ^1LANGU frame changes how every
                // later read is decoded.
                mess = new String(buffer, 0, bytesRead,
                        Charset.forName(Global.languageInputInMessage.toString()));
                // Copies exactly the bytesRead bytes; the rest of the buffer still holds older
                // data and must not be appended.
                dataOut = ArrayUtils.subarray(buffer, 0, bytesRead);
                // Raw bytes from every read pile up here until a branch below nulls them;
                // ArrayUtils.addAll treats a null first array as empty, so the first chunk after a
                // reset starts the array afresh.
                Global.dataLogoFromPrinter = ArrayUtils.addAll(Global.dataLogoFromPrinter, dataOut);
                // A chunk starting with "^" begins a new frame and replaces whatever partial text
                // was held, and it also resets the raw GB2312 byte copy to just this chunk.
                if (mess.startsWith("^"))
                {
                    Global.dataReceivedTemporary = mess;
                    Global.bufferData = null;
                    if (Global.languageInputInMessage == EnumApp.LanguageInputInMessage.GB2312)
                    {
                        // Raw bytes are kept because decoding each chunk on its own can split a
                        // multi-byte GB2312 character across two reads.
                        Global.bufferData = ArrayUtils.addAll(Global.bufferData, dataOut);
                    }
                }
                else
                {
                    // A chunk without "^" continues the current frame, so a frame split over
                    // reads, such as "^1x01CS" followed later by "\r\n", is joined before it is
                    // routed.
                    Global.dataReceivedTemporary+= mess;
                    if (Global.languageInputInMessage == EnumApp.LanguageInputInMessage.GB2312)
                    {
                        Global.bufferData = ArrayUtils.addAll(Global.bufferData, dataOut);
                    }
                }

                // Routing happens only once the joined text ends in CRLF or "$"; until then the
                // loop just reads more.
                if (Global.dataReceivedTemporary.endsWith("\r\n")
                        || Global.dataReceivedTemporary.endsWith("$"))
                {
                    // When logging is on, every finished frame is also appended to the in-app log
                    // text.
                    if (Global.isViewLog)
                        Global.strLogApp += " Mobile received: " + Global.dataReceivedTemporary;
                    Log.d("CO KET THUC", Global.dataReceivedTemporary);
                    // The branches are tested in order and only the first tag found in the frame
                    // is handled, so a frame holding several tags goes to the earliest branch
                    // below.
                    if (Global.dataReceivedTemporary.contains("^1M03CS")) {
                        //Mở ra và lấy nội dung của dòng này.
                        Global.dataTotalMessage = Global.dataReceivedTemporary;
                        // The whole frame is handed over as is, and all three buffers are cleared
                        // for the next frame.
                        Global.dataTotalMessageReadyReading = true;
                        Global.dataReceivedTemporary = "";
                        Global.dataLogoFromPrinter = null;
                        Global.bufferData = null;
                    } else if (Global.dataReceivedTemporary.contains("1M04CS@`")) {
                        //Mở ra và lấy nội dung của dòng này.
                        if (Global.languageInputInMessage == EnumApp.LanguageInputInMessage.GB2312)
                        {
                            // In GB2312 mode the text is decoded again from the full raw bytes, so
                            // characters split between reads come out whole before the flag is
                            // located.
                            Global.dataReceivedTemporary = new String(Global.bufferData, 0, Global.bufferData.length,
                                    Charset.forName(Global.languageInputInMessage.toString()));
                        }
                        // Points at the character right after the "@`" marker; in "^1M04CS@`7..."
                        // the marker starts at 7, so the index is 9 and the flag is "7".
                        int indexSubString =  Global.dataReceivedTemporary.indexOf("@`")+2;
                        String languageFlag = "";
                        // Checks that one character exists at that index; if the frame ends right
                        // after the marker the flag stays empty and the frame takes the
                        // append-only path.
                        if (indexSubString>=0 &&
                                indexSubString+1<=Global.dataReceivedTemporary.length())
                        {
                            languageFlag = Global.dataReceivedTemporary.
                                    substring(indexSubString, indexSubString + 1);
                        }
                        // Only flag "7" or "6" marks the content as complete and raises the ready
                        // flag. Other flags only append, so several 1M04CS frames can collect into
                        // dataContentMessageWithIndex.
                        if (languageFlag.equals("7") || languageFlag.equals("6"))
                        {
                            Log.d("MESSAGE_CONTENT", "Get message content success");
                            Global.dataContentMessageWithIndex += Global.dataReceivedTemporary;
                            Global.dataContentMessageWithIndexReadyReading = true;
                            Global.dataReceivedTemporary = "";
                            Global.dataLogoFromPrinter = null;
                            Global.bufferData = null;
                        }
                        else
                        {
                            Global.dataContentMessageWithIndex += Global.dataReceivedTemporary;
                            Global.dataReceivedTemporary = "";
                            Global.dataLogoFromPrinter = null;
                            Global.bufferData = null;
                        }
                        Log.d("Message index ", Global.dataContentMessageWithIndex);
                        Log.d("data rececived ", Global.dataReceivedTemporary);
                    } else if (Global.dataReceivedTemporary.contains("^1x01CS")) {
                        // Only the text accumulator is cleared here; the raw logo and GB2312 byte
                        // buffers are left as they are.
                        Global.dataReceivedFromBluetoothDevice = Global.dataReceivedTemporary;
                        Global.dataFromBluetoothDeviceOkayForReading = true;
                        Global.dataReceivedTemporary = "";
                    } else if (Global.dataReceivedTemporary.contains("^1L01CS"))
                    {
                        // Unlike the other branches, this keeps the raw bytes collected in
                        // dataLogoFromPrinter so they can be read as the finished result.
                        Global.dataLogoFromPrinterReadyReading = true;
                        Global.dataReceivedTemporary = "";
                        Log.d("MESSAGE_CONTENT", "NHAN DUOC MANG BYTE ROI!");
                        Log.d("DATA LOGO: ", String.valueOf(Global.dataLogoFromPrinter.length));
                    }
                    else if (Global.dataReceivedTemporary.contains("^1M06CS@"))
                    {
                        // Frames without "^1M06CS@@" are appended and the list keeps growing; the
                        // frame that contains it is appended too and only then is the list marked
                        // ready.
                        if (!Global.dataReceivedTemporary.contains("^1M06CS@@"))
                        {
                            Global.dataListNameMessage += Global.dataReceivedTemporary;
                            Global.dataReceivedTemporary = "";
                            Global.dataLogoFromPrinter = null;
                        }
                        else
                        {
                            Global.dataListNameMessage += Global.dataReceivedTemporary;
                            Global.dataListNameMessageReadyReading = true;
                            Global.dataReceivedTemporary = "";
                            Global.dataLogoFromPrinter = null;
                        }
                    }
                    else if ((Global.dataReceivedTemporary.startsWith("0") || Global.dataReceivedTemporary.startsWith("7f")) &&
                            Global.dataReceivedTemporary.length() == 4)
                    {
                        Global.dataPrinterReplyState = Global.dataReceivedTemporary;
                        Global.dataPrinterReplyStateReadyReading = true;
                        Log.d("PRINTER REPLY STATE", Global.dataReceivedTemporary);
                        Global.dataReceivedTemporary = "";
                        Global.dataLogoFromPrinter = null;
                    }
                    else if (Global.dataReceivedTemporary.contains("^1R01CS1"))
                    {
                        // One frame raises three ready flags and sets the logo bytes to the tag
                        // text, so code waiting on the name list, the logo or the message content
                        // all get an answer from it.
                        Global.dataListNameMessage += Global.dataReceivedTemporary;
                        Global.dataListNameMessageReadyReading = true;
                        Global.dataLogoFromPrinter = "^1R01CS1".getBytes();
                        Global.dataLogoFromPrinterReadyReading = true;
                        Global.dataContentMessageWithIndex += Global.dataReceivedTemporary;
                        Global.dataContentMessageWithIndexReadyReading = true;
                        Global.dataReceivedTemporary = "";
                    }
                    else if (Global.dataReceivedTemporary.contains("^1LANGU0"))
                    {
                        // Sets the charset used for later reads; only GB2312 also turns on the raw
                        // byte copy in bufferData.
                        Global.languageInputInMessage = EnumApp.LanguageInputInMessage.Latin;
                        Global.dataReceivedTemporary = "";
                    }
                    else if (Global.dataReceivedTemporary.contains("^1LANGU1"))
                    {
                        Global.languageInputInMessage = EnumApp.LanguageInputInMessage.Russian;
                        Global.dataReceivedTemporary = "";
                    }
                    else if (Global.dataReceivedTemporary.contains("^1LANGU2"))
                    {
                        Global.languageInputInMessage = EnumApp.LanguageInputInMessage.GB2312;
                        Global.dataReceivedTemporary = "";
                    }
                    else if (Global.dataReceivedTemporary.contains("^1RETYP0"))
                    {
                        // Records the printer type and raises the reply-state flag without storing
                        // any reply text.
                        ConstantOfDistributor.typePrinter = EnumApp.TypePrinter.CN_1040He;
                        Global.dataReceivedTemporary = "";
                        Global.dataPrinterReplyStateReadyReading = true;
                    }
                    else if (Global.dataReceivedTemporary.contains("^1RETYP1"))
                    {
                        ConstantOfDistributor.typePrinter = EnumApp.TypePrinter.CN_1040P;
                        Global.dataReceivedTemporary = "";
                        Global.dataPrinterReplyStateReadyReading = true;
                    }
                    else if (Global.dataReceivedTemporary.contains("^1A01CS"))
                    {
                        // The value section starts two characters after "»" and runs up to CRLF;
                        // with "»" at 10 and "\r\n" at 30 it covers characters 12 to 29.
                        int indexSubStringStart =  Global.dataReceivedTemporary.indexOf("»")+2;
                        // A frame ended by "$" has no CRLF, so indexOf returns -1, substring
                        // throws, and the runtime handler at the bottom drops the frame with no
                        // flag raised.
                        int indexSubStringEnd =  Global.dataReceivedTemporary.indexOf("\r\n");
                        String substr = Global.dataReceivedTemporary.substring(indexSubStringStart, indexSubStringEnd);
                        // The first six characters of the section are dropped; the display form
                        // wraps the label in strDate1 and the value in brackets, so label "L" and
                        // value "xyz" give "[Lxyz]".
                        Global.strValueDate1 = substr.substring(6);
                        Global.strFormatDate1 = "["+Global.strDate1+substr.substring(6) +"]";
                        Global.dataReceivedTemporary = "";
                        Global.dataPrinterReplyStateReadyReading = true;
                    }
                    else if (Global.dataReceivedTemporary.contains("^1N01CS"))
                    {
                        // Same extraction as above, filling the second date pair.
                        int indexSubStringStart =  Global.dataReceivedTemporary.indexOf("»")+2;
                        int indexSubStringEnd =  Global.dataReceivedTemporary.indexOf("\r\n");
                        String substr = Global.dataReceivedTemporary.substring(indexSubStringStart, indexSubStringEnd);
                        Global.strValueDate2 = substr.substring(6);
                        Global.strFormatDate2 = "["+Global.strDate2+substr.substring(6) +"]";
                        Global.dataReceivedTemporary = "";
                        Global.dataPrinterReplyStateReadyReading = true;
                    }
                    else if (Global.dataReceivedTemporary.contains("^1I01CS"))
                    {
                        // Same extraction, filling the first time pair.
                        int indexSubStringStart =  Global.dataReceivedTemporary.indexOf("»")+2;
                        int indexSubStringEnd =  Global.dataReceivedTemporary.indexOf("\r\n");
                        String substr = Global.dataReceivedTemporary.substring(indexSubStringStart, indexSubStringEnd);
                        Global.strValueTime1 = substr.substring(6);
                        Global.strFormatTime1 = "["+Global.strTime1+substr.substring(6) +"]";
                        Global.dataReceivedTemporary = "";
                        Global.dataPrinterReplyStateReadyReading = true;
                    }
                    else if (Global.dataReceivedTemporary.contains("^1D02CS"))
                    {
                        // Same extraction, filling the second time pair.
                        int indexSubStringStart =  Global.dataReceivedTemporary.indexOf("»")+2;
                        int indexSubStringEnd =  Global.dataReceivedTemporary.indexOf("\r\n");
                        String substr = Global.dataReceivedTemporary.substring(indexSubStringStart, indexSubStringEnd);
                        Global.strValueTime2 = substr.substring(6);
                        Global.strFormatTime2 = "["+Global.strTime2+substr.substring(6) +"]";
                        Global.dataReceivedTemporary = "";
                        Global.dataPrinterReplyStateReadyReading = true;
                    }
                    else if (Global.dataReceivedTemporary.contains("^1Z01CS"))
                    {
                        // Same extraction, filling the first expired pair.
                        int indexSubStringStart =  Global.dataReceivedTemporary.indexOf("»")+2;
                        int indexSubStringEnd =  Global.dataReceivedTemporary.indexOf("\r\n");
                        String substr = Global.dataReceivedTemporary.substring(indexSubStringStart, indexSubStringEnd);
                        Global.strValueExpired1 = substr.substring(6);
                        Global.strFormatExpired1 = "["+Global.strExpired1+substr.substring(6) +"]";
                        Global.dataReceivedTemporary = "";
                        Global.dataPrinterReplyStateReadyReading = true;
                    }
                    else if (Global.dataReceivedTemporary.contains("^1Y01CS"))
                    {
                        // Same extraction, filling the second expired pair.
                        int indexSubStringStart =  Global.dataReceivedTemporary.indexOf("»")+2;
                        int indexSubStringEnd =  Global.dataReceivedTemporary.indexOf("\r\n");
                        String substr = Global.dataReceivedTemporary.substring(indexSubStringStart, indexSubStringEnd);
                        Global.strValueExpired2 = substr.substring(6);
                        Global.strFormatExpired2 = "["+Global.strExpired2+substr.substring(6) +"]";
                        Global.dataReceivedTemporary = "";
                        Global.dataPrinterReplyStateReadyReading = true;
                    }
                    else if (Global.dataReceivedTemporary.contains("^1C01CS"))
                    {
                        int indexSubStringStart =  Global.dataReceivedTemporary.indexOf("»")+2;
                        int indexSubStringEnd =  Global.dataReceivedTemporary.indexOf("\r\n");
                        String substr = Global.dataReceivedTemporary.substring(indexSubStringStart, indexSubStringEnd);
                        // One digit after the six skipped characters picks the slot, and the
                        // stored value keeps that digit; section "abcdef3xyz" gives slot 3 with
                        // value "3xyz". A non-digit throws NumberFormatException and the frame is
                        // dropped by the runtime handler.
                        int i = Integer.parseInt(substr.substring(6,7));
                        switch (i)
                        {
                            case 0:
                                Global.strValueCounter0 = substr.substring(6);
                                break;
                            case 1:
                                Global.strValueCounter1 = substr.substring(6);
                                break;
                            case 2:
                                Global.strValueCounter2 = substr.substring(6);
                                break;
                            case 3:
                                Global.strValueCounter3 = substr.substring(6);
                                break;
                            case 4:
                                Global.strValueCounter4 = substr.substring(6);
                                break;
                            case 5:
                                Global.strValueCounter5 = substr.substring(6);
                                break;
                            default:
                                // A digit above 5 is only logged, but the frame is still cleared
                                // and the reply-state flag still raised.
                                Log.d("Counter Default = ", substr);
                                break;
                        }
                        Global.dataReceivedTemporary = "";
                        Global.dataPrinterReplyStateReadyReading = true;
                    }
                    else if (Global.dataReceivedTemporary.contains("^1J01CS"))
                    {
                        int indexSubStringStart =  Global.dataReceivedTemporary.indexOf("»")+2;
                        int indexSubStringEnd =  Global.dataReceivedTemporary.indexOf("\r\n");
                        String substr = Global.dataReceivedTemporary.substring(indexSubStringStart, indexSubStringEnd);
                        // Same single-digit slot selection as the counters, with slots 0 to 2
                        // only.
                        int i = Integer.parseInt(substr.substring(6,7));
                        switch (i)
                        {
                            case 0:
                                Global.strValueShiftcode0 = substr.substring(6);
                                break;
                            case 1:
                                Global.strValueShiftcode1 = substr.substring(6);
                                break;
                            case 2:
                                Global.strValueShiftcode2 = substr.substring(6);
                                break;
                            default:
                                Log.d("Shiftcode Default = ", substr);
                                break;
                        }
                        Global.dataReceivedTemporary = "";
                        Global.dataPrinterReplyStateReadyReading = true;
                    }
                    else if (Global.dataReceivedTemporary.contains("^1k01CS"))
                    {
                        int indexSubStringStart =  Global.dataReceivedTemporary.indexOf("»")+2;
                        int indexSubStringEnd =  Global.dataReceivedTemporary.indexOf("\r\n");
                        String substr = Global.dataReceivedTemporary.substring(indexSubStringStart, indexSubStringEnd);
                        // Two digits pick the slot here, so "02" gives 2, and "07" parses to 7 and
                        // falls to the default case.
                        int i = Integer.parseInt(substr.substring(6,8));
                        // Set before the switch, so it becomes true even when the slot number is
                        // out of range.
                        Global.Flag_Boxlot = true;
                        switch (i)
                        {
                            case 0:
                                Global.strValueBoxlotCount0 = substr.substring(6);
                                break;
                            case 1:
                                Global.strValueBoxlotCount1 = substr.substring(6);
                                break;
                            case 2:
                                Global.strValueBoxlotCount2 = substr.substring(6);
                                break;
                            case 3:
                                Global.strValueBoxlotCount3 = substr.substring(6);
                                break;
                            default:
                                Log.d("Botlot Default = ", substr);
                                break;
                        }
                        Global.dataReceivedTemporary = "";
                        Global.dataPrinterReplyStateReadyReading = true;
                    }
                    else if (Global.dataReceivedTemporary.contains("^1h01CS"))
                    {

                        int indexSubStringStart =  Global.dataReceivedTemporary.indexOf("»")+2;
                        int indexSubStringEnd =  Global.dataReceivedTemporary.indexOf("\r\n");
                        String substr = Global.dataReceivedTemporary.substring(indexSubStringStart, indexSubStringEnd);
                        // The value keeps everything after the six skipped characters, and the
                        // flag marks that a dynamic value has arrived.
                        Global.strValueBarcodeDynamic = substr.substring(6);
                        Global.Flag_Barcode_Dynamic = true;
                        Global.dataReceivedTemporary = "";
                        Global.dataPrinterReplyStateReadyReading = true;
                    }
                    else if (Global.dataReceivedTemporary.contains("^1g01CS"))
                    {

                        int indexSubStringStart =  Global.dataReceivedTemporary.indexOf("»")+2;
                        int indexSubStringEnd =  Global.dataReceivedTemporary.indexOf("\r\n");
                        String substr = Global.dataReceivedTemporary.substring(indexSubStringStart, indexSubStringEnd);
                        // Same as the dynamic value, filling the static barcode value and its
                        // flag.
                        Global.strValueBarcodeStatic = substr.substring(6);
                        Global.Flag_Barcode_Static = true;
                        Global.dataReceivedTemporary = "";
                        Global.dataPrinterReplyStateReadyReading = true;
                    }
                    else if (Global.dataReceivedTemporary.contains("^1REFOR"))
                    {
                        try
                        {
                            // Only one character past "»" is skipped here, unlike the two in the
                            // branches above.
                            int indexSubStringStart =  Global.dataReceivedTemporary.indexOf("»") + 1;
                            int indexSubStringEnd =  Global.dataReceivedTemporary.indexOf("\r\n");
                            String substr = Global.dataReceivedTemporary.substring(indexSubStringStart, indexSubStringEnd);
                            // "«" is swapped for "#" before splitting on "»"; "a»b»c»d»e»f" splits
                            // into six parts, the minimum accepted.
                            substr = substr.replace("«", "#");
                            String[] arrSplitValueObjectRecived = substr.split("»");
                            // With five or fewer parts no value is changed, but the frame is still
                            // cleared and the reply-state flag is still raised.
                            if (arrSplitValueObjectRecived.length > 5)
                            {
                                Global.arrValueObjectRecived = arrSplitValueObjectRecived;
                                Global.strValueDate1 = arrSplitValueObjectRecived[0];
                                Global.strValueDate2 = arrSplitValueObjectRecived[1];
                                Global.strValueExpired1 = arrSplitValueObjectRecived[2];
                                Global.strValueExpired2 = arrSplitValueObjectRecived[3];
                                Global.strValueTime1 = arrSplitValueObjectRecived[4];
                                Global.strValueTime2 = arrSplitValueObjectRecived[5];
                                Global.strFormatDate1 = "["+Global.strDate1+arrSplitValueObjectRecived[0] +"]";
                                Global.strFormatDate2 = "["+Global.strDate2+arrSplitValueObjectRecived[1] +"]";
                                // An expired value longer than four characters gets a "-" after
                                // its first four, and the character at index 4 is dropped, so
                                // "abcdefg" becomes "abcd-fg"; four or fewer characters leave the
                                // brackets holding only the label.
                                Global.strFormatExpired1 = "["+Global.strExpired1+ (arrSplitValueObjectRecived[2].length()>4 ? arrSplitValueObjectRecived[2].substring(0, 4)+"-"+arrSplitValueObjectRecived[2].substring(5) :"") +"]";
                                Global.strFormatExpired2 = "["+Global.strExpired2+ (arrSplitValueObjectRecived[3].length()>4 ? arrSplitValueObjectRecived[3].substring(0, 4)+"-"+arrSplitValueObjectRecived[3].substring(5) :"")          +"]";
                                Global.strFormatTime1 = "["+Global.strTime1+arrSplitValueObjectRecived[4] +"]";
                                Global.strFormatTime2 = "["+Global.strTime2+arrSplitValueObjectRecived[5] +"]";

                            }
                            Global.dataReceivedTemporary = "";
                            Global.bufferData = null;
                            Global.dataPrinterReplyStateReadyReading = true;
                        }
                        catch (Exception e)
                        {
                            // Parse errors here are handled locally: the frame and raw bytes are
                            // cleared, and no ready flag is raised.
                            Log.d("1REFOR: ", e.getMessage());
                            Global.dataReceivedTemporary = "";
                            Global.bufferData = null;
                        }
                    }
                }

            } catch (IOException e) {
                // Reached on a failed read, end of stream or a closed socket; it stops both status
                // request loops through their flags, posts warning 3 and leaves the loop, ending
                // the thread.
                Log.d("TrangDongDeveloper", "Disconnect from device " + e.toString());
                Global.turnOnThreadRequestStatusOfPrinterSetting = false;
                Global.turnOnThreadRequestStatusOfPrinterStatus = false;
                PrinterSearchActivity.mHandlerInterfaceWarning.obtainMessage(3, 0, 0 ,null).sendToTarget();
                break;
            } catch (RuntimeException e) {
                // A malformed frame only clears the partial text and raw bytes, so one bad frame
                // does not end the connection.
                Log.d("TrangDongDeveloper", "Malformed data from device " + e.toString());
                Global.dataReceivedTemporary = "";
                Global.bufferData = null;
            }
            Log.d("End command", "End");
        }
    }

    /**
     * Returns true when the bytes were written and false after an IOException, and in that case it
     * also posts warning 6.
     */
    public boolean write(byte[] bytes)
    {
        boolean result = true;
        try {
            mmOutStream.write(bytes);
        } catch (IOException e) {
            Log.d("TrangDongDeveloper", "Cannot write data to device. Error: "+ e.toString());
            PrinterSearchActivity.mHandlerInterfaceWarning.obtainMessage(6, 0, 0 ,null).sendToTarget();
            result = false;
        }
        return result;
    }

    public void cancel()
    {
        try {
            // Closing the socket makes a blocked read in run throw, so the loop ends through its
            // disconnect handler; a failure while closing is ignored.
            mmSocket.close();
        } catch (IOException e) {

        }
    }
}

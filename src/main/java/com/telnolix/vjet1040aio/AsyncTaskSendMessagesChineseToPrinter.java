/*
 * Pushes one stored message to the printer over SendUDPCommand and then starts printing, running
 * the long, sleep-paced exchange on a background thread. onPreExecute disables the triggering
 * button and shows a progress dialog, doInBackground sends the setup commands, the per-item value
 * commands and one framed byte block per line, and onPostExecute reports the result and re-enables
 * the button. The line bytes come from ConvertLineMessagesToByteSend, which swaps each item's
 * character span for a short control sequence. Printer readiness is read from shared Global
 * fields, and the line frames are sent one at a time, each waiting for that flag.
 */
package com.telnolix.vjet1040aio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telnolix.vjet1040aio.custom.RelativeLayoutButtonMessage;
import com.telnolix.vjet1040aio.model.MessageItemDetail;
import com.telnolix.vjet1040aio.model.MessagesModel;
import com.telnolix.vjet1040aio.utils.EnumApp;
import com.telnolix.vjet1040aio.utils.Helper;

import java.nio.charset.Charset;
import java.util.ArrayList;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Sends one message to the printer in a fixed command order, then triggers printing. The button
 * stays disabled while the task runs.
 */
public class AsyncTaskSendMessagesChineseToPrinter extends AsyncTask<Void, Void, EnumApp.PrinterSettingResult> {
    /**
     * Disabled in onPreExecute and re-enabled in onPostExecute, so it stays locked for the whole
     * run whatever the result.
     */
    private RelativeLayoutButtonMessage btn_Activated;
    /**
     * Source of every command and byte block; it is read throughout doInBackground and never
     * changed here.
     */
    private MessagesModel messagesModelSend;
    /**
     * Must be an Activity: it is cast to Activity for strings and for finish() in the callbacks.
     */
    private Context mContext;
    /**
     * Created in onPreExecute and only dismissed in onPostExecute, so the two must run as a pair
     * on the UI thread.
     */
    private ProgressDialog pDialog;


    /**
     * Only stores its arguments; nothing is sent until execute() calls doInBackground.
     */
    public AsyncTaskSendMessagesChineseToPrinter(Context context, MessagesModel msgModel, RelativeLayoutButtonMessage btnActivated) {
        mContext = context;
        messagesModelSend = msgModel;
        btn_Activated = btnActivated;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        btn_Activated.setEnabled(false);// chặn sự kiện click tránh sự cố 2 lần click
        pDialog = new ProgressDialog(mContext);
        // The cast throws ClassCastException if the task was built with a non-Activity context.
        pDialog.setMessage(((Activity) mContext).getString(R.string.sending));
        pDialog.setIndeterminate(false);
        // Not cancelable, so the user cannot dismiss it while commands are still going out; only
        // onPostExecute closes it.
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    protected EnumApp.PrinterSettingResult doInBackground(Void... voids) {
        // Only the presence of the connection thread is checked; commands themselves go through
        // SendUDPCommand and their delivery is not confirmed until the line frames below.
        if (Global.mConnectedThread == null) {
            return EnumApp.PrinterSettingResult.NotConnect;
        }
        //Neu chon gui vao o nao tren may in
        int iPositionSaveMessagePrinter = messagesModelSend.getPositionSaveMessageOnPrinter();
        // A position of -2 or lower skips the storage command; -1 sends the new-message command,
        // and any value from 0 up sends that number as the slot. Either path adds a 2 s pause.
        if (iPositionSaveMessagePrinter > -2) {
            if (iPositionSaveMessagePrinter == -1) {
                SendUDPCommand.send_message("^1MCNEW" + "\0");
                SystemClock.sleep(2000);
            } else {
                // Example: position 3 sends "^1M05CS3" followed by a NUL terminator.
                SendUDPCommand.send_message("^1M05CS" + String.valueOf(iPositionSaveMessagePrinter) + "\0");
                SystemClock.sleep(2000);
            }
        }
        //Goi lenh set language
        SendUDPCommand.send_message("^1LANGU2" + "\0");
        // Each setup command is followed by a fixed pause instead of a reply check; language, font
        // type, height, name and no-beep pauses add up to 4.5 s, plus 2 s when a storage position
        // was sent.
        SystemClock.sleep(500);

        //Goi lenh font type
        SendUDPCommand.send_message("^1u02CS" + messagesModelSend.getFontType().toString() + "\0");
        SystemClock.sleep(1000);
        //Goi lenh set do cao message
        SendUDPCommand.send_message("^1U01CS" + messagesModelSend.getFontSize().toString() + "\0");
        SystemClock.sleep(500);
        //Goi lenh set message name
        SendUDPCommand.send_message("^1M07CS" + messagesModelSend.getMessagesName() + "\0");
        SystemClock.sleep(2000);
        //Goi command no beep
        SendUDPCommand.send_message("#NOBEEP#" + "\0");
        SystemClock.sleep(500);

        //So dong trong message
        int iTotalLineMessage = Global.GetNumberOfLineMessages(messagesModelSend.getFontSize());
        //Phai gui 2 dong Messages trong truong hop font type la tu tao va language in message la GB2312 bat chap dong co de trong hay khong (ma printer)
        if (Global.languageInputInMessage == EnumApp.LanguageInputInMessage.GB2312
                && messagesModelSend.getFontType() == EnumApp.MessagesFontType.CustomFont) {
            // Forcing two lines means a message with one display line still sends a second frame;
            // ConvertLineMessagesToByteSend returns an empty array for an index past the display
            // lines, so that frame carries a zero-length payload.
            iTotalLineMessage = 2;
        }
        // Item values go out before the line frames; all of them, including BoxLot parts, are sent
        // without waiting for a reply.
        ArrayList<byte[]> arrayMessageItemDetail = ConvertMessageItemDetailToByteSend(messagesModelSend, iTotalLineMessage);

        if (arrayMessageItemDetail != null) {

            for (int i = 0; i < arrayMessageItemDetail.size(); i++) {
                SendUDPCommand.send_data_in_byte(arrayMessageItemDetail.get(i));
                Log.d("ASYNC MESS ITEM DETAILS", String.valueOf(i + 1));
                // 800 ms per item command, so five items add 4 s before any line frame is sent.
                SystemClock.sleep(800);
            }
        }

        // One frame per line index from 0 to iTotalLineMessage - 1, built before any frame is
        // sent.
        ArrayList<byte[]> arrayLineMessages = GetArrayLineMessagesSendToPrinter(messagesModelSend, iTotalLineMessage);

        //De printer khong tu dong truyen TRUE ve dung delay, nen tu dong truyen lenh cho den khi nhan duoc TRUE tu may in
        for (int i = 0; i < arrayLineMessages.size(); i++) {
            // The flag is cleared before each send so a reply left over from an earlier frame
            // cannot count for this one.
            Global.dataPrinterReplyStateReadyReading = false;
            SendUDPCommand.send_data_in_byte(arrayLineMessages.get(i));
            Global.iCountTimeOut = 0;
            // This task only ever clears the flag, so the loop can end early only when other code
            // sets it. The longest wait is iTimeOut × iTimeDelay ms; with 50 and 100 that is 5 s
            // per line.
            while (Global.iCountTimeOut < Global.iTimeOut) {
                if (Global.dataPrinterReplyStateReadyReading) {
                    break;
                }
                Global.iCountTimeOut += 1;
                SystemClock.sleep(Global.iTimeDelay);
            }

            // One unanswered frame aborts the run with NotConnect; frames already sent stay on the
            // printer and the print command is never issued.
            if (!Global.dataPrinterReplyStateReadyReading) {
                return EnumApp.PrinterSettingResult.NotConnect;
            }
        }

        // Pause after the last acknowledged frame before the print command.
        SystemClock.sleep(1000);
        //Goi lenh in
        SendUDPCommand.send_message("^1R01CS1" + "\0");
        // Successful only means every line frame got the ready flag; the print command itself is
        // not acknowledged.
        return EnumApp.PrinterSettingResult.Successful;
    }

    @Override
    protected void onPostExecute(EnumApp.PrinterSettingResult printerSettingResult) {
        super.onPostExecute(printerSettingResult);
        btn_Activated.setEnabled(true);// reset sự kiện click cho button
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
        final Activity parent = (Activity) mContext;
        // Only NotConnect and Successful produce feedback; any other result just closes the dialog
        // and re-enables the button.
        if (printerSettingResult == EnumApp.PrinterSettingResult.NotConnect) {
            new AlertDialog.Builder(mContext)
                    .setTitle(parent.getString(R.string.connecting_status))
                    .setMessage(parent.getString(R.string.cannot_send_command_to_printer))
                    .setCancelable(false)
                    .setPositiveButton(parent.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        // Pressing OK closes the calling Activity, not just the alert.
                        public void onClick(DialogInterface dialog, int id) {
                            parent.finish();
                        }
                    })
                    .create()
                    .show();
        } else if (printerSettingResult == EnumApp.PrinterSettingResult.Successful) {
            // Success is shown as a toast with a custom inflated view instead of the default toast
            // text.
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View layout = inflater.inflate(R.layout.toast_green, null);
            TextView text = layout.findViewById(R.id.textViewToastBlue);
            text.setText(parent.getString(R.string.message_send_complete));
            Toast toast = new Toast(mContext);
            toast.setView(layout);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        }
    }

    private String GetStringMessageContentSendToPrinter(MessagesModel msgModel) {
        String strResult = "";
        for (int i = 0; i < msgModel.getMessageDisplay().size(); i++) {
            String strLine = "`@" + String.valueOf(i) + "`";
            String strLineMessage = ConvertLineMessagesToStringSend(msgModel, i);
            // An empty line becomes a single space, so each marker is followed by at least one
            // character.
            if (strLineMessage.equals("")) {
                strLineMessage = " ";
            }
            strLine += strLineMessage;

            strResult += strLine;
        }

        return strResult;
    }

    // Chuyển nội dung message để gửi qua máy in đơn vị tính là STRING
    private String ConvertLineMessagesToStringSend(MessagesModel msgModel, int iLineNo) {
        // Returns "" when the model is null or the line index is past the display lines.
        String strResult = "";
        if (msgModel != null) {
            if (iLineNo < msgModel.getMessageDisplay().size()) {
                strResult = msgModel.getMessageDisplay().get(iLineNo);
                int iCountTextChange = 0;

                // Items are applied one after another to the same string, each against positions
                // already shifted by the items before it.
                for (MessageItemDetail messageItemDetail : msgModel.getMessageContent().get(iLineNo)) {
                    // StaticBarcode and DynamicBarcode leave their case without assigning, so they
                    // keep this "`R`" token; any slot not listed in the switches below gets "",
                    // which deletes the item's text.
                    String strReplace = "`R`";
                    switch (messageItemDetail.getMessageItemType()) {
                        case Date:
                            switch (messageItemDetail.getMessageItemSlot()) {
                                case 0:
                                    strReplace = "`D`";
                                    break;
                                case 1:
                                    strReplace = "`Q`";
                                    break;
                                default:
                                    strReplace = "";
                                    break;
                            }
                            break;
                        case ExpireDate:
                            switch (messageItemDetail.getMessageItemSlot()) {
                                case 0:
                                    strReplace = "`E`";
                                    break;
                                case 1:
                                    strReplace = "`Y`";
                                    break;
                                default:
                                    strReplace = "";
                                    break;
                            }
                            break;
                        case Time:
                            switch (messageItemDetail.getMessageItemSlot()) {
                                case 0:
                                    strReplace = "`T`";
                                    break;
                                case 1:
                                    strReplace = "`H`";
                                    break;
                                default:
                                    strReplace = "";
                                    break;
                            }
                            break;
                        case Logo:
                            strReplace = "`L" + String.valueOf(messageItemDetail.getMessageItemSlot()) + "`";
                            break;
                        case StaticBarcode:

                            break;
                        case DynamicBarcode:

                            break;
                        case BoxLot:
                            switch (messageItemDetail.getMessageItemSlot()) {
                                case 0:
                                    strReplace = "`B00`/`B01`";
                                    break;
                                case 1:
                                    strReplace = "`B02`/`B03`";
                                    break;
                                default:
                                    strReplace = "";
                                    break;
                            }
                            break;
                        case ShiftCode:
                            switch (messageItemDetail.getMessageItemSlot()) {
                                case 0:
                                    strReplace = "`S0`";
                                    break;
                                case 1:
                                    strReplace = "`S1`";
                                    break;
                                case 2:
                                    strReplace = "`S2`";
                                    break;
                                default:
                                    strReplace = "";
                                    break;
                            }
                            break;
                        case Counter:
                            switch (messageItemDetail.getMessageItemSlot()) {
                                case 0:
                                    strReplace = "`C0`";
                                    break;
                                case 1:
                                    strReplace = "`C1`";
                                    break;
                                case 2:
                                    strReplace = "`C2`";
                                    break;
                                case 3:
                                    strReplace = "`C3`";
                                    break;
                                case 4:
                                    strReplace = "`C4`";
                                    break;
                                case 5:
                                    strReplace = "`C5`";
                                    break;
                                default:
                                    strReplace = "";
                                    break;
                            }
                            break;
                        default:
                            strReplace = "";
                            break;
                    }

                    // Item positions refer to the original display text; subtracting the running
                    // offset maps them onto the edited string. This is correct only if items are
                    // listed left to right and do not overlap.
                    int iStartPointMessageItem = messageItemDetail.getStartPointMessageItem() - iCountTextChange; // thay đổi ký tự đầu
                    int iEndpointMessageItem = messageItemDetail.getEndPointMessageItem() - iCountTextChange;

                    // Items out of range, or with start after end, are skipped silently and their
                    // text stays in the line.
                    if (iStartPointMessageItem <= iEndpointMessageItem && iStartPointMessageItem <= strResult.length() && iEndpointMessageItem <= strResult.length()) {
                        // Start is 1-based, so it is decremented to a 0-based index, while end is
                        // used as an exclusive 0-based index, which makes it inclusive in 1-based
                        // terms. Example: "Lot 12345" with start 5, end 9 keeps "Lot " and the
                        // empty tail.
                        iStartPointMessageItem--;

                        String strNewFirstPart = strResult.substring(0, iStartPointMessageItem);

                        String strLastPart = strResult.substring(iEndpointMessageItem, strResult.length());

                        strResult = strNewFirstPart + strReplace + strLastPart;

                        // The offset grows by item length minus token length. Example: a
                        // 5-character BoxLot replaced by the 11-character "`B00`/`B01`" adds -6,
                        // so later items move 6 characters to the right.
                        iCountTextChange += messageItemDetail.getTextCountMessageItem() - strReplace.length();
                    }
                }
            }
        }

        return strResult;
    }


    //Chuyển string sang mảng byte để gửi qua máy in
    private ArrayList<byte[]> GetArrayLineMessagesSendToPrinter(MessagesModel messagesModel, int iTotalLineMessage) {
        // Each frame is: the "^1E01CS" bytes, one byte with the total line count, two length
        // bytes, one byte with the 1-based line number, then the line payload.
        ArrayList<byte[]> arrayOutputMessages = new ArrayList<byte[]>();

        byte[] arraybytesCMD = new byte[0];
        arraybytesCMD = ArrayUtils.addAll(arraybytesCMD, "^1E01CS".getBytes());
        // The count is cast straight to one byte, so it only survives intact up to 127 lines.
        arraybytesCMD = ArrayUtils.addAll(arraybytesCMD, (byte) (iTotalLineMessage));

        for (int i = 0; i < iTotalLineMessage; i++) {
            byte[] byteFinal = new byte[0];
            byteFinal = ArrayUtils.addAll(byteFinal, arraybytesCMD);

            byte[] arrayMessagesLineByte = ConvertLineMessagesToByteSend(messagesModel, i);
            // The length covers only the payload bytes after the line-number byte, not the header.
            byte[] arrayLenLineMsgByteInHex = Helper.ConvertIntTo2bytesHexaFormat(arrayMessagesLineByte.length);
            byteFinal = ArrayUtils.addAll(byteFinal, arrayLenLineMsgByteInHex);
            //selected the line
            byteFinal = ArrayUtils.addAll(byteFinal, (byte) (i + 1));
            //add array messgaes byte to command;
            byteFinal = ArrayUtils.addAll(byteFinal, arrayMessagesLineByte);

            // The frames are only assembled here; doInBackground sends them one at a time, each
            // waiting for the ready flag.
            arrayOutputMessages.add(byteFinal);
        }

        return arrayOutputMessages;
    }

    // Chuyển nội dung message để gửi qua máy in đơn vị tính là BYTE
    private byte[] ConvertLineMessagesToByteSend(MessagesModel msgModel, int iLineNo) {
        // Stays empty when the model is null or the line index is past the display lines, which
        // gives a zero-length frame payload.
        byte[] arrayOutputMessages = new byte[0];
        byte[] arrayMessagesLine = new byte[0];
        if (msgModel != null) {
            if (iLineNo < msgModel.getMessageDisplay().size()) {

                String strLineMessages = msgModel.getMessageDisplay().get(iLineNo);
                // The text is converted, then encoded with the charset named by the current input
                // language. Byte offsets below assume two bytes per character in that encoding.
                strLineMessages = Global.ConvertStringToGB2312(strLineMessages);
                arrayMessagesLine = strLineMessages.getBytes(Charset.forName(Global.languageInputInMessage.toString()));
                int iCountTextChange = 0;

                // Same replacement pass as the string version but in bytes, with positions doubled
                // and the offset counted in bytes.
                for (MessageItemDetail messageItemDetail : msgModel.getMessageContent().get(iLineNo)) {
                    // Any slot not matched below keeps this initial pair, the same bytes as
                    // Counter slot 0. Time uses one pair for every slot, unlike the string
                    // version.
                    byte[] arrayCodeReplace = new byte[]{0x01, 0x10};

                    switch (messageItemDetail.getMessageItemType()) {
                        case Date:
                            switch (messageItemDetail.getMessageItemSlot()) {
                                case 0:
                                    arrayCodeReplace = new byte[]{0x01, 0x31};
                                    break;
                                case 1:
                                    arrayCodeReplace = new byte[]{0x01, 0x36};
                                    break;
                            }

                            break;
                        case ExpireDate:
                            switch (messageItemDetail.getMessageItemSlot()) {
                                case 0:
                                    arrayCodeReplace = new byte[]{0x01, 0x32};
                                    break;
                                case 1:
                                    arrayCodeReplace = new byte[]{0x01, 0x37};
                                    break;

                            }
                            break;
                        case Time:
                            arrayCodeReplace = new byte[]{0x01, 0x30};
                            break;
                        case Logo:
                            switch (messageItemDetail.getMessageItemSlot()) {
                                case 0:
                                    arrayCodeReplace = new byte[]{0x01, 0x40};
                                    break;
                                case 1:
                                    arrayCodeReplace = new byte[]{0x01, 0x41};
                                    break;
                                case 2:
                                    arrayCodeReplace = new byte[]{0x01, 0x42};
                                    break;
                                case 3:
                                    arrayCodeReplace = new byte[]{0x01, 0x43};
                                    break;
                            }
                            break;
                        case StaticBarcode:
                            arrayCodeReplace = new byte[]{0x01, 0x20};
                            break;
                        case DynamicBarcode:
                            arrayCodeReplace = new byte[]{0x01, 0x21};
                            break;
                        case BoxLot:
                            switch (messageItemDetail.getMessageItemSlot()) {
                                case 0:
                                    arrayCodeReplace = new byte[]{0x01, 0x50, (byte) 0xA3, (byte) 0xAF, 0x01, 0x51};
                                    break;
                                case 1:
                                    arrayCodeReplace = new byte[]{0x01, 0x52, (byte) 0xA3, (byte) 0xAF, 0x01, 0x53};
                                    break;
                            }
                            break;
                        case ShiftCode:
                            switch (messageItemDetail.getMessageItemSlot()) {
                                case 0:
                                    arrayCodeReplace = new byte[]{0x01, 0x33};
                                    break;
                                case 1:
                                    arrayCodeReplace = new byte[]{0x01, 0x34};

                                    break;
                                case 2:
                                    arrayCodeReplace = new byte[]{0x01, 0x35};
                                    break;
                            }
                            break;
                        case Counter:
                            switch (messageItemDetail.getMessageItemSlot()) {
                                case 0:
                                    arrayCodeReplace = new byte[]{0x01, 0x10};
                                    break;
                                case 1:
                                    arrayCodeReplace = new byte[]{0x01, 0x11};
                                    break;
                                case 2:
                                    arrayCodeReplace = new byte[]{0x01, 0x12};
                                    break;
                                case 3:
                                    arrayCodeReplace = new byte[]{0x01, 0x13};
                                    break;
                                case 4:
                                    arrayCodeReplace = new byte[]{0x01, 0x14};
                                    break;
                                case 5:
                                    arrayCodeReplace = new byte[]{0x01, 0x15};
                                    break;
                            }
                            break;

                    }

                    // Example: start 3, end 4 give byte start 6 and byte end 8 before the shift
                    // below.
                    int iStartPointMessageItem = (messageItemDetail.getStartPointMessageItem() * 2) - iCountTextChange; // thay đổi ký tự đầu
                    int iEndpointMessageItem = (messageItemDetail.getEndPointMessageItem() * 2) - iCountTextChange;

                    if (iStartPointMessageItem <= iEndpointMessageItem && iStartPointMessageItem <= arrayMessagesLine.length && iEndpointMessageItem <= arrayMessagesLine.length) {

                        // Subtracting 2 turns the 1-based character start into a 0-based byte
                        // index, so in the example bytes 4 to 7 are replaced.
                        iStartPointMessageItem -= 2;
                        byte[] arrayNewFirstPart = ArrayUtils.subarray(arrayMessagesLine, 0, iStartPointMessageItem);

                        byte[] arrayNewEndPart = ArrayUtils.subarray(arrayMessagesLine, iEndpointMessageItem, arrayMessagesLine.length);

                        arrayMessagesLine = ArrayUtils.addAll(new byte[0], arrayNewFirstPart);
                        arrayMessagesLine = ArrayUtils.addAll(arrayMessagesLine, arrayCodeReplace);
                        arrayMessagesLine = ArrayUtils.addAll(arrayMessagesLine, arrayNewEndPart);
                        // A 2-character item replaced by a 2-byte code adds 4 - 2 = 2 bytes to the
                        // offset; a 6-byte BoxLot code over 3 characters adds 0.
                        iCountTextChange += (messageItemDetail.getTextCountMessageItem() * 2) - (arrayCodeReplace.length);
                    }
                }
            }
            // Inside the null check, so a null model returns the empty array set at the start.
            arrayOutputMessages = ArrayUtils.addAll(arrayOutputMessages, arrayMessagesLine);
        }

        return arrayOutputMessages;
    }

    //Chuyển Message detail sang mảng byte để hiển thị
    private ArrayList<byte[]> ConvertMessageItemDetailToByteSend(MessagesModel msgModel, int iTotalLineMessage) {
        // Builds one NUL-terminated command per item value across the first iTotalLineMessage
        // lines, in line and item order.
        ArrayList<byte[]> arrayMessageItemDetail = new ArrayList<byte[]>();

        for (int iLineNo = 0; iLineNo < iTotalLineMessage; iLineNo++) {
            // getMessageContent() must hold a list for every index below iTotalLineMessage, since
            // get is called for each of them, even where the display has fewer lines.
            for (MessageItemDetail msgItem : msgModel.getMessageContent().get(iLineNo)) {
                String strCommand = "";

                switch (msgItem.getMessageItemType()) {
                    case Date:
                        switch (msgItem.getMessageItemSlot()) {
                            case 0:
                                strCommand = "^1A01CS";
                                break;
                            case 1:
                                strCommand = "^1N01CS";
                                break;
                        }
                        break;
                    case ExpireDate:
                        switch (msgItem.getMessageItemSlot()) {
                            case 0:
                                strCommand = "^1Z01CS";
                                break;
                            case 1:
                                strCommand = "^1Y01CS";
                                break;
                        }
                        break;
                    case Time:
                        switch (msgItem.getMessageItemSlot()) {
                            case 0:
                                strCommand = "^1I01CS";
                                break;
                            case 1:
                                strCommand = "^1D02CS";
                                break;
                        }
                        break;
                    case Logo:
                        // Logo items produce no command; neither do Date, ExpireDate or Time items
                        // with slots other than 0 and 1, because their command stays empty.
                        break;
                    case StaticBarcode:
                        strCommand = "^1g01CS";
                        break;
                    case DynamicBarcode:
                        strCommand = "^1h01CS";
                        break;
                    case BoxLot:
                        strCommand = "^1k01CS";
                        break;
                    case ShiftCode:
                        strCommand = "^1J01CS";
                        break;
                    case Counter:
                        strCommand = "^1C01CS";
                        break;
                }

                // Items with no command or a blank value are skipped. The value check uses trim,
                // but the untrimmed value is what gets sent.
                if (strCommand.trim().length() > 0 && !msgItem.getMessageItemValue().trim().equals("")) {
                    //message item detail type is box/lot
                    if (msgItem.getMessageItemType() == EnumApp.MessageItemType.BoxLot) {
                        // BoxLot values hold several parts separated by the character with code
                        // 29, and each part becomes its own command with the same prefix. Example:
                        // "A", code 29, "B" gives "^1k01CSA" and "^1k01CSB", each with a trailing
                        // NUL.
                        String strCharacterSplit = String.valueOf((char) 29);
                        String[] strArrayLotValue = msgItem.getMessageItemValue().split(strCharacterSplit);
                        for (int i = 0; i < strArrayLotValue.length; i++) {
                            // getBytes() with no argument encodes with the platform default
                            // charset, not the charset used for the line frames.
                            String strCmdMsgItem = strCommand + strArrayLotValue[i] + "\0";
                            arrayMessageItemDetail.add(strCmdMsgItem.getBytes());
                        }
                        continue;
                    }
                    String strCmdMsgItem = strCommand + msgItem.getMessageItemValue() + "\0";
                    arrayMessageItemDetail.add(strCmdMsgItem.getBytes());
                }
            }
        }
        return arrayMessageItemDetail;
    }

}

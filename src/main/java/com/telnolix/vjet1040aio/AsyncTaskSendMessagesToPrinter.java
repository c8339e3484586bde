/*
 * Pushes one stored message to the printer over UDP as a paced sequence of text commands, running
 * off the UI thread through Android's AsyncTask. onPreExecute disables the triggering button and
 * shows a blocking progress dialog. doInBackground then sends, with a sleep after each, the hold,
 * slot, language, font, name, per-item value packets, the full message content and the release.
 * onPostExecute restores the button and reports the result on the Activity. Message text comes
 * from ConvertLineMessagesToStringSend, which swaps each item's placeholder span in a display line
 * for a backtick-delimited field code, while ConvertMessageItemDetailToByteSend turns item values
 * into separate command packets; Global.mConnectedThread and three Global flags are shared state
 * read or reset here.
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
import com.telnolix.vjet1040aio.utils.ConstantOfDistributor;
import com.telnolix.vjet1040aio.utils.EnumApp;

import java.util.ArrayList;

/**
 * Takes no input and reports no progress, yielding a PrinterSettingResult; as with any AsyncTask,
 * an instance can be executed only once, so each send needs a new object.
 */
public class AsyncTaskSendMessagesToPrinter extends AsyncTask<Void, Void, EnumApp.PrinterSettingResult> {

    /**
     * Must be an Activity, since onPostExecute casts it to one to show the dialog and finish the
     * screen.
     */
    private Context mContext;
    private MessagesModel messagesModelSend;
    /**
     * The button that started the send; it stays disabled from onPreExecute until onPostExecute,
     * so it cannot start a second overlapping send.
     */
    private RelativeLayoutButtonMessage btn_Activated;
    /**
     * Created in onPreExecute and dismissed in onPostExecute, so it covers the whole paced
     * sequence.
     */
    private ProgressDialog pDialog;

    public AsyncTaskSendMessagesToPrinter(Context mContext, MessagesModel messagesModel, RelativeLayoutButtonMessage btn_Activated) {
        this.mContext = mContext;
        this.messagesModelSend = messagesModel;
        this.btn_Activated = btn_Activated;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.btn_Activated.setEnabled(false);

        pDialog = new ProgressDialog(mContext);
        pDialog.setMessage(mContext.getString(R.string.sending));
        pDialog.setIndeterminate(false);
        // Non-cancelable, so the user cannot close the dialog while the background sends are still
        // running.
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    protected EnumApp.PrinterSettingResult doInBackground(Void... params) {
        // Returns before any command goes out, so no hold is started when there is no connection;
        // onPostExecute turns this result into an alert that finishes the Activity.
        if (Global.mConnectedThread == null) {
            return EnumApp.PrinterSettingResult.NotConnect;
        }

        SendUDPCommand.send_message("^1R01CS0\0"); //send command 'Start hold'
        // The fixed pauses add up to at least 10.5 s per send: 3000 here, 1000 and 500 for the
        // fonts, 2000 for the name, 500 after NOBEEP and 3500 after the content. On top come 2000
        // for slot creation, 500 per language command and 800 per item packet; two item packets,
        // Latin input and a free slot give 10500 + 2000 + 1000 + 1600 = 15100 ms.
        SystemClock.sleep(3000);

        // Picks the printer slot: -1 requests a free slot, 0 or more names that slot (3 gives
        // "^1M05CS3"), and -2 or less skips the creation command entirely.
        int positionMessageOnPrinter = messagesModelSend.getPositionSaveMessageOnPrinter();
        if (positionMessageOnPrinter > -2) {
            if (positionMessageOnPrinter == -1) {
                SendUDPCommand.send_message("^1MCNEW\0"); // send command 'Create message on position free'
                //Save message
                SystemClock.sleep(2000);
            } else {
                SendUDPCommand.send_message("^1M05CS" + String.valueOf(positionMessageOnPrinter) + "\0"); // send command 'Create message on position'
                //Save message
                SystemClock.sleep(2000);
            }
        }

        //set language
        if (Global.languageInputInMessage == EnumApp.LanguageInputInMessage.Latin) {
            // Only Latin and Russian send a language command; any other input language sends
            // nothing and skips the 500 ms wait.
            SendUDPCommand.send_message("^1LANGU0\0");
            SystemClock.sleep(500);
        } else if (Global.languageInputInMessage == EnumApp.LanguageInputInMessage.Russian) {
            SendUDPCommand.send_message("^1LANGU1\0");
            SystemClock.sleep(500);
        }

        //Send Font type and Font size
        SendUDPCommand.send_message("^1u02CS" + messagesModelSend.getFontType().toString() + "\0");
        SystemClock.sleep(1000);
        // Both font values reach the printer as their toString() text appended to the command
        // prefix.
        SendUDPCommand.send_message("^1U01CS" + messagesModelSend.getFontSize().toString() + "\0");
        SystemClock.sleep(500);
        //Save messages name
        SendUDPCommand.send_message("^1M07CS" + messagesModelSend.getMessagesName() + "\0"); //command send message name
        SystemClock.sleep(2000);

        //Send BEEP Off
        SendUDPCommand.send_message("#NOBEEP#\0");
        SystemClock.sleep(500);

        //Send Messages
        int numberLine = Global.GetNumberOfLineMessages(messagesModelSend.getFontSize());
        ArrayList<byte[]> arrayContentMessageSend;
        arrayContentMessageSend = ConvertMessageItemDetailToByteSend(messagesModelSend, numberLine);
        if (arrayContentMessageSend != null) {
            for (int i = 0; i < arrayContentMessageSend.size(); i++) {
                SendUDPCommand.send_data_in_byte(arrayContentMessageSend.get(i));
                Log.d("ASYNC MESS ITEM DETAILS", String.valueOf(i + 1));
                // 800 ms between packets, so a message with five item packets adds 4 s to the
                // send.
                SystemClock.sleep(800);
            }
        }

        //set language again before sending the message content
        if (Global.languageInputInMessage == EnumApp.LanguageInputInMessage.Latin) {
            SendUDPCommand.send_message("^1LANGU0\0");
            SystemClock.sleep(500);
        } else if (Global.languageInputInMessage == EnumApp.LanguageInputInMessage.Russian) {
            SendUDPCommand.send_message("^1LANGU1\0");
            SystemClock.sleep(500);
        }

        // One command carries every display line inline; lines "A" and "" become "^1M01CS`@0`A`@1`
        // " followed by the NUL terminator.
        String command = "^1M01CS" + GetStringMessageContentSendToPrinter(messagesModelSend) + "\0";
        SendUDPCommand.send_message(command);
        SystemClock.sleep(3500);

        // Releases the hold opened by "^1R01CS0" at the start, closing the sequence before the
        // flags are reset.
        SendUDPCommand.send_message("^1R01CS1\0"); //send command 'End hold'

        // These flags feed the range check in ConvertLineMessagesToStringSend on later sends.
        // They are cleared only on this path, never after a NotConnect return.
        Global.Flag_Boxlot = false;
        Global.Flag_Barcode_Dynamic = false;
        Global.Flag_Barcode_Static = false;

        // Reached whenever the connection check at the top passed; no step in between changes the
        // result.
        return EnumApp.PrinterSettingResult.Successful;
    }

    /**
     * Builds one command per line for numberLine lines: "^1M11CS", the line count, "`@", the
     * converted line index, a backtick, then the converted line text, then NUL.
     */
    private ArrayList<String> GetArrayLineMessagesSendToPrinter(MessagesModel messagesModel, int numberLine) {
        ArrayList<String> listString = new ArrayList<>();
        for (int currentLine = 0; currentLine < numberLine; currentLine++) {
            String lineCommand = "^1M11CS" + numberLine + "`@" + Global.ConvertIntToString(currentLine) + "`";
            String valueLineTemp = ConvertLineMessagesToStringSend(messagesModel, currentLine);

            // An empty converted line becomes a single space, so every line command carries at
            // least one character of text.
            valueLineTemp = valueLineTemp.equals("") ? " " : valueLineTemp;
            lineCommand += valueLineTemp;
            lineCommand = lineCommand + "\0";
            listString.add(lineCommand);
        }
        return listString;
    }

    /**
     * Walks the same lines but lays each command out as "^1M11CS", the converted one-based line
     * number, the converted line count, a zero-padded three-digit text length and the text, with
     * no backtick markers.
     */
    private ArrayList<String> GetArrayLineMessagesHeSendToPrinter(MessagesModel messagesModel, int numberLine) {
        ArrayList<String> listString = new ArrayList<>();
        for (int currentLine = 0; currentLine < numberLine; currentLine++) {
            String lineCommand = "^1M11CS" + Global.ConvertIntToString(currentLine + 1);
            String valueLineTemp = ConvertLineMessagesToStringSend(messagesModel, currentLine);

            valueLineTemp = valueLineTemp.equals("") ? " " : valueLineTemp;
            // For the text "AB" this gives "002"; a length of 1000 or more widens past three
            // digits, because %03d only pads and never truncates.
            String len_value_line = String.format("%03d", valueLineTemp.length());
            lineCommand += Global.ConvertIntToString(numberLine) + len_value_line + valueLineTemp;
            lineCommand = lineCommand + "\0";
            listString.add(lineCommand);
        }
        return listString;
    }

    @Override
    protected void onPostExecute(EnumApp.PrinterSettingResult printerSettingResult) {
        super.onPostExecute(printerSettingResult);

        // Runs on the UI thread and re-enables the button for every result, NotConnect included.
        this.btn_Activated.setEnabled(true);

        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }

        // Throws ClassCastException unless the context given to the constructor is an Activity.
        final Activity activity = (Activity) mContext;

        // A connection failure ends the screen: the dialog cannot be cancelled, and its only
        // button finishes the Activity.
        if (printerSettingResult == EnumApp.PrinterSettingResult.NotConnect) {
            new AlertDialog.Builder(mContext)
                    .setTitle(activity.getString(R.string.connecting_status))
                    .setMessage(activity.getString(R.string.cannot_send_command_to_printer))
                    .setCancelable(false)
                    .setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            activity.finish();
                        }
                    })
                    .create()
                    .show();
        } else if (printerSettingResult == EnumApp.PrinterSettingResult.Successful) {
            // Success is shown as a long toast inflated from the toast_green layout; any other
            // result value shows nothing.
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View layout = inflater.inflate(R.layout.toast_green, null);
            TextView textView = layout.findViewById(R.id.textViewToastBlue);
            textView.setText(mContext.getString(R.string.message_send_complete));

            Toast toast = new Toast(mContext);
            toast.setView(layout);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        }
    }

    private String GetStringMessageContentSendToPrinter(MessagesModel messagesModel) {
        String messageContentSend = "";
        for (int currentLineMessage = 0; currentLineMessage < messagesModel.getMessageDisplay().size(); currentLineMessage++) {
            String lineSegment = "`@" + String.valueOf(currentLineMessage) + "`";
            String valueLineTemp = ConvertLineMessagesToStringSend(messagesModel, currentLineMessage);

            valueLineTemp = valueLineTemp.equals("") ? " " : valueLineTemp;
            lineSegment += valueLineTemp;
            messageContentSend += lineSegment;
        }
        return messageContentSend;
    }

    /**
     * Returns one display line with each item's placeholder span replaced by its printer field
     * code, or "" for a null model or a line index past getMessageDisplay(). Items are applied in
     * list order, and their positions refer to the original line, so deltaPosition tracks how far
     * earlier replacements have moved the text. getMessageContent() needs an entry for the same
     * line index.
     */
    private String ConvertLineMessagesToStringSend(MessagesModel messagesModelSend, int currentLine) {
        String lineMessageTemp = "";
        if (messagesModelSend != null && currentLine < messagesModelSend.getMessageDisplay().size()) {
            lineMessageTemp = messagesModelSend.getMessageDisplay().get(currentLine);

            int deltaPosition = 0;
            ArrayList<MessageItemDetail> messageItemDetails = messagesModelSend.getMessageContent().get(currentLine);
            for (MessageItemDetail messageItemDetail : messageItemDetails) {
                // Every branch below overwrites this initial value; an unknown slot yields "",
                // which deletes the placeholder text outright.
                String messageItemValueToChange = "`R`";
                switch (messageItemDetail.getMessageItemType()) {
                    case Counter:
                        switch (messageItemDetail.getMessageItemSlot()) {
                            case 0:
                                messageItemValueToChange = "`C0`";
                                break;
                            case 1:
                                messageItemValueToChange = "`C1`";
                                break;
                            case 2:
                                messageItemValueToChange = "`C2`";
                                break;
                            case 3:
                                messageItemValueToChange = "`C3`";
                                break;
                            case 4:
                                messageItemValueToChange = "`C4`";
                                break;
                            case 5:
                                messageItemValueToChange = "`C5`";
                                break;
                            default:
                                messageItemValueToChange = "";
                                break;
                        }
                        break;
                    case Time:
                        switch (messageItemDetail.getMessageItemSlot()) {
                            case 0:
                                messageItemValueToChange = "`T`";
                                break;
                            case 1:
                                messageItemValueToChange = "`H`";
                                break;
                            default:
                                messageItemValueToChange = "";
                                break;
                        }
                        break;
                    case Date:
                        // The Domino_G20i build writes the slot number straight into the code, so
                        // slot 2 gives "`D2`"; other builds map only slots 0 and 1.
                        if (ConstantOfDistributor.BUILD_OF_AGENT == EnumApp.BuildOfAgent.Domino_G20i) {
                            messageItemValueToChange = "`D" + messageItemDetail.getMessageItemSlot() + "`";
                        } else {
                            switch (messageItemDetail.getMessageItemSlot()) {
                                case 0:
                                    messageItemValueToChange = "`D`";
                                    break;
                                case 1:
                                    messageItemValueToChange = "`Q`";
                                    break;
                                default:
                                    messageItemValueToChange = "";
                                    break;
                            }
                        }
                        break;
                    case ExpireDate:
                        // Same split as Date: E plus the slot on Domino_G20i, otherwise slot 0
                        // gives "`E`" and slot 1 gives "`Y`".
                        if (ConstantOfDistributor.BUILD_OF_AGENT == EnumApp.BuildOfAgent.Domino_G20i) {
                            messageItemValueToChange = "`E" + messageItemDetail.getMessageItemSlot() + "`";
                        } else {
                            switch (messageItemDetail.getMessageItemSlot()) {
                                case 0:
                                    messageItemValueToChange = "`E`";
                                    break;
                                case 1:
                                    messageItemValueToChange = "`Y`";
                                    break;
                                default:
                                    messageItemValueToChange = "";
                                    break;
                            }
                        }
                        break;
                    case Logo:
                        // The slot is used as is, so slot 7 gives "`L7`".
                        messageItemValueToChange = "`L" + String.valueOf(messageItemDetail.getMessageItemSlot()) + "`";
                        break;
                    case ShiftCode:
                        switch (messageItemDetail.getMessageItemSlot()) {
                            case 0:
                                messageItemValueToChange = "`S0`";
                                break;
                            case 1:
                                messageItemValueToChange = "`S1`";
                                break;
                            case 2:
                                messageItemValueToChange = "`S2`";
                                break;
                            default:
                                messageItemValueToChange = "";
                                break;
                        }
                        break;
                    case BoxLot:
                        // A box/lot item expands to two codes joined by a slash, 11 characters
                        // long, whatever the length of the placeholder it replaces.
                        switch (messageItemDetail.getMessageItemSlot()) {
                            case 0:
                                messageItemValueToChange = "`B00`/`B01`";
                                break;
                            case 1:
                                messageItemValueToChange = "`B02`/`B03`";
                                break;
                            default:
                                messageItemValueToChange = "";
                                break;
                        }
                        break;
                    case DynamicBarcode:
                        // Both barcode types share the "`R`" code.
                        messageItemValueToChange = "`R`";
                        break;
                    case StaticBarcode:
                        messageItemValueToChange = "`R`";
                        break;
                    default:
                        messageItemValueToChange = "";
                        break;
                }
                // Replace the item's placeholder text in the line with the printer field code
                int startPositionMessageItem = messageItemDetail.getStartPointMessageItem() - deltaPosition;
                int endPositionMessageItem = messageItemDetail.getEndPointMessageItem() - deltaPosition;
                // A negative start is moved to 1, the first character.
                if (startPositionMessageItem < 0)
                    startPositionMessageItem = 1;
                // A span that is reversed or runs past the text is left untouched unless
                // Global.Flag_Boxlot is set; in that case the replacement still happens, with the
                // end clipped to the text length.
                if (!((startPositionMessageItem > endPositionMessageItem || startPositionMessageItem > lineMessageTemp.length() || endPositionMessageItem > lineMessageTemp.length()) && !Global.Flag_Boxlot)) {

                    if (endPositionMessageItem > lineMessageTemp.length()) {
                        endPositionMessageItem = lineMessageTemp.length();
                    }
                    // Example: "Lot 12345 end" with a slot-0 counter at 5..9 becomes "Lot " +
                    // "`C0`" + " end".
                    lineMessageTemp = lineMessageTemp.substring(0, startPositionMessageItem - 1)
                            + messageItemValueToChange
                            + lineMessageTemp.substring(endPositionMessageItem, lineMessageTemp.length());
                    // The shift grows by the item's text count minus the code length, not by the
                    // span actually cut; above, 5 - 4 = 1, so the next item's positions move left
                    // by one.
                    deltaPosition = deltaPosition + messageItemDetail.getTextCountMessageItem() - messageItemValueToChange.length();
                }
            }
        }
        return lineMessageTemp;
    }

    /**
     * Produces the value packets sent before the message content. For the first numberLine lists
     * of getMessageContent(), each item with a known prefix and a non-blank value becomes prefix +
     * value + NUL, encoded with the platform default charset. getMessageContent() must hold at
     * least numberLine lists.
     */
    private ArrayList<byte[]> ConvertMessageItemDetailToByteSend(MessagesModel messagesModelSend, int numberLine) {
        ArrayList<byte[]> messageByteSend = new ArrayList<>();
        for (int currentLine = 0; currentLine < numberLine; currentLine++) {
            ArrayList<MessageItemDetail> messageItemDetails = messagesModelSend.getMessageContent().get(currentLine);
            for (MessageItemDetail messageItemDetail : messageItemDetails) {
                String command = "";
                switch (messageItemDetail.getMessageItemType()) {
                    case Counter:
                        // Counter, BoxLot and ShiftCode use one prefix for every slot, whereas
                        // their field codes in the line text vary by slot.
                        command = "^1C01CS";
                        break;
                    case BoxLot:
                        command = "^1k01CS";
                        break;
                    case Time:
                        switch (messageItemDetail.getMessageItemSlot()) {
                            case 0:
                                command = "^1I01CS";
                                break;
                            case 1:
                                command = "^1D02CS";
                                break;
                            default:
                                command = "";
                                break;
                        }
                        break;
                    case Date:
                        if (ConstantOfDistributor.BUILD_OF_AGENT == EnumApp.BuildOfAgent.Domino_G20i) {
                            // On Domino_G20i the slot sits inside the prefix, so slot 2 gives
                            // "^1A21CS"; the same pattern applies to ExpireDate with "^1Z".
                            command = "^1A" + messageItemDetail.getMessageItemSlot() + "1CS";
                        } else {
                            switch (messageItemDetail.getMessageItemSlot()) {
                                case 0:
                                    command = "^1A01CS";
                                    break;
                                case 1:
                                    command = "^1N01CS";
                                    break;
                                default:
                                    command = "";
                                    break;
                            }
                        }
                        break;
                    case ExpireDate:
                        if (ConstantOfDistributor.BUILD_OF_AGENT == EnumApp.BuildOfAgent.Domino_G20i) {
                            command = "^1Z" + messageItemDetail.getMessageItemSlot() + "1CS";
                        } else {
                            switch (messageItemDetail.getMessageItemSlot()) {
                                case 0:
                                    command = "^1Z01CS";
                                    break;
                                case 1:
                                    command = "^1Y01CS";
                                    break;
                                default:
                                    command = "";
                                    break;
                            }
                        }
                        break;
                    case ShiftCode:
                        command = "^1J01CS";
                        break;
                    case DynamicBarcode:
                        command = "^1h01CS";
                        break;
                    case StaticBarcode:
                        command = "^1g01CS";
                        break;
                    default:
                        command = "";
                        break;
                }
                // Items whose type or slot maps to no prefix, or whose value is blank, produce no
                // packet.
                if (command.trim().length() > 0 && !messageItemDetail.getMessageItemValue().trim().equals("")) {
                    if (messageItemDetail.getMessageItemType() == EnumApp.MessageItemType.BoxLot) {
                        // Box/lot values are separated by the GS (0x1D) character
                        String[] textBoxlot = messageItemDetail.getMessageItemValue().split(String.valueOf((char) 0x1D));
                        for (int i = 0; i < textBoxlot.length; i++) {
                            String byteSendCommandBoxlot = command + textBoxlot[i];
                            byteSendCommandBoxlot = byteSendCommandBoxlot + "\0";
                            messageByteSend.add(byteSendCommandBoxlot.getBytes());
                        }
                    } else {
                        String byteSendCommand = command + messageItemDetail.getMessageItemValue();
                        byteSendCommand = byteSendCommand + "\0";
                        messageByteSend.add(byteSendCommand.getBytes());

                        // On Domino_G20i a barcode value packet is followed by a second packet
                        // holding only the item's text repeat spacing and NUL.
                        if (ConstantOfDistributor.BUILD_OF_AGENT == EnumApp.BuildOfAgent.Domino_G20i) {
                            if (messageItemDetail.getMessageItemType() == EnumApp.MessageItemType.StaticBarcode 
                                || messageItemDetail.getMessageItemType() == EnumApp.MessageItemType.DynamicBarcode) {
                                messageByteSend.add((messageItemDetail.getTextRepeatSpacing() + "\0").getBytes());
                            }
                        }
                    }
                }
            }
        }
        return messageByteSend;
    }
}

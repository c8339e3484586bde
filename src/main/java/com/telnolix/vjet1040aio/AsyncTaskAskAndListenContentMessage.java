/*
 * Fetches the stored content of one printer message slot, shows it in an editable dialog, and lets
 * the user print that slot or open it in the designer. The background step clears the shared
 * Global reply buffer and sends a query carrying messagePos over SendUDPCommand. It then polls a
 * Global ready flag. onPostExecute either shows an error dialog that finishes the Activity, or
 * decodes the reply: backtick codes become bracket tokens or Global format strings, the text is
 * split into lines, a font layout is chosen, and per-line MessageItemDetail lists sorted by
 * position are stored in a MessagesModel. The Print button starts the nested task, which waits two
 * seconds and then sends the print command for the same slot.
 */
package com.telnolix.vjet1040aio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telnolix.vjet1040aio.model.MessageItemDetail;
import com.telnolix.vjet1040aio.model.MessagesModel;
import com.telnolix.vjet1040aio.model.ObjectModel;
import com.telnolix.vjet1040aio.utils.EnumApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * Follows the usual AsyncTask order: onPreExecute and onPostExecute run on the UI thread and
 * doInBackground runs on a worker thread, so only the background step may block. The Integer
 * result is one of the four constants below and selects which dialog onPostExecute shows.
 */
public class AsyncTaskAskAndListenContentMessage extends AsyncTask<Void, Void, Integer> {

    // Định nghĩa kịch bản sẽ có khi gửi lệnh in đến máy in
    private static final int NOT_CONNECT = 0;
    /**
     * Set when a reply arrived and does not start with the printing prefix. It is the only result
     * that goes on to decode and display content.
     */
    private static final int RESPONSE_MESSAGE_CONTENT = 1;
    /**
     * Set when the reply starts with "^1R01CS1". onPostExecute then shows an information dialog
     * and finishes the Activity instead of decoding.
     */
    private static final int RESPONSE_IS_PRINTING = 2;
    /**
     * Left after every poll attempt misses: a connection object existed but the reply flag was
     * never seen.
     */
    private static final int NOT_RESPONSE = 3;

    /**
     * Sleep in milliseconds between polls. With 8 attempts, the wait before NOT_RESPONSE is about
     * 8 × 1000 = 8000 ms.
     */
    private int timeDelay = 1000;

    /**
     * Cast to Activity in onPreExecute and onPostExecute, so the caller must pass an Activity or
     * those casts throw ClassCastException.
     */
    private Context mContext;
    /**
     * Created and shown in onPreExecute and dismissed in onPostExecute, so it covers the whole
     * wait for the reply.
     */
    private ProgressDialog pDialog;

    /**
     * Slot number written into the query and, later, into the print command. The nested task's
     * toast shows it plus one.
     */
    private int messagePos;
    /**
     * Put into the name field and into the MessagesModel; it is not read from the printer reply.
     */
    private String nameMessage;

    /**
     * Stores only the arguments; no dialog or network work happens until execute() runs
     * onPreExecute.
     */
    public AsyncTaskAskAndListenContentMessage(Context context, int messagePos, String nameMessage) {
        this.mContext = context;
        this.messagePos = messagePos;
        this.nameMessage = nameMessage;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Not cancelable, so the user cannot dismiss it during the poll of up to about eight
        // seconds.
        pDialog = new ProgressDialog(mContext);
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.setMessage(((Activity)mContext).getString(R.string.get_real_parameters_from_printer));
        pDialog.show();
    }

    /**
     * Returns one of the result constants after at most eight sleeps. It never touches views and
     * leaves all UI work to onPostExecute.
     */
    @Override
    protected Integer doInBackground(Void... voids) {
        // Starts as NOT_CONNECT, so a missing connection returns it without entering the loop.
        int result = NOT_CONNECT;

        // Only a non-null Global.mConnectedThread counts as connected; the reply itself is awaited
        // through the Global fields below.
        if(Global.mConnectedThread != null) {
            // Clearing the buffer and flag before sending keeps an earlier reply from being taken
            // as the answer to this query. This class only reads the flag afterward and never sets
            // it true.
            Global.dataContentMessageWithIndex = "";
            Global.dataContentMessageWithIndexReadyReading = false;
            int second = 0;

            // The query is the fixed prefix, the decimal slot number and a NUL terminator; for
            // example, slot 3 gives "^1M04CS3\0".
            SendUDPCommand.send_message("^1M04CS" + String.valueOf(messagePos) + "\0");


            // Polls the reply flag up to 8 times with a timeDelay sleep after each miss, which
            // gives about 8 seconds at 1000 ms. If the flag never turns true, the last pass leaves
            // result at NOT_RESPONSE.
            while (second < 8) {
                if (Global.dataContentMessageWithIndexReadyReading) {
                    // Đưa ra phản hồi khi thành công
                    if(Global.dataContentMessageWithIndex.startsWith("^1R01CS1")) {
                        result = RESPONSE_IS_PRINTING;
                    }
                    else {
                        result = RESPONSE_MESSAGE_CONTENT;
                    }
                    break;
                }

                second++;
                // Set on every miss, so the value left when second reaches 8 is NOT_RESPONSE; a
                // hit on a later pass overwrites it before breaking.
                result = NOT_RESPONSE;
                SystemClock.sleep(timeDelay);
            }
        }
        else {
            result = NOT_CONNECT;
        }

        return result;
    }

    /**
     * Runs on the UI thread after the poll. The failure and busy results each end in a dialog that
     * finishes the Activity. Only RESPONSE_MESSAGE_CONTENT goes on to decode the reply held in
     * Global.dataContentMessageWithIndex.
     */
    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);

        // The wait dialog is dismissed for every result before any other dialog appears.
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }

        // All dialog strings and finish calls go through this cast.
        Activity activity = (Activity) mContext;

        // Each failure result shows a non-cancelable dialog whose only button finishes the
        // Activity, so the user leaves this screen after a failed query.
        if(result == NOT_CONNECT) {
            new AlertDialog.Builder(mContext)
                    .setTitle(activity.getString(R.string.connecting_status))
                    .setMessage(activity.getString(R.string.cannot_send_command_to_printer))
                    .setCancelable(false)
                    .setPositiveButton(activity.getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    activity.finish();
                                }
                            })
                    .create().show();
        }
        else if(result == NOT_RESPONSE) {
            new AlertDialog.Builder(mContext)
                    .setTitle(activity.getString(R.string.connecting_status))
                    .setMessage(activity.getString(R.string.printer_not_response))
                    .setCancelable(false)
                    .setPositiveButton(activity.getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    activity.finish();
                                }
                            })
                    .create().show();
        }
        else if(result == RESPONSE_IS_PRINTING) {
            // A busy reply is reported as information, but it still finishes the Activity like the
            // error cases.
            new AlertDialog.Builder(mContext)
                    .setTitle(activity.getString(R.string.information))
                    .setMessage(activity.getString(R.string.the_printer_is_printing))
                    .setCancelable(false)
                    .setPositiveButton(activity.getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    activity.finish();
                                }
                            })
                    .create().show();
        }
        else if(result == RESPONSE_MESSAGE_CONTENT) {
            //Message content check
            String dataReceived = Global.ConvertGB2312ToString(Global.dataContentMessageWithIndex);
            // Number of lines to fill. It is 1 when the decoded reply is shorter than two
            // characters; otherwise it is the character at index 1 converted by
            // Global.ConvertStringToInt. It picks the font in the fallback branch below and bounds
            // the fill loop.
            int fontMaxLine = 1;
            if(dataReceived.length() >= 2) {
                fontMaxLine = Global.ConvertStringToInt(dataReceived.substring(1,2));
            }

            //Convert dataReceived
            if (dataReceived.contains("`T`")) {
                // Replacement order matters: each step works on the output of the previous one.
                // The six date and time codes become the Global format strings that the item scan
                // later searches for.
                dataReceived = dataReceived.replace("`T`", Global.strFormatTime1);
            }
            if (dataReceived.contains("`D`")) {
                dataReceived = dataReceived.replace("`D`", Global.strFormatDate1);
            }
            if (dataReceived.contains("`E`")) {
                dataReceived = dataReceived.replace("`E`", Global.strFormatExpired1);
            }
            if (dataReceived.contains("`H`")) {
                // The second set of time, date and expiry codes maps to the second set of format
                // strings, which the item scan records with index 1.
                dataReceived = dataReceived.replace("`H`", Global.strFormatTime2);
            }
            if (dataReceived.contains("`Q`")) {
                dataReceived = dataReceived.replace("`Q`", Global.strFormatDate2);
            }
            if (dataReceived.contains("`Y`")) {
                dataReceived = dataReceived.replace("`Y`", Global.strFormatExpired2);
            }
            if (dataReceived.contains("`B00`")) {
                // Box-lot codes become an opening marker and a closing marker. The item scan
                // records a box lot only when both markers of the same pair are present. "[BL01:C1
                // " is 9 characters, matching the fixed length used there.
                dataReceived = dataReceived.replace("`B00`", "[BL01:C1 ");
            }
            if (dataReceived.contains("`B01`")) {
                dataReceived = dataReceived.replace("`B01`", " BL01:C2]");
            }
            if (dataReceived.contains("`B02`")) {
                dataReceived = dataReceived.replace("`B02`", "[BL02:C1 ");
            }
            if (dataReceived.contains("`B03`")) {
                dataReceived = dataReceived.replace("`B03`", " BL02:C2]");
            }

            // "`R1`" and "`R0`" always map to fixed barcode tokens; only a bare "`R`" depends on
            // Global.Flag_Barcode_Dynamic and Global.Flag_Barcode_Static.
            if (dataReceived.contains("`R1`")) {
                dataReceived = dataReceived.replace("`R1`", "[DynamicBarcode]");
            }
            // When both flags are true, this dynamic replacement runs first and removes every
            // "`R`", so the static one below finds nothing. With neither flag set, "`R`" stays in
            // the text.
            if (dataReceived.contains("`R`") && Global.Flag_Barcode_Dynamic) {
                dataReceived = dataReceived.replace("`R`", "[DynamicBarcode]");
            }
            if (dataReceived.contains("`R`") && Global.Flag_Barcode_Static) {
                dataReceived = dataReceived.replace("`R`", "[StaticBarcode]");
            }
            if (dataReceived.contains("`R0`")) {
                dataReceived = dataReceived.replace("`R0`", "[StaticBarcode]");
            }

            if (dataReceived.contains("`S0`")) {
                // Each shift code token "[S.CodeN]" is 9 characters, the length the item scan uses
                // for it.
                dataReceived = dataReceived.replace("`S0`", "[S.Code0]");
            }
            if (dataReceived.contains("`S1`")) {
                dataReceived = dataReceived.replace("`S1`", "[S.Code1]");
            }
            if (dataReceived.contains("`S2`")) {
                dataReceived = dataReceived.replace("`S2`", "[S.Code2]");
            }

            // Twenty single-character logo codes in order. Position i maps to "[Logo" plus i+1
            // padded to two digits: "`L:`" at position 10 becomes "[Logo11]", and "`LC`" at
            // position 19 becomes "[Logo20]". The item scan loops over the same twenty numbers.
            String[] list = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", ":", ";", "<", "=", ">", "?", "@", "A", "B", "C"};
            for(int i = 0; i < list.length; i++) {
                String code = "`L" + list[i] + "`";
                if (dataReceived.contains(code)) {
                    // code is reused to hold the target token, so the source code is rebuilt
                    // inside the replace call.
                    code = "[Logo" + String.format(Locale.ENGLISH, "%02d" , i + 1) + "]";
                    dataReceived = dataReceived.replace("`L" + list[i] + "`", code);
                }
            }

            if (dataReceived.contains("`C0`")) {
                // Counter tokens "[Counter0]" to "[Counter5]" are 10 characters each, the length
                // the item scan uses for them.
                dataReceived = dataReceived.replace("`C0`", "[Counter0]");
            }
            if (dataReceived.contains("`C1`")) {
                dataReceived = dataReceived.replace("`C1`", "[Counter1]");
            }
            if (dataReceived.contains("`C2`")) {
                dataReceived = dataReceived.replace("`C2`", "[Counter2]");
            }
            if (dataReceived.contains("`C3`")) {
                dataReceived = dataReceived.replace("`C3`", "[Counter3]");
            }
            if (dataReceived.contains("`C4`")) {
                dataReceived = dataReceived.replace("`C4`", "[Counter4]");
            }
            if (dataReceived.contains("`C5`")) {
                dataReceived = dataReceived.replace("`C5`", "[Counter5]");
            }


            //Load for Message Detail
            MessagesModel messages_model_receive = new MessagesModel(
                    EnumApp.MessagesFontType.Normal,
                    EnumApp.MessagesFontSize.Font1Line12_7mm);

            // This model is what the Edit button passes to MessagesDesignerActivity. Its font
            // fields are overwritten after the layout choice below.
            messages_model_receive.setMessagesName(nameMessage);

            // Keep only the text after the "@`" line header
            String[] lines = dataReceived.split("\r\n");
            // Each split line is trimmed in place; later steps use lines by index.
            for(int i = 0; i < lines.length; i++) {
                int length = lines[i].length();
                // pos skips the two marker characters and one more. Without a marker, indexOf
                // gives -1, so pos is 2 and lines of at least two characters lose their first two.
                // When pos exceeds the line length, as with an empty line, the line is kept
                // unchanged.
                int pos = lines[i].indexOf("@`") + 3;
                if(pos <= length) {
                    lines[i] = lines[i].substring(pos, length);
                }
            }

            //Show dialog
            View promptsView = LayoutInflater.from(mContext).inflate(R.layout.dialog_content_message, null);
            EditText edt_name = promptsView.findViewById(R.id.edt_MessageName);
            TextView tv_size = promptsView.findViewById(R.id.tv_FontSizeMessage);
            TextView tv_type = promptsView.findViewById(R.id.tv_FontTypeMessage);
            EditText edt_line1 = promptsView.findViewById(R.id.edt_Line1);
            EditText edt_line2 = promptsView.findViewById(R.id.edt_Line2);
            EditText edt_line3 = promptsView.findViewById(R.id.edt_Line3);
            EditText edt_line4 = promptsView.findViewById(R.id.edt_Line4);
            EditText edt_line5 = promptsView.findViewById(R.id.edt_Line5);
            EditText edt_line6 = promptsView.findViewById(R.id.edt_Line6);

            edt_name.setText(nameMessage);

            // Defaults kept when no branch below matches, for example a font code outside 0 to 11
            // or a fontMaxLine of 5.
            EnumApp.MessagesFontSize fontSizeType = EnumApp.MessagesFontSize.Font1Line12_7mm;
            EnumApp.MessagesFontType fontType = EnumApp.MessagesFontType.Normal;

            // With at least seven lines, lines[6] carries a font code and fontMaxLine does not
            // affect the layout. Codes 0 to 5 select Normal type and codes 6 to 11 the same six
            // sizes in Uppercase, so codes c and c+6 differ only in type. Each branch enables as
            // many line fields as the size has lines; an unknown code changes no view.
            if(lines.length >= 7) {
                String code_latin = lines[6];
                // trim lets the code match with surrounding whitespace, so " 3" and "3 " both
                // select code 3.
                if(code_latin.trim().equals("0")) {
                    fontSizeType = EnumApp.MessagesFontSize.Font1Line12_7mm;
                    fontType = EnumApp.MessagesFontType.Normal;
                    tv_size.setText(activity.getString(R.string.font_1_line));
                    tv_type.setText(activity.getString(R.string.normal_font));

                    edt_line1.setEnabled(true);
                    edt_line2.setEnabled(false);
                    edt_line3.setEnabled(false);
                    edt_line4.setEnabled(false);
                    edt_line5.setEnabled(false);
                    edt_line6.setEnabled(false);
                }
                else if(code_latin.trim().equals("1")) {
                    fontSizeType = EnumApp.MessagesFontSize.Font1Line8_00mm;
                    fontType = EnumApp.MessagesFontType.Normal;
                    tv_size.setText(activity.getString(R.string.font_1_line_8_mm));
                    tv_type.setText(activity.getString(R.string.normal_font));

                    edt_line1.setEnabled(true);
                    edt_line2.setEnabled(false);
                    edt_line3.setEnabled(false);
                    edt_line4.setEnabled(false);
                    edt_line5.setEnabled(false);
                    edt_line6.setEnabled(false);
                }
                else if(code_latin.trim().equals("2")) {
                    fontSizeType = EnumApp.MessagesFontSize.Font2Lines5_93mm;
                    fontType = EnumApp.MessagesFontType.Normal;
                    tv_size.setText(activity.getString(R.string.font_2_line));
                    tv_type.setText(activity.getString(R.string.normal_font));

                    edt_line1.setEnabled(true);
                    edt_line2.setEnabled(true);
                    edt_line3.setEnabled(false);
                    edt_line4.setEnabled(false);
                    edt_line5.setEnabled(false);
                    edt_line6.setEnabled(false);
                }
                else if(code_latin.trim().equals("3")) {
                    fontSizeType = EnumApp.MessagesFontSize.Font3Lines3_89mm;
                    fontType = EnumApp.MessagesFontType.Normal;
                    tv_size.setText(activity.getString(R.string.font_3_line));
                    tv_type.setText(activity.getString(R.string.normal_font));

                    edt_line1.setEnabled(true);
                    edt_line2.setEnabled(true);
                    edt_line3.setEnabled(true);
                    edt_line4.setEnabled(false);
                    edt_line5.setEnabled(false);
                    edt_line6.setEnabled(false);
                }
                else if(code_latin.trim().equals("4")) {
                    fontSizeType = EnumApp.MessagesFontSize.Font4Lines2_54mm;
                    fontType = EnumApp.MessagesFontType.Normal;
                    tv_size.setText(activity.getString(R.string.font_4_line));
                    tv_type.setText(activity.getString(R.string.normal_font));

                    edt_line1.setEnabled(true);
                    edt_line2.setEnabled(true);
                    edt_line3.setEnabled(true);
                    edt_line4.setEnabled(true);
                    edt_line5.setEnabled(false);
                    edt_line6.setEnabled(false);
                }
                else if(code_latin.trim().equals("5")) {
                    // Codes 5 and 11 are the six-line size, the only branches that enable all six
                    // fields.
                    fontSizeType = EnumApp.MessagesFontSize.Font6Lines1_69mm;
                    fontType = EnumApp.MessagesFontType.Normal;
                    tv_size.setText(activity.getString(R.string.font_6_line));
                    tv_type.setText(activity.getString(R.string.normal_font));

                    edt_line1.setEnabled(true);
                    edt_line2.setEnabled(true);
                    edt_line3.setEnabled(true);
                    edt_line4.setEnabled(true);
                    edt_line5.setEnabled(true);
                    edt_line6.setEnabled(true);
                }
                else if(code_latin.trim().equals("6")) {
                    // From here the branches repeat codes 0 to 5 with Uppercase type.
                    fontSizeType = EnumApp.MessagesFontSize.Font1Line12_7mm;
                    fontType = EnumApp.MessagesFontType.Uppercase;
                    tv_size.setText(activity.getString(R.string.font_1_line));
                    tv_type.setText(activity.getString(R.string.uppercase_font));

                    edt_line1.setEnabled(true);
                    edt_line2.setEnabled(false);
                    edt_line3.setEnabled(false);
                    edt_line4.setEnabled(false);
                    edt_line5.setEnabled(false);
                    edt_line6.setEnabled(false);
                }
                else if(code_latin.trim().equals("7")) {
                    fontSizeType = EnumApp.MessagesFontSize.Font1Line8_00mm;
                    fontType = EnumApp.MessagesFontType.Uppercase;
                    tv_size.setText(activity.getString(R.string.font_1_line_8_mm));
                    tv_type.setText(activity.getString(R.string.uppercase_font));

                    edt_line1.setEnabled(true);
                    edt_line2.setEnabled(false);
                    edt_line3.setEnabled(false);
                    edt_line4.setEnabled(false);
                    edt_line5.setEnabled(false);
                    edt_line6.setEnabled(false);
                }
                else if(code_latin.trim().equals("8")) {
                    fontSizeType = EnumApp.MessagesFontSize.Font2Lines5_93mm;
                    fontType = EnumApp.MessagesFontType.Uppercase;
                    tv_size.setText(activity.getString(R.string.font_2_line));
                    tv_type.setText(activity.getString(R.string.uppercase_font));

                    edt_line1.setEnabled(true);
                    edt_line2.setEnabled(true);
                    edt_line3.setEnabled(false);
                    edt_line4.setEnabled(false);
                    edt_line5.setEnabled(false);
                    edt_line6.setEnabled(false);
                }
                else if(code_latin.trim().equals("9")) {
                    fontSizeType = EnumApp.MessagesFontSize.Font3Lines3_89mm;
                    fontType = EnumApp.MessagesFontType.Uppercase;
                    tv_size.setText(activity.getString(R.string.font_3_line));
                    tv_type.setText(activity.getString(R.string.uppercase_font));

                    edt_line1.setEnabled(true);
                    edt_line2.setEnabled(true);
                    edt_line3.setEnabled(true);
                    edt_line4.setEnabled(false);
                    edt_line5.setEnabled(false);
                    edt_line6.setEnabled(false);
                }
                else if(code_latin.trim().equals("10")) {
                    fontSizeType = EnumApp.MessagesFontSize.Font4Lines2_54mm;
                    fontType = EnumApp.MessagesFontType.Uppercase;
                    tv_size.setText(activity.getString(R.string.font_4_line));
                    tv_type.setText(activity.getString(R.string.uppercase_font));

                    edt_line1.setEnabled(true);
                    edt_line2.setEnabled(true);
                    edt_line3.setEnabled(true);
                    edt_line4.setEnabled(true);
                    edt_line5.setEnabled(false);
                    edt_line6.setEnabled(false);
                }
                else if(code_latin.trim().equals("11")) {
                    fontSizeType = EnumApp.MessagesFontSize.Font6Lines1_69mm;
                    fontType = EnumApp.MessagesFontType.Uppercase;
                    tv_size.setText(activity.getString(R.string.font_6_line));
                    tv_type.setText(activity.getString(R.string.uppercase_font));

                    edt_line1.setEnabled(true);
                    edt_line2.setEnabled(true);
                    edt_line3.setEnabled(true);
                    edt_line4.setEnabled(true);
                    edt_line5.setEnabled(true);
                    edt_line6.setEnabled(true);
                }
            }
            else {
                // Without a font line, the layout comes from fontMaxLine. Only 1, 2, 3, 4 and 6
                // match; any other value keeps the defaults with the one-line label. The label is
                // collected in sizeLabel and written once after the chain.
                String sizeLabel = activity.getString(R.string.font_1_line);
                if(fontMaxLine == 1) {
                    fontSizeType = EnumApp.MessagesFontSize.Font1Line12_7mm;
                    fontType = EnumApp.MessagesFontType.Normal;
                    sizeLabel = activity.getString(R.string.font_1_line);
                    tv_type.setText(activity.getString(R.string.normal_font));

                    edt_line1.setEnabled(true);
                    edt_line2.setEnabled(false);
                    edt_line3.setEnabled(false);
                    edt_line4.setEnabled(false);
                    edt_line5.setEnabled(false);
                    edt_line6.setEnabled(false);
                }
                else if(fontMaxLine == 2) {
                    fontSizeType = EnumApp.MessagesFontSize.Font2Lines5_93mm;
                    fontType = EnumApp.MessagesFontType.Normal;
                    sizeLabel = activity.getString(R.string.font_2_line);
                    tv_type.setText(activity.getString(R.string.normal_font));

                    edt_line1.setEnabled(true);
                    edt_line2.setEnabled(true);
                    edt_line3.setEnabled(false);
                    edt_line4.setEnabled(false);
                    edt_line5.setEnabled(false);
                    edt_line6.setEnabled(false);
                }
                else if(fontMaxLine == 3) {
                    fontSizeType = EnumApp.MessagesFontSize.Font3Lines3_89mm;
                    fontType = EnumApp.MessagesFontType.Normal;
                    sizeLabel = activity.getString(R.string.font_3_line);
                    tv_type.setText(activity.getString(R.string.normal_font));

                    edt_line1.setEnabled(true);
                    edt_line2.setEnabled(true);
                    edt_line3.setEnabled(true);
                    edt_line4.setEnabled(false);
                    edt_line5.setEnabled(false);
                    edt_line6.setEnabled(false);
                }
                else if(fontMaxLine == 4) {
                    fontSizeType = EnumApp.MessagesFontSize.Font4Lines2_54mm;
                    fontType = EnumApp.MessagesFontType.Normal;
                    sizeLabel = activity.getString(R.string.font_4_line);
                    tv_type.setText(activity.getString(R.string.normal_font));

                    edt_line1.setEnabled(true);
                    edt_line2.setEnabled(true);
                    edt_line3.setEnabled(true);
                    edt_line4.setEnabled(true);
                    edt_line5.setEnabled(false);
                    edt_line6.setEnabled(false);
                }
                else if(fontMaxLine == 6) {
                    fontSizeType = EnumApp.MessagesFontSize.Font6Lines1_69mm;
                    fontType = EnumApp.MessagesFontType.Normal;
                    sizeLabel = activity.getString(R.string.font_6_line);
                    tv_type.setText(activity.getString(R.string.normal_font));

                    edt_line1.setEnabled(true);
                    edt_line2.setEnabled(true);
                    edt_line3.setEnabled(true);
                    edt_line4.setEnabled(true);
                    edt_line5.setEnabled(true);
                    edt_line6.setEnabled(true);
                }

                tv_size.setText(sizeLabel);
            }

            // Prefixes the type label with Global.GetLanguageCreate() in both branches. When no
            // branch set tv_type, the layout's own text is what gets prefixed.
            tv_type.setText(Global.GetLanguageCreate() + " - " + tv_type.getText());

            // The chosen size and type are copied into the model even when they are still the
            // defaults.
            messages_model_receive.setFontSize(fontSizeType);
            messages_model_receive.setFontType(fontType);

            // Field order here matches line index order, so field i shows lines[i].
            ArrayList<EditText> edtListLine = new ArrayList<>();
            edtListLine.add(edt_line1);
            edtListLine.add(edt_line2);
            edtListLine.add(edt_line3);
            edtListLine.add(edt_line4);
            edtListLine.add(edt_line5);
            edtListLine.add(edt_line6);

            // Fills fields and display entries 0 to fontMaxLine − 1 from lines by index. The count
            // comes from the header character, not from the font code in lines[6]. For example,
            // fontMaxLine 3 fills edt_line1 to edt_line3 and display entries 0 to 2.
            for(int i = 0; i < fontMaxLine; i++) {
                edtListLine.get(i).setText(lines[i]);
                // The item scan below reads these display entries, not the edit fields.
                messages_model_receive.getMessageDisplay().set(i, lines[i]);
            }

            /**
             * Thao tác thêm dữ liệu vào này sẽ tương tác đến ObjectModel
             */


            //Loop for line
            // The time, date, counter, box-lot and barcode values come from the shared Global
            // string fields.
            ObjectModel objectModel = GetOjectModel_Latin();

            // Scans each display line for the tokens produced above. Each token kind is found with
            // indexOf, so only its first occurrence on a line becomes an item. Positions are
            // stored 1-based as startPoint + 1, with the end at startPoint + length.
            for (int lineIndex = 0; lineIndex < messages_model_receive.getMessageDisplay().size(); lineIndex++) {
                String lineFormat = messages_model_receive.getMessageDisplay().get(lineIndex);
                ArrayList<MessageItemDetail> listMessageItemDetail = new ArrayList<>();

                // Worked example: a five-character format string starting at index 3 gives start
                // 4, end 8 and length 5. Time and date values come from the object model; expiry
                // and shift code values come straight from Global.
                if (lineFormat.contains(Global.strFormatTime1)) {
                    int startPoint = lineFormat.indexOf(Global.strFormatTime1);
                    int length = Global.strFormatTime1.length();
                    MessageItemDetail objItem = new MessageItemDetail(
                            EnumApp.MessageItemType.Time,
                            0,
                            startPoint + 1,
                            startPoint + length,
                            length,
                            objectModel.getTime1());
                    listMessageItemDetail.add(objItem);
                }
                // Same as the first time item, but matched against the second format string and
                // stored with index 1.
                if (lineFormat.contains(Global.strFormatTime2)) {
                    int startPoint = lineFormat.indexOf(Global.strFormatTime2);
                    int length = Global.strFormatTime2.length();
                    MessageItemDetail objItem = new MessageItemDetail(
                            EnumApp.MessageItemType.Time,
                            1,
                            startPoint + 1,
                            startPoint + length,
                            length,
                            objectModel.getTime2());
                    listMessageItemDetail.add(objItem);
                }
                if (lineFormat.contains(Global.strFormatDate1)) {
                    int startPoint = lineFormat.indexOf(Global.strFormatDate1);
                    int length = Global.strFormatDate1.length();
                    MessageItemDetail objItem = new MessageItemDetail(
                            EnumApp.MessageItemType.Date,
                            0,
                            startPoint + 1,
                            startPoint + length,
                            length,
                            objectModel.getDate1());
                    listMessageItemDetail.add(objItem);
                }
                if (lineFormat.contains(Global.strFormatDate2)) {
                    int startPoint = lineFormat.indexOf(Global.strFormatDate2);
                    int length = Global.strFormatDate2.length();
                    MessageItemDetail objItem = new MessageItemDetail(
                            EnumApp.MessageItemType.Date,
                            1,
                            startPoint + 1,
                            startPoint + length,
                            length,
                            objectModel.getDate2());
                    listMessageItemDetail.add(objItem);
                }
                if (lineFormat.contains(Global.strFormatExpired1)) {
                    int startPoint = lineFormat.indexOf(Global.strFormatExpired1);
                    int length = Global.strFormatExpired1.length();
                    MessageItemDetail objItem = new MessageItemDetail(
                            EnumApp.MessageItemType.ExpireDate,
                            0,
                            startPoint + 1,
                            startPoint + length,
                            length,
                            Global.strValueExpired1);
                    listMessageItemDetail.add(objItem);
                }
                // Expiry values come from Global.strValueExpired1 and Global.strValueExpired2, not
                // from the object model.
                if (lineFormat.contains(Global.strFormatExpired2)) {
                    int startPoint = lineFormat.indexOf(Global.strFormatExpired2);
                    int length = Global.strFormatExpired2.length();
                    MessageItemDetail objItem = new MessageItemDetail(
                            EnumApp.MessageItemType.ExpireDate,
                            1,
                            startPoint + 1,
                            startPoint + length,
                            length,
                            Global.strValueExpired2);
                    listMessageItemDetail.add(objItem);
                }
                if (lineFormat.contains("[BL01:C1 ") && lineFormat.contains(" BL01:C2]")) {
                    int startPoint = lineFormat.indexOf("[BL01:C1 ");
                    int length = 9;
                    MessageItemDetail objItem = new MessageItemDetail(
                            EnumApp.MessageItemType.BoxLot,
                            0,
                            startPoint + 1,
                            startPoint + length,
                            length,
                            objectModel.getBoxLot1());
                    listMessageItemDetail.add(objItem);
                }
                if (lineFormat.contains("[BL02:C1 ") && lineFormat.contains(" BL02:C2]")) {
                    int startPoint = lineFormat.indexOf("[BL02:C1 ");
                    int length = 9;
                    MessageItemDetail objItem = new MessageItemDetail(
                            EnumApp.MessageItemType.BoxLot,
                            1,
                            startPoint + 1,
                            startPoint + length,
                            length,
                            objectModel.getBoxLot2());
                    listMessageItemDetail.add(objItem);
                }

                // Barcode items pass 0 for both end and length, so only the start position places
                // them; the value is the dynamic or static barcode string.
                if (lineFormat.contains("[DynamicBarcode]")) {
                    int startPoint = lineFormat.indexOf("[DynamicBarcode]");
                    int length = 0;
                    MessageItemDetail objItem = new MessageItemDetail(
                            EnumApp.MessageItemType.DynamicBarcode,
                            0,
                            startPoint + 1,
                            length,
                            length,
                            objectModel.getBarcodeDynamic());
                    listMessageItemDetail.add(objItem);
                }
                // A static barcode produces its own item even when a dynamic one is on the same
                // line; the sort then orders them by start.
                if (lineFormat.contains("[StaticBarcode]")) {
                    int startPoint = lineFormat.indexOf("[StaticBarcode]");
                    int length = 0;
                    MessageItemDetail objItem = new MessageItemDetail(
                            EnumApp.MessageItemType.StaticBarcode,
                            0,
                            startPoint + 1,
                            length,
                            length,
                            objectModel.getBarcodeStatic());
                    listMessageItemDetail.add(objItem);
                }

                // Shift code items use the fixed 9-character token length and take their values
                // from Global.strValueShiftcode0 to Global.strValueShiftcode2.
                if (lineFormat.contains("[S.Code0]")) {
                    int startPoint = lineFormat.indexOf("[S.Code0]");
                    int length = 9;
                    MessageItemDetail objItem = new MessageItemDetail(
                            EnumApp.MessageItemType.ShiftCode,
                            0,
                            startPoint + 1,
                            startPoint + length,
                            length,
                            Global.strValueShiftcode0);
                    listMessageItemDetail.add(objItem);
                }
                if (lineFormat.contains("[S.Code1]")) {
                    int startPoint = lineFormat.indexOf("[S.Code1]");
                    int length = 9;
                    MessageItemDetail objItem = new MessageItemDetail(
                            EnumApp.MessageItemType.ShiftCode,
                            1,
                            startPoint + 1,
                            startPoint + length,
                            length,
                            Global.strValueShiftcode1);
                    listMessageItemDetail.add(objItem);
                }
                if (lineFormat.contains("[S.Code2]")) {
                    int startPoint = lineFormat.indexOf("[S.Code2]");
                    int length = 9;
                    MessageItemDetail objItem = new MessageItemDetail(
                            EnumApp.MessageItemType.ShiftCode,
                            2,
                            startPoint + 1,
                            startPoint + length,
                            length,
                            Global.strValueShiftcode2);
                    listMessageItemDetail.add(objItem);
                }

                // Counter items span the 10-character token, and the counter value comes from the
                // object model.
                if (lineFormat.contains("[Counter0]")) {
                    int startPoint = lineFormat.indexOf("[Counter0]");
                    int length = 10;
                    MessageItemDetail objItem = new MessageItemDetail(
                            EnumApp.MessageItemType.Counter,
                            0,
                            startPoint + 1,
                            startPoint + length,
                            length,
                            objectModel.getCounter0());
                    listMessageItemDetail.add(objItem);
                }
                if (lineFormat.contains("[Counter1]")) {
                    int startPoint = lineFormat.indexOf("[Counter1]");
                    int length = 10;
                    MessageItemDetail objItem = new MessageItemDetail(
                            EnumApp.MessageItemType.Counter,
                            1,
                            startPoint + 1,
                            startPoint + length,
                            length,
                            objectModel.getCounter1());
                    listMessageItemDetail.add(objItem);
                }
                if (lineFormat.contains("[Counter2]")) {
                    int startPoint = lineFormat.indexOf("[Counter2]");
                    int length = 10;
                    MessageItemDetail objItem = new MessageItemDetail(
                            EnumApp.MessageItemType.Counter,
                            2,
                            startPoint + 1,
                            startPoint + length,
                            length,
                            objectModel.getCounter2());
                    listMessageItemDetail.add(objItem);
                }
                if (lineFormat.contains("[Counter3]")) {
                    int startPoint = lineFormat.indexOf("[Counter3]");
                    int length = 10;
                    MessageItemDetail objItem = new MessageItemDetail(
                            EnumApp.MessageItemType.Counter,
                            3,
                            startPoint + 1,
                            startPoint + length,
                            length,
                            objectModel.getCounter3());
                    listMessageItemDetail.add(objItem);
                }
                if (lineFormat.contains("[Counter4]")) {
                    int startPoint = lineFormat.indexOf("[Counter4]");
                    int length = 10;
                    MessageItemDetail objItem = new MessageItemDetail(
                            EnumApp.MessageItemType.Counter,
                            4,
                            startPoint + 1,
                            startPoint + length,
                            length,
                            objectModel.getCounter4());
                    listMessageItemDetail.add(objItem);
                }
                if (lineFormat.contains("[Counter5]")) {
                    int startPoint = lineFormat.indexOf("[Counter5]");
                    int length = 10;
                    MessageItemDetail objItem = new MessageItemDetail(
                            EnumApp.MessageItemType.Counter,
                            5,
                            startPoint + 1,
                            startPoint + length,
                            length,
                            objectModel.getCounter5());
                    listMessageItemDetail.add(objItem);
                }

                // Checks the twenty tokens "[Logo01]" to "[Logo20]". The item index is the
                // zero-based loop index, so "[Logo11]" is stored with index 10. Logo items use the
                // shorter constructor with only type, index and start.
                for (int index = 0; index < 20; index++) {
                    String code1 = String.format(Locale.ENGLISH, "%02d", index + 1);
                    String code2 = "[Logo" + code1 + "]";
                    if (lineFormat.contains(code2)) {
                        int startPoint = lineFormat.indexOf(code2);
                        MessageItemDetail objItem = new MessageItemDetail(EnumApp.MessageItemType.Logo, index, startPoint + 1);
                        listMessageItemDetail.add(objItem);
                    }
                }

                //Sap xep vi tri de show cho dung va hien thi
                if (listMessageItemDetail.size() > 0) {
                    // Lines with no items keep the model's existing content entry. Otherwise the
                    // items are ordered by start so they follow the text order; for example,
                    // starts 12, 1, 5 become 1, 5, 12.
                    ArrayList<MessageItemDetail> listResult = SortArrayListMessageItemDetail(listMessageItemDetail);
                    messages_model_receive.getMessageContent().set(lineIndex, listResult);
                }
            }

            // The content dialog offers three actions, and each closes the dialog when tapped, as
            // standard AlertDialog buttons do.
            new AlertDialog.Builder(mContext)
                    .setTitle(activity.getString(R.string.message_content))
                    .setView(promptsView)
                    .setCancelable(false)
                    .setPositiveButton(activity.getString(R.string.print),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The connection is checked again when Print is tapped rather
                                    // than relying on the earlier check. If it is gone, the same
                                    // error dialog as before finishes the Activity.
                                    if (Global.mConnectedThread != null) {
                                        // Uses the same slot number as the query, so the slot
                                        // printed is the one just shown.
                                        new AsyncTaskPrintMessagesInPosition(mContext, messagePos).execute();
                                    } else {
                                        new AlertDialog.Builder(mContext)
                                                .setTitle(activity.getString(R.string.connecting_status))
                                                .setMessage(activity.getString(R.string.cannot_send_command_to_printer))
                                                .setCancelable(false)
                                                .setPositiveButton(activity.getString(R.string.ok),
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                                activity.finish();
                                                            }
                                                        })
                                                .create().show();
                                    }
                                }
                            })
                    .setNeutralButton(activity.getString(R.string.edit),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // putExtra with an object compiles only if MessagesModel is
                                    // Serializable or Parcelable. The designer receives the model
                                    // built above; the text typed into the edit fields is never
                                    // read back into it.
                                    Intent intent = new Intent(mContext,
                                            MessagesDesignerActivity.class);
                                    intent.putExtra("message_select", messages_model_receive);
                                    mContext.startActivity(intent);
                                }
                            })
                    .setNegativeButton(activity.getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                // Cancel only closes the dialog; the Activity stays open.
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            })
                    .create().show();
        }
    }

    /**
     * Sorts the given list in place by ascending start position and returns the same list object.
     * Subtraction is exact here because start positions are small positive values.
     */
    private ArrayList<MessageItemDetail> SortArrayListMessageItemDetail(ArrayList<MessageItemDetail> arrayList) {
        // Sort a ArrayList using Collections
        Collections.sort(arrayList, new Comparator<MessageItemDetail>() {
            @Override
            public int compare(MessageItemDetail t1, MessageItemDetail t2) {
                // Collections.sort is stable, so items with equal starts keep the order in which
                // they were added.
                return t1.getStartPointMessageItem() - t2.getStartPointMessageItem();
            }
        });

        return arrayList;
    }

    private ObjectModel GetOjectModel() {
        ObjectModel objectModel = new ObjectModel();
        try {
            if (Global.arrValueObjectRecived.length > 0)
            {
                int typeLength = 6;
                if (Global.arrValueObjectRecived.length > typeLength) {
                    objectModel.setCounter0(Global.arrValueObjectRecived[6]);
                    objectModel.setCounter1(Global.arrValueObjectRecived[7]);
                    objectModel.setCounter2(Global.arrValueObjectRecived[8]);
                    objectModel.setCounter3(Global.arrValueObjectRecived[9]);
                    objectModel.setCounter4(Global.arrValueObjectRecived[10]);
                    objectModel.setCounter5(Global.arrValueObjectRecived[11]);
                    objectModel.setBoxLot1(Global.arrValueObjectRecived[12] + "\u001d" + Global.arrValueObjectRecived[13]);
                    objectModel.setBoxLot2(Global.arrValueObjectRecived[14] + "\u001d" + Global.arrValueObjectRecived[15]);
                    objectModel.setShiftCode0(Global.arrValueObjectRecived[16]);
                    objectModel.setShiftCode1(Global.arrValueObjectRecived[17]);
                    objectModel.setShiftCode2(Global.arrValueObjectRecived[18]);
                    objectModel.setBarcodeDynamic(Global.arrValueObjectRecived[19]);
                    objectModel.setBarcodeStatic(Global.arrValueObjectRecived[20]);
                }
            }
        } catch (Exception e) {
            Log.d("GetOjectModel ", e.getMessage());
        }

        return objectModel;
    }

    /**
     * Copies the counter, box-lot, barcode, time and date values from Global string fields into a
     * new ObjectModel. Any exception is logged under the tag "GetOjectModel ", and the partly
     * filled model is still returned.
     */
    private ObjectModel GetOjectModel_Latin() {
        ObjectModel objectModel = new ObjectModel();
        try {
            objectModel.setCounter0(Global.strValueCounter0);
            objectModel.setCounter1(Global.strValueCounter1);
            objectModel.setCounter2(Global.strValueCounter2);
            objectModel.setCounter3(Global.strValueCounter3);
            objectModel.setCounter4(Global.strValueCounter4);
            objectModel.setCounter5(Global.strValueCounter5);
            objectModel.setBoxLot1(Global.strValueBoxlotCount0 + "\u001d" + Global.strValueBoxlotCount1);
            objectModel.setBoxLot2(Global.strValueBoxlotCount2 + "\u001d" + Global.strValueBoxlotCount3);
            objectModel.setBarcodeDynamic(Global.strValueBarcodeDynamic);
            objectModel.setBarcodeStatic(Global.strValueBarcodeStatic);
            objectModel.setTime1(Global.strValueTime1);
            objectModel.setTime2(Global.strValueTime2);
            objectModel.setDate1(Global.strValueDate1);
            objectModel.setDate2(Global.strValueDate2);
        } catch (Exception e) {
            Log.d("GetOjectModel ", e.getMessage());
        }

        return objectModel;
    }

    /**
     * Prints one slot: a non-cancelable progress dialog, a fixed 2000 ms sleep, the print command,
     * then a toast. It neither waits for nor checks any reply from the printer.
     */
    private class AsyncTaskPrintMessagesInPosition extends AsyncTask<Void, Void, Void> {
        private Context mContext;
        private ProgressDialog pDialog;

        private int messagePosition = 0;

        /**
         * Keeps its own Context field; the outer task passes its own context here.
         */
        public AsyncTaskPrintMessagesInPosition(Context context, int messagePos) {
            this.mContext = context;
            this.messagePosition = messagePos;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Created on the UI thread in onPreExecute and dismissed in onPostExecute, never
            // touched from the worker thread.
            pDialog = new ProgressDialog(mContext);
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            // The context is cast to Activity, as in the outer class.
            pDialog.setMessage(((Activity)mContext).getString(R.string.sending));
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The pause runs on the worker thread before sending, so the progress dialog stays up
            // for at least 2000 ms.
            SystemClock.sleep(2000L);
            // The command is the prefix, the decimal slot number and a NUL terminator; for
            // example, slot 3 gives "^1u01CS3\0".
            SendUDPCommand.send_message("^1u01CS" + String.valueOf(messagePosition) + "\0");
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // The progress dialog is dismissed before the toast, which shows messagePosition + 1,
            // so slot 0 is reported as 1.
            if (pDialog.isShowing())
                pDialog.dismiss();

            // Đây là để thêm 1
            Toast.makeText(
                    mContext,
                    mContext.getString(R.string.print_message) + ": " + String.valueOf(messagePosition + 1),
                    Toast.LENGTH_LONG).show();
        }
    }
}

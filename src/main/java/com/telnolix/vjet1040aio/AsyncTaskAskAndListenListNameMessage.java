/*
 * Sends the list-names command once, then polls the shared flag
 * Global.dataListNameMessageReadyReading, which the connection's reader sets. doInBackground
 * reduces the outcome to one of four codes, and onPostExecute turns that code into either a filled
 * list or an alert. The shared Global text and flag are reset before the command goes out, and the
 * progress dialog shown in onPreExecute stays up until onPostExecute dismisses it.
 */
package com.telnolix.vjet1040aio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.widget.ListView;

import com.telnolix.vjet1040aio.adapter.ListNameMessageAdapter;
import com.telnolix.vjet1040aio.model.NameMessageModel;

import java.util.ArrayList;

/**
 * Asks the printer for the names of the messages it keeps ("^1M06CS"), waits for the reader to
 * collect the "^1M06CS@<name>" frames up to the closing "^1M06CS@@", and lists them numbered
 * "1.", "2." ... in the activity's lv_MessageOnPrinter.
 */
public class AsyncTaskAskAndListenListNameMessage extends AsyncTask<Void, Void, Integer> {
    /**
     * The result codes passed from doInBackground to onPostExecute; they are compared only inside
     * this class.
     */
    private static final int NOT_CONNECT = 0;
    private static final int NOT_RESPONSE = 1;
    private static final int RESPONSE_IS_PRINTING = 2;
    private static final int RESPONSE_LIST_NAME = 3;
    /**
     * The closing frame "^1M06CS@@" also starts with this prefix, and ConvertStringToListName
     * tells it apart by the "@" that follows.
     */
    private static final String NAME_FRAME = "^1M06CS@";

    private Context mContext;
    private ProgressDialog pDialog;
    /**
     * Milliseconds slept between the 8 checks of the reply flag, so the wait lasts about 8 seconds
     * at most.
     */
    private int timeDelay = 1000;

    /**
     * context must be the Activity that shows lv_MessageOnPrinter.
     */
    public AsyncTaskAskAndListenListNameMessage(Context context) {
        this.mContext = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pDialog = new ProgressDialog(mContext);
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.setMessage(((Activity) mContext).getString(R.string.get_real_parameters_from_printer));
        pDialog.show();
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        // Without a connection thread nothing is sent, and the result becomes the "cannot send"
        // alert.
        if (Global.mConnectedThread == null) {
            return NOT_CONNECT;
        }
        // Both are cleared before sending so that a reply left over from an earlier request is not
        // read as this one.
        Global.dataListNameMessage = "";
        Global.dataListNameMessageReadyReading = false;
        SendUDPCommand.send_message("^1M06CS\0");
        // The flag is checked before each sleep, so a reply that lands during the eighth sleep is
        // never checked and still counts as no response.
        for (int second = 0; second < 8; second++) {
            if (Global.dataListNameMessageReadyReading) {
                // Any reply that does not begin with "^1R01CS1" is treated as a name list, even an
                // empty one.
                return Global.dataListNameMessage.startsWith("^1R01CS1") ? RESPONSE_IS_PRINTING : RESPONSE_LIST_NAME;
            }
            SystemClock.sleep(timeDelay);
        }
        return NOT_RESPONSE;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
        final Activity activity = (Activity) mContext;
        // A name list only fills the list view, with no dialog; if no frame matched, the list is
        // simply empty.
        if (result == RESPONSE_LIST_NAME) {
            ListView lv_MessageOnPrinter = activity.findViewById(R.id.lv_MessageOnPrinter);
            lv_MessageOnPrinter.setAdapter(new ListNameMessageAdapter(mContext, ConvertStringToListName(Global.dataListNameMessage)));
            return;
        }
        // The default covers NOT_CONNECT; the other two failures replace it.
        int message = R.string.cannot_send_command_to_printer;
        if (result == NOT_RESPONSE) {
            message = R.string.printer_not_response;
        } else if (result == RESPONSE_IS_PRINTING) {
            message = R.string.the_printer_is_printing;
        }
        // The alert cannot be cancelled, so the only way out is OK, which closes the activity.
        new AlertDialog.Builder(mContext)
                .setTitle(activity.getString(result == RESPONSE_IS_PRINTING ? R.string.information : R.string.connecting_status))
                .setMessage(activity.getString(message))
                .setCancelable(false)
                .setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        activity.finish();
                    }
                })
                .create().show();
    }

    /** One NameMessageModel a "^1M06CS@<name>" frame, numbered from "1." in the printer's order. */
    static ArrayList<NameMessageModel> ConvertStringToListName(String data) {
        // Example: "^1M06CS@A\r\n^1M06CS@B\r\n^1M06CS@@" gives "1." A and "2." B, and the closing
        // frame is skipped. A frame that is just the prefix gives an empty name. Numbering uses
        // names.size() + 1, so skipped frames leave no gaps.
        ArrayList<NameMessageModel> names = new ArrayList<>();
        for (String frame : data.split("\r\n")) {
            // indexOf rather than startsWith lets a frame carry bytes before the prefix.
            int start = frame.indexOf(NAME_FRAME);
            if (start >= 0 && !frame.startsWith("@", start + NAME_FRAME.length())) {
                names.add(new NameMessageModel((names.size() + 1) + ".", frame.substring(start + NAME_FRAME.length())));
            }
        }
        return names;
    }
}

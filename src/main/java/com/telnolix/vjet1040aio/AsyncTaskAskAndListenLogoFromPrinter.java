package com.telnolix.vjet1040aio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.widget.ImageView;

import java.nio.charset.StandardCharsets;

/**
 * Asks the printer for the logo stored at logoPos, waits for the reader to collect it in
 * Global.dataLogoFromPrinter, and shows it on LogoFromPrinterActivity. The background step returns
 * one of the four result codes below, and onPostExecute picks the dialog or the picture from it.
 */
public class AsyncTaskAskAndListenLogoFromPrinter extends AsyncTask<Void, Void, Integer> {

    private int NOT_CONNECT = 0;
    private int RESPONSE_LOGO = 1;
    private int RESPONSE_IS_PRINTING = 2;
    private int NOT_RESPONSE = 3;

    /** Sleep in milliseconds between the 8 polls of the reply flag. */
    private int timeDelay = 1000;

    private Context mContext;
    private ProgressDialog pDialog;

    private int logoPos;

    /** context must be an Activity showing imageView_LogoFromPrinter. */
    public AsyncTaskAskAndListenLogoFromPrinter(Context context, int logoPos) {
        this.mContext = context;
        this.logoPos = logoPos;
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
        int errorCode = NOT_CONNECT;
        if (Global.mConnectedThread != null) {
            // The reader appends every chunk to dataLogoFromPrinter, so it is emptied before asking.
            Global.dataLogoFromPrinter = null;
            Global.dataLogoFromPrinterReadyReading = false;
            SendUDPCommand.send_message("^1L01CS" + String.valueOf(logoPos) + "\0");

            for (int second = 0; second < 8; second++) {
                if (Global.dataLogoFromPrinterReadyReading) {
                    // The reader puts "^1R01CS1" in the logo bytes when the printer is printing.
                    if (new String(Global.dataLogoFromPrinter, StandardCharsets.ISO_8859_1).startsWith("^1R01CS1")) {
                        errorCode = RESPONSE_IS_PRINTING;
                    }
                    else {
                        errorCode = RESPONSE_LOGO;
                    }
                    break;
                }
                errorCode = NOT_RESPONSE;
                SystemClock.sleep(timeDelay);
            }
        }
        return errorCode;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
        final Activity activity = (Activity) mContext;
        Bitmap logo = (result == RESPONSE_LOGO) ? ConvertBytesToBitmap(Global.dataLogoFromPrinter) : null;

        if (logo != null) {
            ((ImageView) activity.findViewById(R.id.imageView_LogoFromPrinter)).setImageBitmap(logo);
        }
        else if (result == RESPONSE_LOGO) {
            new AlertDialog.Builder(mContext)
                    .setTitle(activity.getString(R.string.information))
                    .setMessage(activity.getString(R.string.logo_slot_empty))
                    .setPositiveButton(activity.getString(R.string.ok), null)
                    .create().show();
        }
        else {
            int title = (result == RESPONSE_IS_PRINTING) ? R.string.information : R.string.connecting_status;
            int message = (result == RESPONSE_IS_PRINTING) ? R.string.the_printer_is_printing
                    : (result == NOT_RESPONSE) ? R.string.printer_not_response : R.string.cannot_send_command_to_printer;
            new AlertDialog.Builder(mContext)
                    .setTitle(activity.getString(title))
                    .setMessage(activity.getString(message))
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

    /**
     * The inverse of AsyncTaskSendImageToPrinter's packing. After "^1y01CS", the slot and the packet
     * id come, little-endian, the rotated logo's width, its height - 1, its bytes per line and its
     * black-pixel count, then its rows at 1 bit a pixel, first pixel in the top bit, 1 for black.
     * The rotated logo is the logo turned 90 degrees clockwise, so its pixel (column, row) is the
     * logo's pixel (row, width - 1 - column). Null when the bytes hold no whole logo.
     */
    public static Bitmap ConvertBytesToBitmap(byte[] data) {
        if (data == null) {
            return null;
        }
        int start = new String(data, StandardCharsets.ISO_8859_1).indexOf("^1y01CS");
        if (start < 0 || data.length < start + 20) {
            return null;
        }
        int width = ConvertBytesToInt(data, start + 10);
        int height = ConvertBytesToInt(data, start + 12) + 1;
        int bytesPerLine = ConvertBytesToInt(data, start + 14);
        if (width == 0 || data.length < start + 20 + bytesPerLine * height) {
            return null;
        }
        int[] pixels = new int[width * height];
        for (int row = 0; row < height; row++) {
            for (int column = 0; column < width; column++) {
                boolean black = (data[start + 20 + row * bytesPerLine + column / 8] & (0x80 >> (column % 8))) != 0;
                pixels[(width - 1 - column) * height + row] = black ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, height, width, Bitmap.Config.ARGB_8888);
    }

    /** Two bytes, low byte first: the inverse of AsyncTaskSendImageToPrinter.ConvertIntTo2bytesHexaFormat. */
    private static int ConvertBytesToInt(byte[] data, int offset) {
        return (data[offset] & 255) | ((data[offset + 1] & 255) << 8);
    }
}

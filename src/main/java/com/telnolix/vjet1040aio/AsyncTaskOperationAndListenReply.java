/*
 * Sends one command string to the printer on a background task, waits for the printer's short text
 * reply, and turns it into a message on screen. onPreExecute shows a progress dialog.
 * doInBackground clears the shared reply fields in Global, sends the command through
 * SendUDPCommand, then polls Global until a reply flag is set or the poll count runs out, and
 * returns a result code. onPostExecute dismisses the dialog and picks a toast or alert from that
 * code, and it may close the current screen. The retype command gets a shorter wait and is resent
 * after each empty poll, and its failures are reported differently. The context is cast to
 * Activity throughout, so it must be one.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class AsyncTaskOperationAndListenReply extends AsyncTask<Void, Void, Integer>
{
    /**
     * Result codes for printer replies, each set from exactly one reply string in doInBackground:
     * 00 gives SUCCESS, 01 ERROR, 02 NO_CARTRIDGE, 03 CARTRIDGE_LOCK, 7f UNKNOWN, 0f
     * INVALID_CARTRIDGE and 04 OUT_OF_INK.
     */
    private static final int        SUCCESS                 = 0;
    private static final int        ERROR                   = 1;
    private static final int        NO_CARTRIDGE            = 2;
    private static final int        CARTRIDGE_LOCK          = 3;
    private static final int        UNKNOWN                 = 4;
    private static final int        INVALID_CARTRIDGE       = 5;
    private static final int        OUT_OF_INK              = 6;
    
    /**
     * Negative codes are local outcomes, not replies: NOT_RESPONSE covers a timeout or an
     * unmatched reply, and NOT_CONNECT means no connected thread existed, so nothing was sent.
     */
    private static final int        NOT_RESPONSE            = -1;
    private static final int        NOT_CONNECT             = -2;

    /**
     * True only when the command equals the retype string exactly, including the trailing NUL. It
     * changes the poll limit, the poll delay and resending, it makes a 01 reply count as no
     * response, and it turns no response into an unsupported firmware alert.
     */
    boolean                         isRetype                = false;
    
    private Context                 mContext                = null;
    private ProgressDialog          pDialog                 = null;
    private String                  mCommand                = "";

    /**
     * command is compared with equals here, so a null command throws at construction.
     */
    public AsyncTaskOperationAndListenReply(Context context, String command)
    {
        this.mContext = context;
        this.mCommand = command;
        this.isRetype = command.equals("^1RETYP\0");
    }
    
    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // Cancelling this dialog only hides it. The task is not cancelled and keeps polling, and
        // onPostExecute still runs.
        pDialog = new ProgressDialog(mContext);
        pDialog.setMessage(((Activity) mContext).getString(R.string.sending));
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();
    }

    @Override
    protected Integer doInBackground(Void... params)
    {
        // Stays NOT_CONNECT only when Global.mConnectedThread is null, because the whole send and
        // wait is then skipped.
        int msgResult = NOT_CONNECT;

        if(Global.mConnectedThread != null)
        {
            // Clears the previous reply before sending, so a reply left from an earlier command is
            // not read as this one's answer. Clearing after the send could wipe a fast reply.
            Global.dataPrinterReplyState = "";
            Global.dataPrinterReplyStateReadyReading = false;
            SendUDPCommand.send_message(mCommand);
            // The counter is a static field in Global, like the reply fields, so every task using
            // Global reads and writes the same values.
            Global.iCountTimeOut = 0;
            
            // The bound counts polls, not milliseconds. With the defaults iTimeOut 30 and
            // iTimeDelay 500 the wait is about 15 s; in retype mode it is about 5 s.
            while(Global.iCountTimeOut < ((isRetype) ? 5 : Global.iTimeOut))
            {
                // Once the flag is set, every path through this block breaks, so the loop stops on
                // the first reply seen. Matching is exact, including the CRLF, so a reply such as
                // 7F in upper case counts as unrecognized.
                if(Global.dataPrinterReplyStateReadyReading)
                {
                    if(Global.dataPrinterReplyState.equals("00\r\n"))
                    {
                        msgResult = SUCCESS;
                        break;
                    }
                    else if(Global.dataPrinterReplyState.equals("01\r\n"))
                    {
                        if(!isRetype)
                        {
                            msgResult = ERROR;
                            break;
                        }
                    }
                    else if(Global.dataPrinterReplyState.equals("02\r\n"))
                    {
                        msgResult = NO_CARTRIDGE;
                        break;
                    }
                    else if(Global.dataPrinterReplyState.equals("03\r\n"))
                    {
                        msgResult = CARTRIDGE_LOCK;
                        break;
                    }
                    else if(Global.dataPrinterReplyState.equals("7f\r\n"))
                    {
                        msgResult = UNKNOWN;
                        break;
                    }
                    else if(Global.dataPrinterReplyState.equals("0f\r\n"))
                    {
                        msgResult = INVALID_CARTRIDGE;
                        break;
                    }
                    else if(Global.dataPrinterReplyState.equals("04\r\n"))
                    {
                        msgResult = OUT_OF_INK;
                        break;
                    }

                    // unrecognized reply (or "01" while retyping)
                    msgResult = NOT_RESPONSE;
                    break;
                }
                else
                {
                    // Example in retype mode: the counter goes from 0 to 5 with a 1000 ms sleep
                    // per miss and a resend after each. That makes six sends in total counting the
                    // first, with no wait after the last resend.
                    Global.iCountTimeOut++;
                    SystemClock.sleep((isRetype) ? 1000 : Global.iTimeDelay);
                    
                    if(isRetype)
                    {
                        if(!Global.dataPrinterReplyStateReadyReading)
                        {
                            SendUDPCommand.send_message(mCommand);
                        }
                    }
                    // Overwritten on every miss, so a loop that ends by count returns
                    // NOT_RESPONSE.
                    msgResult = NOT_RESPONSE;
                }
            }

            // Also covers a limit of zero or less, when the loop never runs. msgResult would still
            // be NOT_CONNECT, but the flag cleared before the send is false, so the result becomes
            // NOT_RESPONSE.
            if(!Global.dataPrinterReplyStateReadyReading)
            {
                msgResult = NOT_RESPONSE;
            }
        }

        return msgResult;
    }

    @Override
    protected void onPostExecute(Integer resultMessage)
    {
        super.onPostExecute(resultMessage);
        
        // The dialog may already be gone because the user can cancel it.
        if(pDialog.isShowing())
        {
            pDialog.dismiss();
        }
        
        // The Integer is unboxed here. The cases cover all nine codes that doInBackground can
        // return.
        switch(resultMessage)
        {
            // On OK, the current activity is finished and then the printer search screen is
            // started. finish does not stop the lines after it, so the start still runs.
            case NOT_CONNECT:
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
                alertDialog.setTitle(((Activity) mContext).getString(R.string.connecting_status));
                alertDialog.setMessage(((Activity)mContext).getString(R.string.cannot_send_command_to_printer));
                alertDialog.setPositiveButton(((Activity)mContext).getString(R.string.ok), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        ((Activity) mContext).finish();
                        Intent i = new Intent(mContext, PrinterSearchActivity.class);
                        mContext.startActivity(i);
                    }
                });
                alertDialog.create().show();
                break;

            case SUCCESS:
                // A toast is shown only for these exact command strings. Start printing and purge
                // accept either a newline or a NUL terminator, while stop printing and save accept
                // only NUL. Any other command that succeeds shows nothing.
                if(mCommand.equals("^1R01CS1\n") || mCommand.equals("^1R01CS1\0"))
                {
                    View toastView = LayoutInflater.from(mContext).inflate(R.layout.toast_green, null);
                    TextView tv = toastView.findViewById(R.id.textViewToastBlue);
                    tv.setText(((Activity) mContext).getString(R.string.start_printing));
                    Toast toast = new Toast(mContext);
                    toast.setView(toastView);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.show();
                }
                else if(mCommand.equals("^1R01CS0\0"))
                {
                    View toastView = LayoutInflater.from(mContext).inflate(R.layout.toast_green, null);
                    TextView tv = toastView.findViewById(R.id.textViewToastBlue);
                    tv.setText(((Activity) mContext).getString(R.string.stop_printing));
                    Toast toast = new Toast(mContext);
                    toast.setView(toastView);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.show();
                }
                else if(mCommand.equals("^1G01CS\n") || mCommand.equals("^1G01CS\0"))
                {
                    View toastView = LayoutInflater.from(mContext).inflate(R.layout.toast_green, null);
                    TextView tv = toastView.findViewById(R.id.textViewToastBlue);
                    tv.setText(((Activity) mContext).getString(R.string.purge_printer));
                    Toast toast = new Toast(mContext);
                    toast.setView(toastView);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.show();
                }
                else if(mCommand.equals("^1S09CS\0"))
                {
                    View toastView = LayoutInflater.from(mContext).inflate(R.layout.toast_green, null);
                    TextView tv = toastView.findViewById(R.id.textViewToastBlue);
                    tv.setText(((Activity) mContext).getString(R.string.save_successful));
                    Toast toast = new Toast(mContext);
                    toast.setView(toastView);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.show();
                }
                
                // Only these three confirmation screens close themselves after a result. The same
                // check is repeated for a non-retype NOT_RESPONSE and for each printer error.
                // NOT_CONNECT instead finishes whatever activity the task was given, and only once
                // OK is pressed.
                if(mContext instanceof StartPrintConfirmationActivity || mContext instanceof StopPrintConfirmationActivity || mContext instanceof PurgePrinterConfirmationActivity)
                    ((Activity) mContext).finish();
                break;

            case NOT_RESPONSE:
                // A normal command that got no usable reply shows a yellow toast, not an alert.
                if(!isRetype)
                {
                    View toastView = LayoutInflater.from(mContext).inflate(R.layout.toast_yellow, null);
                    TextView tv = toastView.findViewById(R.id.textViewToastYellow);
                    tv.setText(((Activity) mContext).getString(R.string.printer_not_reply));
                    Toast toast = new Toast(mContext);
                    toast.setView(toastView);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.show();
                    if(mContext instanceof StartPrintConfirmationActivity || mContext instanceof StopPrintConfirmationActivity || mContext instanceof PurgePrinterConfirmationActivity)
                        ((Activity) mContext).finish();
                }
                else
                {
                    // In retype mode, a timeout of about 5 s, a 01 reply or any unrecognized reply
                    // all arrive here as NOT_RESPONSE. They are reported as unsupported firmware,
                    // and because the alert cannot be cancelled, the user must press OK.
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setCancelable(false);
                    builder.setTitle(mContext.getString(R.string.error));
                    builder.setMessage(mContext.getString(R.string.app_not_support_this_firmware));
                    builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
                break;

            case ERROR:
                // These three variables are declared for the whole switch block; the later cases
                // reuse them.
                View toastView = LayoutInflater.from(mContext).inflate(R.layout.toast_red, null);
                TextView tv = toastView.findViewById(R.id.textViewToastRed);
                tv.setText(((Activity) mContext).getString(R.string.printer_error));
                Toast toast = new Toast(mContext);
                toast.setView(toastView);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();
                if(mContext instanceof StartPrintConfirmationActivity || mContext instanceof StopPrintConfirmationActivity || mContext instanceof PurgePrinterConfirmationActivity)
                    ((Activity) mContext).finish();
                break;
            
            // Each printer error from here on follows the ERROR case and differs only in its
            // string resource. Every one uses the red toast layout and the same rule for closing
            // confirmation screens.
            case NO_CARTRIDGE:
                toastView = LayoutInflater.from(mContext).inflate(R.layout.toast_red, null);
                tv = toastView.findViewById(R.id.textViewToastRed);
                tv.setText(((Activity) mContext).getString(R.string.no_cartridge));
                toast = new Toast(mContext);
                toast.setView(toastView);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();
                if(mContext instanceof StartPrintConfirmationActivity || mContext instanceof StopPrintConfirmationActivity || mContext instanceof PurgePrinterConfirmationActivity)
                   ((Activity) mContext).finish();
                break;
                
            case CARTRIDGE_LOCK:
                toastView = LayoutInflater.from(mContext).inflate(R.layout.toast_red, null);
                tv = toastView.findViewById(R.id.textViewToastRed);
                tv.setText(((Activity) mContext).getString(R.string.cartridge_is_locked));
                toast = new Toast(mContext);
                toast.setView(toastView);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();
                if(mContext instanceof StartPrintConfirmationActivity || mContext instanceof StopPrintConfirmationActivity || mContext instanceof PurgePrinterConfirmationActivity)
                   ((Activity) mContext).finish();
                break;
                
            case UNKNOWN:
                toastView = LayoutInflater.from(mContext).inflate(R.layout.toast_red, null);
                tv = toastView.findViewById(R.id.textViewToastRed);
                tv.setText(((Activity) mContext).getString(R.string.unknown));
                toast = new Toast(mContext);
                toast.setView(toastView);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();
                if(mContext instanceof StartPrintConfirmationActivity || mContext instanceof StopPrintConfirmationActivity || mContext instanceof PurgePrinterConfirmationActivity)
                   ((Activity) mContext).finish();
                break;
                
            case INVALID_CARTRIDGE:
                toastView = LayoutInflater.from(mContext).inflate(R.layout.toast_red, null);
                tv = toastView.findViewById(R.id.textViewToastRed);
                tv.setText(((Activity) mContext).getString(R.string.invalid_cartridge));
                toast = new Toast(mContext);
                toast.setView(toastView);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();
                if(mContext instanceof StartPrintConfirmationActivity || mContext instanceof StopPrintConfirmationActivity || mContext instanceof PurgePrinterConfirmationActivity)
                   ((Activity) mContext).finish();
                break;
                
            case OUT_OF_INK:
                toastView = LayoutInflater.from(mContext).inflate(R.layout.toast_red, null);
                tv = toastView.findViewById(R.id.textViewToastRed);
                tv.setText(((Activity) mContext).getString(R.string.out_of_ink));
                toast = new Toast(mContext);
                toast.setView(toastView);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();
                if(mContext instanceof StartPrintConfirmationActivity || mContext instanceof StopPrintConfirmationActivity || mContext instanceof PurgePrinterConfirmationActivity)
                   ((Activity) mContext).finish();
                break;
        }
    }
}

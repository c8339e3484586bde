package com.telnolix.vjet1040aio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.widget.Toast;

import com.telnolix.vjet1040aio.utils.ConstantOfDistributor;
import com.telnolix.vjet1040aio.utils.EnumApp;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Sends a logo bitmap to a memory slot of the printer as a series of frames over the printer link.
 * The bitmap is rotated 90 degrees, padded to a whole number of bytes per row and packed one bit
 * per pixel.
 */
public class AsyncTaskSendImageToPrinter extends AsyncTask<Void, Integer, Void>
{
    private Context         mContext            = null;
    private Bitmap          mBitmap             = null;
    private ProgressDialog  pDialog             = null;
    
    /**
     * Progress values count payload bytes rounded up to whole frames, so this maximum is a byte
     * count.
     */
    private int             valueMaxProgressBar = 0;
    private int             memoryPositionLogo  = 0;
    /** True once every logo frame has been written to the printer. */
    private boolean         sent                = false;

    public AsyncTaskSendImageToPrinter(Context context, Bitmap bmDrawBitmap, int iMemoryPositionLogo, int iValueMaxProgressBar)
    {
        mContext = context;
        mBitmap = bmDrawBitmap;
        memoryPositionLogo = iMemoryPositionLogo;
        valueMaxProgressBar = iValueMaxProgressBar;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        pDialog = new ProgressDialog(mContext);
        pDialog.setIndeterminate(false);
        // Not cancelable, so the user cannot dismiss the dialog during the transfer.
        pDialog.setCancelable(false);
        pDialog.setMessage(((Activity) mContext).getString(R.string.sending));
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setProgress(0);
        pDialog.setMax(valueMaxProgressBar);
        pDialog.show();
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        // With no bitmap or no connection nothing is sent, and onPostExecute says it cannot send.
        if(mBitmap != null && Global.mConnectedThread != null)
        {
            // xoay lại 1 góc 90 độ
            Bitmap rotatedLogo = RotateBitmap(mBitmap, 90);

            // padding chiều rộng cho chia hết cho 8
            Bitmap logo = CreateBitmapPaddingWidth(rotatedLogo);

            if(logo != null)
            {
                // lấy mảng màu của ảnh
                int[] pixels = new int[logo.getWidth() * logo.getHeight()];
                logo.getPixels(pixels, 0, logo.getWidth(), 0, 0, logo.getWidth(), logo.getHeight());

                // get ra các giá trị để truyền cmd xuống máy
                boolean[] blackPixels = GetPixelsOfBitmap(pixels);
                // The padded width is a multiple of 8, so every row fills whole bytes. Width 100
                // pads to 104, which is 13 bytes per row.
                byte[] dataCOM = convertBoolArrayToByteArray(blackPixels);
                int iNumberOfBytePerFrame = 600;
                String commandReset;

                // The Domino_G20i build uses 520-byte frames and its own reset command.
                if(ConstantOfDistributor.BUILD_OF_AGENT == EnumApp.BuildOfAgent.Domino_G20i)
                {
                    iNumberOfBytePerFrame = 520;
                    commandReset = "^1R01CS0UP\0";
                }
                else
                {
                    commandReset = "^1R01CS0\0";
                }

                // Sent once, 3 s before the first logo frame.
                SendUDPCommand.send_message(commandReset);
                SystemClock.sleep(3000);

                // convert command
                byte[] commandToSend = new byte[0];
                commandToSend = ArrayUtils.addAll(commandToSend, "^1y01CS".getBytes());
                // Only the low 8 bits of the slot survive the cast, so 300 becomes 44.
                commandToSend = ArrayUtils.addAll(commandToSend, (byte) memoryPositionLogo);

                // copy mảng data COM phần cho vào từng frame UDP
                int numberFrame = (int) Math.ceil((float) dataCOM.length / iNumberOfBytePerFrame);
                // The header width is the rotated unpadded width and the height is one less than
                // the real height. The bytes-per-line value comes from the padded width: width 100
                // and height 400 give 100, 399 and 13.
                byte[] logoWidth = ConvertIntTo2bytesHexaFormat(rotatedLogo.getWidth());
                byte[] logoHeight = ConvertIntTo2bytesHexaFormat(rotatedLogo.getHeight() - 1);
                byte[] bytesPerLine = ConvertIntTo2bytesHexaFormat(logo.getWidth() / 8);
                // Padding columns are white, so they never add to this black count.
                byte[] blackPixelCount = ConvertIntTo4bytesHexaFormat(GetNumberPixelBlack(blackPixels));
                byte[][] data = new byte[numberFrame][];

                for(int i = 0; i < numberFrame; i++)
                {
                    byte[] temp;

                    if(dataCOM.length >= iNumberOfBytePerFrame * (i + 1))
                    {
                        temp = ArrayUtils.subarray(dataCOM, iNumberOfBytePerFrame * i, iNumberOfBytePerFrame * (i + 1));
                    }
                    else
                    {
                        temp = ArrayUtils.subarray(dataCOM, iNumberOfBytePerFrame * i, dataCOM.length);
                    }
                    data[i] = temp;
                }

                // gửi xuống máy
                sent = true;
                for(int i = 0; i < numberFrame; i++)
                {
                    byte[] commandLogo = new byte[0];
                    commandLogo = ArrayUtils.addAll(commandLogo, commandToSend);
                    // The frame index goes into 2 little-endian bytes, so it wraps past 65535.
                    byte[] packetId = ConvertIntTo2bytesHexaFormat(i);
                    commandLogo = ArrayUtils.addAll(commandLogo, packetId);
                    commandLogo = ArrayUtils.addAll(commandLogo, logoWidth);
                    commandLogo = ArrayUtils.addAll(commandLogo, logoHeight);
                    commandLogo = ArrayUtils.addAll(commandLogo, bytesPerLine);
                    commandLogo = ArrayUtils.addAll(commandLogo, blackPixelCount);
                    commandLogo = ArrayUtils.addAll(commandLogo, data[i]);
                    sent &= SendUDPCommand.send_data_in_byte(commandLogo);

                    // This reports the end of a full frame, so the last partial frame overshoots:
                    // 5200 bytes report 5400.
                    int loadBar = (i * iNumberOfBytePerFrame) + iNumberOfBytePerFrame;
                    publishProgress(loadBar);
                    // 500 ms per frame, so 9 frames take about 4.5 s after the 3 s reset wait.
                    SystemClock.sleep(500);
                }
            }
        }
        
        return null;
    }

    @Override
    protected void onPostExecute(Void result)
    {
        super.onPostExecute(result);
        if(pDialog.isShowing())
        {
            pDialog.dismiss();
        }
        Toast.makeText(mContext, ((Activity)mContext).getString(sent ? R.string.logo_send_complete : R.string.cannot_send_command_to_printer), Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onProgressUpdate(Integer... values)
    {
        super.onProgressUpdate(values);
        int loadBar = values[0];
        pDialog.setProgress(loadBar);
        
        if(!pDialog.isShowing())
        {
            pDialog.show();
        }
    }

    /**
     * Create new bitmap with width is multiple of 8
     * */
    public Bitmap CreateBitmapPaddingWidth(Bitmap original)
    {
        Bitmap newBitmap = null;

        int width = original.getWidth(), height = original.getHeight();

        // get size of new bitmap
        int newWidth = (int) Math.ceil(width / 8f) * 8;

        if(width != newWidth)
        {
            // get pixels of source bitmap
            int[] pixels = new int[width * height];
            original.getPixels(pixels, 0, width, 0, 0, width, height);

            // Create a new bitmap with new size and fill-in with old bitmap
            newBitmap = Bitmap.createBitmap(newWidth, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newBitmap);
            // fill white to it
            canvas.drawColor(Color.WHITE);
            // draw old bitmap
            canvas.drawBitmap(original, 0, 0, null);
        }
        else
        {
            return original;
        }

        return newBitmap;
    }

    /**
     * Rotate a bitmap by angle degrees
     * */
    public static Bitmap RotateBitmap(Bitmap source, float angle)
    {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // A 90-degree turn swaps the dimensions, so 400 wide by 100 high becomes 100 by 400.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Convert 8 bools to a byte
     * */
    private static byte boolsToByte(boolean[] arrBool, int iStart)
    {
        byte result = 0;

        for(int i = 0; i < 8; i++)
        {
            if(arrBool[iStart + i])
            {
                // The first bool goes to the most significant bit: true followed by six false and
                // one true gives 0x81.
                result |= (1 << (7 - i));
            }
        }

        return result;
    }

    /**
     * Convert an array of bool to array of byte
     * */
    public static byte[] convertBoolArrayToByteArray(boolean[] arrBool)
    {
        // Integer division drops any trailing bools that do not fill a byte. The padded width
        // makes the total a multiple of 8.
        byte[] arrByte = new byte[arrBool.length / 8];

        for(int i = 0; i < arrByte.length; i++)
        {
            arrByte[i] = boolsToByte(arrBool, i * 8);
        }

        return arrByte;
    }

    /**
     * Get the array of bool of bitmap, judged by the blue channel
     * */
    public boolean[] GetPixelsOfBitmap(int[] pixels)
    {
        boolean[] arrBool = new boolean[pixels.length];

        for(int i = 0; i < pixels.length; i++)
        {
            // lấy mảng bit của ảnh
            if((pixels[i] & 0x000000FF) == 0)
            {
                // pixel đen
                arrBool[i] = true;
            }
            else
            {
                // pixel trắng
                arrBool[i] = false;
            }
        }

        return arrBool;
    }

    /**
     * Get the number of bit black in bitmap
     * */
    public int GetNumberPixelBlack(boolean[] arrBool)
    {
        int total = 0;

        for(int i = 0; i < arrBool.length; i++)
        {
            if(arrBool[i])
            {
                total++;
            }
        }

        return total;
    }

    /**
     * Convert an int into 2 bytes, low byte first
     * */
    public byte[] ConvertIntTo2bytesHexaFormat(int val)
    {
        byte[] bytes = new byte[2];
        // Little-endian: 300 becomes {0x2C, 0x01}. Bits above 16 are dropped.
        bytes[0] = (byte) (val & 255);
        bytes[1] = (byte) ((val >> 8) & 255);
        return bytes;
    }

    /**
     * Convert an int into 4 bytes, low byte first
     * */
    public byte[] ConvertIntTo4bytesHexaFormat(int val)
    {
        // The bytes come out low first: 5200 becomes {0x50, 0x14, 0x00, 0x00}.
        int[] bytes = new int[4];
        bytes[0] = (byte) (val & 255);
        bytes[1] = (byte) ((val >> 8) & 255);
        bytes[2] = (byte) ((val >> 16) & 255);
        bytes[3] = (byte) ((val >> 24) & 255);
        return new byte[] { (byte) bytes[0], (byte) bytes[1], (byte) bytes[2], (byte) bytes[3] };
    }
}

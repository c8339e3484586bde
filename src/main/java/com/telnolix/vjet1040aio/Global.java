/*
 * Holds process-wide shared state as static fields on the Application subclass, and provides
 * static helpers that screens call directly. The state covers the Bluetooth adapter and connection
 * threads, received-data strings and buffers with matching boolean "ready" flags, printer
 * settings, timing counters, language choice and bracketed placeholder tokens. The helpers parse
 * numbers with a zero fallback, pad numbers with zeros, map font sizes to line counts and filter
 * input text. They also swap ASCII and a few currency symbols to and from GB2312 full-width forms,
 * using the charset named by languageInputInMessage.
 */
package com.telnolix.vjet1040aio;

import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.widget.EditText;

import com.telnolix.vjet1040aio.model.PrinterModel;
import com.telnolix.vjet1040aio.model.PrinterSettingsModel;
import com.telnolix.vjet1040aio.utils.EnumApp;
import com.telnolix.vjet1040aio.utils.Helper;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Global extends Application {
	
    /** Name of the app's preferences (language, quick guide). */
    public static String MyPass = "MatKhauTalaPhuc";

    public static BluetoothAdapter bluetoothAdapter;
    /**
     * Both received-text fields start as empty strings rather than null; bufferData has no
     * initializer and stays null until assigned.
     */
    public static String dataReceivedFromBluetoothDevice = "";
    public static String dataReceivedTemporary = "";
    public static byte[] bufferData;

    public static BluetoothConnectedThread mConnectedThread;
    public static PrinterSearchActivity.ConnectThread mConnectThreadBluetooth;
    public static boolean dataFromBluetoothDeviceOkayForReading;

    /**
     * Each flag pairs with the same-named data field below (dataPrinterReplyState,
     * dataTotalMessage, dataListNameMessage, dataContentMessageWithIndex, dataLogoFromPrinter);
     * all flags start false.
     */
    public static boolean dataPrinterReplyStateReadyReading;
    public static boolean dataTotalMessageReadyReading;
    public static boolean dataListNameMessageReadyReading;
    public static boolean dataContentMessageWithIndexReadyReading;
    public static boolean dataLogoFromPrinterReadyReading;

    public static String dataPrinterReplyState = "";
    public static String dataTotalMessage = "";
    public static String dataListNameMessage = "";
    public static String dataContentMessageWithIndex = "";
    public static byte[] dataLogoFromPrinter;

    public static PrinterSettingsModel printerSettingsModel;

    public static  boolean isExitSetting = false;

    public static  boolean isGetTypePrinter = false;
    public static  boolean isViewLog = false;

    /**
     * iCountTimeOut starts at 0 and is kept separate from the limit iTimeOut and the step
     * iTimeDelay.
     */
    public static int iTimeOut = 30;
    public static int iTimeDelay = 500;
    public static int iCountTimeOut = 0;


    // check request printer status
    public static boolean turnOnThreadRequestStatusOfPrinterStatus = false;
    public static boolean turnOnThreadRequestStatusOfPrinterSetting = false;

    // log
    public static String strLogApp = "";
    public static String strDataRecived;
    /**
     * Defaults to Latin; GetLanguageCreate reads it, and ConvertStringToGB2312 uses its toString
     * as the charset name.
     */
    public static EnumApp.LanguageInputInMessage languageInputInMessage = EnumApp.LanguageInputInMessage.Latin;

    /**
     * Null until some code assigns a list.
     */
    public static ArrayList<PrinterModel> listDeviceFound;



    // dinh nghia cho date

    public static String strFormatDate1 = "[Date]";
    /**
     * Each Format token starts with the same text as its Value counterpart below; the Value fields
     * are non-final and can be reassigned independently.
     */
    public static String strFormatDate2 = "[Dat2]";
    public static String strFormatDate3 = "[Dat3]";
    public static String strFormatDate4 = "[Dat4]";
    public static String strFormatDate5 = "[Dat5]";

    public static String strFormatExpired1 = "[Exp_Date]";
    public static String strFormatExpired2 = "[Exp_Dat2]";
    public static String strFormatExpired3 = "[Exp_Dat3]";
    public static String strFormatExpired4 = "[Exp_Dat4]";
    public static String strFormatExpired5 = "[Exp_Dat5]";

    public static String strFormatTime1 = "[Time]";
    public static String strFormatTime2 = "[Tim2]";


    public static  String strValueDate1 = "[Date]";
    public static  String strValueDate2 = "[Dat2]";
    public static  String strValueDate3 = "[Dat3]";
    public static  String strValueDate4 = "[Dat4]";
    public static  String strValueDate5 = "[Dat5]";

    public static String strValueExpired1 = "[Exp_Date]";
    public static String strValueExpired2 = "[Exp_Dat2]";
    public static String strValueExpired3 = "[Exp_Dat3]";
    public static String strValueExpired4 = "[Exp_Dat4]";
    public static String strValueExpired5 = "[Exp_Dat5]";

    public static String strValueTime1 = "[Time]";
    public static String strValueTime2 = "[Tim2]";

    /**
     * Short prefixes, one per date, expiry and time slot, numbered like the tokens above.
     */
    public static String strDate1 = "D1:";
    public static String strDate2 = "D2:";
    public static String strDate3 = "D3:";
    public static String strDate4 = "D4:";
    public static String strDate5 = "D5:";

    public static String strExpired1 = "E1:";
    public static String strExpired2 = "E2:";
    public static String strExpired3 = "E3:";
    public static String strExpired4 = "E4:";
    public static String strExpired5 = "E5:";

    public static String strTime1 = "T1:";
    public static String strTime2 = "T2:";

    /**
     * Null until assigned.
     */
    public static String[] arrValueObjectRecived = null;

    public static String strValidLatin= " (0-9 a-z A-Z)";

    public static String strValueCounter0 = "[Counter0]";
    public static String strValueCounter1 = "[Counter1]";
    public static String strValueCounter2 = "[Counter2]";
    public static String strValueCounter3 = "[Counter3]";
    public static String strValueCounter4 = "[Counter4]";
    public static String strValueCounter5 = "[Counter5]";

    public static String strValueShiftcode0 = "[Shiftcode0]";
    public static String strValueShiftcode1 = "[Shiftcode1]";
    public static String strValueShiftcode2 = "[Shiftcode2]";

    public static String strValueBoxlotCount0 = "[BoxCounetr0]";
    public static String strValueBoxlotCount1 = "[BoxCounter1]";
    public static String strValueBoxlotCount2 = "[BoxCounter2]";
    public static String strValueBoxlotCount3 = "[BoxCounter3]";

    /**
     * Flag_Boxlot and both barcode flags start false.
     */
    public static boolean Flag_Boxlot = false;

    public static String strValueBarcodeDynamic = "[BarcodeDynamic]";
    public static String strValueBarcodeStatic = "[BarcodeStatic]";

    public static boolean Flag_Barcode_Dynamic = false;
    public static boolean Flag_Barcode_Static = false;

    @Override
    public void onCreate() {
        // Only delegates to the superclass, so every static field keeps its declared default at
        // startup.
        super.onCreate();
    }

    // ham get language name
    public static String GetLanguageCreate()
    {
        // Only GB2312 and Latin get a name; any other enum value returns the empty string.
        String strLanguage = "";

        if(languageInputInMessage == EnumApp.LanguageInputInMessage.GB2312)
        {
            strLanguage = "Chinese";
        }
        else if(languageInputInMessage == EnumApp.LanguageInputInMessage.Latin)
        {
            strLanguage = "Latin";
        }
        return strLanguage;
    }

    /*To validate that a string contains only digits.*/
    public static boolean CheckStringCanConvertToNumber(String str) {
        // The * quantifier allows zero digits, so "" returns true; signs and decimal points fail,
        // e.g. "-5" or "1.5" give false.
        return str.matches("^[0-9]*$");
    }

    public static int ConvertStringToInt(String str) {
        // Falls back to 0 on any parse failure, so "abc", "" and the out-of-range "2147483648" all
        // return 0, the same as a real "0".
        int convert = 0;
        try {
            convert = Integer.parseInt(str);
        } catch (NumberFormatException nfe) {
            System.out.println("Parse value is not valid: " + nfe);
        }
        return convert;
    }

    public static long ConvertStringToLong(String str) {
        // Same zero fallback as the int version, but accepts the full long range.
        long convert = 0;
        try {
            convert = Long.parseLong(str);
        } catch (NumberFormatException nfe) {
            System.out.println("Parse value is not valid: " + nfe);
        }
        return convert;
    }

    public static float ConvertStringToFloat(String str) {
        // Unparsable text yields 0; Float.parseFloat trims surrounding whitespace, so " 2.5 "
        // parses as 2.5.
        float convert = 0;
        try {
            convert = Float.parseFloat(str);
        } catch (NumberFormatException nfe) {
            System.out.println("Parse value is not valid: " + nfe);
        }
        return convert;
    }

    public static String ConvertIntToString(int iValue) {
        String convert = "";
        try {
            convert = String.valueOf(iValue);
        } catch (NumberFormatException nfe) {
            System.out.println("Parse value is not valid: " + nfe);
        }
        return convert;
    }

    public static String PaddingLeftZero(long lValue, int iLength){
        // Builds a format such as "%05d", so PaddingLeftZero(42, 5) gives "00042"; longer values
        // are not cut, so (123456, 3) gives "123456".
        return String.format("%0"+ String.valueOf(iLength) +"d", lValue);
    }

    public static int GetNumberOfLineMessages(EnumApp.MessagesFontSize fontSize)
    {
        // Starts at one line; any font size without a case, including ones added later, counts as
        // a single line, e.g. Font3Lines3_89mm gives 3.
        int iLine = 1;
        switch (fontSize){
            case Font2Lines5_93mm: iLine = 2; break;
            case Font3Lines3_89mm: iLine = 3; break;
            case Font4Lines2_54mm: iLine = 4; break;
            case Font6Lines1_69mm: iLine = 6; break;

            default: break;
        }
        return iLine;
    }

    public static boolean isPrinterChinese(Context context)
    {
        // Returns false for every context; the argument is not read.
        return false;
    }


    public static boolean CheckValidAppSupport(Context context)
    {
        // Returns true for every context; the argument is not read.
        return true;
    }

    public static void SetMaxlengthControl(final EditText editText, int iMax) {
        // Replaces the whole filter array, so any filters set on the EditText earlier are dropped
        // in favor of this single length limit.
        editText.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(iMax)
        });
    }


    public static boolean isNotCharInput(CharSequence text) {
        // The first class uses intersection (&&[^...]) to match code points 0x7F to 0xFF except
        // the listed symbols. The second class matches the listed accented letters and symbols.
        // With CASE_INSENSITIVE and UNICODE_CASE their uppercase forms match too. Plain ASCII
        // letters and digits never match, so "Abc123" returns false, while "Café" returns true.
        // The pattern is compiled on every call.
        Matcher matcher = Pattern
                .compile(
                        "[\\x7F-\\xFF&&[^*¤±°%$&@:§×‰’#÷ø”•€¥£：,\\-/\\._| \\u0089\\u0094]]|[áàạảãăắằặẳẵâấầậẩẫẹéèẻẽêếềệểễóòọỏõôốồộổỗốíìịỉĩýỳỵỷỹúùụủũ㊣ω℉﹏『』~†‡ˆŠ‹ŒŽ‘“•–—℉˜™š›œžŸ¡¢¦¨©ª«¬®¯²³´µ¶·¸¹»¼½¾¿₫?]",
                        Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(text);
        return matcher.find();
    }

    public static void WarningCheckMobileApp(Context context)
    {
        // Not cancelable, so back and outside taps do nothing; only the OK button dismisses it.
        // The context must be one that can show a dialog.
        AlertDialog warning = new AlertDialog.Builder(context).setCancelable(false).setTitle(R.string.error).
                setMessage(R.string.app_not_support_this_firmware).setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();

        warning.show();


    }


    /**
     * Rewrites a message for GB2312 output. Each printable ASCII code i (33..126) is swapped for
     * the two-byte code 0xA380 + i, so i = 65 gives 0xA3C1; 36 ('$') uses 0xA1E7 instead. A space
     * becomes the ideographic space at the end.
     */
    public static String ConvertStringToGB2312(String stringMessages)
    {
        // chuyen ky hieu ve unicode
        for(int i = 33; i <= 126; i++)
        {
            // Decodes the single byte with the platform default charset to get the ASCII character
            // for i.
            String unicode = new String(new byte[] { (byte) i }); // to string format
            int Address_Unicode = 0xA380 + i;

            if(i == 36)
            {
                Address_Unicode = 0xA1E7;
            }
            byte[] const_GB2312 = Helper.ConvertIntTo2bytesHexaFormat(Address_Unicode);
            // The two bytes are decoded with the charset named by languageInputInMessage, so the
            // replacement text depends on that setting at call time.
            String strGB2312_By_String = new String(const_GB2312, Charset.forName(languageInputInMessage.toString()));

            // Each pass replaces every occurrence of one ASCII character across the whole message.
            stringMessages = stringMessages.replace(unicode, strGB2312_By_String);

        }

        // chuyen $
        if(stringMessages.contains("$")){
            stringMessages = stringMessages.replace("$", "＄");
        }

        // £, € and ¥ lie outside 33..126, so they are mapped here; € goes to the private-use
        // character U+E76C.
        if(stringMessages.contains("£")){
            stringMessages = stringMessages.replace("£", "￡");
        }

        if(stringMessages.contains("€")){
            stringMessages = stringMessages.replace("€", "\ue76c");
        }

        if(stringMessages.contains("¥")){
            stringMessages = stringMessages.replace("¥", "￥");
        }

        if(stringMessages.contains(" ")){
            stringMessages = stringMessages.replace(" ", "　");
        }

        return stringMessages;
    }

    /**
     * Reverses ConvertStringToGB2312. It first restores the named symbols and the ideographic
     * space, then maps each GB2312 code from 0xA3A0 to 0xA3FE back to its single byte. Unlike the
     * forward direction, it always decodes with GB2312 and Latin regardless of
     * languageInputInMessage.
     */
    public static String ConvertGB2312ToString(String gb2312Value)
    {
        if(gb2312Value.contains("＄")){
            gb2312Value = gb2312Value.replace("＄", "$");
        }

        if(gb2312Value.contains("￡")){
            gb2312Value = gb2312Value.replace("￡", "£");
        }

        if(gb2312Value.contains("\ue76c")){
            gb2312Value = gb2312Value.replace("\ue76c", "€");
        }

        if(gb2312Value.contains("￥")){
            gb2312Value = gb2312Value.replace("￥", "¥");
        }

        if(gb2312Value.contains("　")){
            gb2312Value = gb2312Value.replace("　", " ");
        }

        // full-width GB2312 symbols back to Latin
        for(int i = 0xA3A0; i <= 0xA3FE; i++)
        {
            byte[] const_GB2312 = Helper.ConvertIntTo2bytesHexaFormat(i);
            String strGB2312_By_String = new String(const_GB2312, Charset.forName(EnumApp.LanguageInputInMessage.GB2312.toString()));


            // Subtracting 0xA380 brings 0xA3A0..0xA3FE back to 0x20..0x7E (32..126).
            byte[] byteLatin = {(byte)(i - 0xA380)};
            String strLatinByString =  new String(byteLatin, Charset.forName(EnumApp.LanguageInputInMessage.Latin.toString()));


            gb2312Value = gb2312Value.replace(strGB2312_By_String, strLatinByString);

        }

        return gb2312Value;

    }
}

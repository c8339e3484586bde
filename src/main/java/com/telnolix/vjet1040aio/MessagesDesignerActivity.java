/*
 * Keeps one MessagesModel with two lists per line: the line's text (messageDisplay) and its placed
 * objects (messageContent). LineObjectsWatcher keeps these two in step as the user types.
 * InsertObject adds an object's placeholder text, plus a matching MessageItemDetail, at the cursor
 * of the focused line. SendMessage copies the name and font choices into the model, then starts
 * the GB2312 or the regular send task. The message is saved only if the send succeeds. When
 * connected, onCreate asks the printer for its object formats, which become the placeholders for
 * objects inserted without a value.
 */
package com.telnolix.vjet1040aio;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.telnolix.vjet1040aio.custom.BarcodePrinterGenerateWatcher;
import com.telnolix.vjet1040aio.custom.DateFormatWatcher;
import com.telnolix.vjet1040aio.custom.RelativeLayoutButtonMessage;
import com.telnolix.vjet1040aio.custom.RelativeLayoutButtonSendImage;
import com.telnolix.vjet1040aio.custom.ShiftcodeValid;
import com.telnolix.vjet1040aio.model.MessageItemDetail;
import com.telnolix.vjet1040aio.model.MessagesModel;
import com.telnolix.vjet1040aio.utils.EnumApp;
import com.telnolix.vjet1040aio.utils.ReadWriteFileExternalStorage;

import org.apache.commons.lang3.ArrayUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Composes a message (name, font, up to six lines with objects placed in them) in the input
 * language Global.languageInputInMessage and sends it to the printer. A message sent is added to
 * the saved list that MessagesHistoryActivity shows.
 */
public class MessagesDesignerActivity extends AppCompatActivity {

    /**
     * Request code for the history screen; onActivityResult loads the message that screen returns.
     */
    private static final int REQUEST_MESSAGE_HISTORY = 105;
    /**
     * Caps both typing in a line and the insertion of a placeholder into it.
     */
    private static final int MAX_LENGTH_LINE = 100;
    /**
     * Patterns handed to DateFormatWatcher: a date format may hold only D, M, Y, "/", ".", "-" and
     * spaces, and a time format only H, M, S, ":", ".", "-" and spaces.
     */
    private static final String DATE_FORMAT = "^[DMY/.\\- ]*$";
    private static final String TIME_FORMAT = "^[HMS:.\\- ]*$";

    private EditText edt_MessageName;
    private Spinner spinner_FontType, spinner_FontSize;
    /**
     * Each array index is also the line's index in the model's messageDisplay and messageContent
     * lists.
     */
    private final EditText[] edt_Lines = new EditText[6];
    /**
     * InsertObject puts objects in this line. It changes only when another line gains focus, so
     * focus moving to the name field does not change it.
     */
    private EditText edt_LineFocused;
    private RelativeLayoutButtonMessage btn_SendMessage;
    private MessagesModel messagesModel = new MessagesModel(EnumApp.MessagesFontType.Normal,
            EnumApp.MessagesFontSize.Font1Line12_7mm);
    // Set while a message is put on the screen: its objects already stand where its text has them.
    private boolean isLoadingMessage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages_designer);
        TextView tv_TitleMessagesDesigner = findViewById(R.id.tv_TitleMessagesDesigner);
        tv_TitleMessagesDesigner.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/segoe_ui_light.ttf"));
        edt_MessageName = findViewById(R.id.edt_MessageName);

        // Font types in the order of MessagesFontType; the custom font is only for GB2312
        List<String> fontTypes = new ArrayList<>(Arrays.asList(getString(R.string.normal_font), getString(R.string.uppercase_font)));
        // Spinner positions are used as MessagesFontType ordinals, so without GB2312 only the
        // first two types can be chosen.
        if (Global.languageInputInMessage == EnumApp.LanguageInputInMessage.GB2312) {
            fontTypes.add(getString(R.string.custom_font));
        }
        spinner_FontType = findViewById(R.id.spinner_FontType);
        spinner_FontType.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, fontTypes));
        // Font sizes in the order of MessagesFontSize
        spinner_FontSize = findViewById(R.id.spinner_FontSize);
        spinner_FontSize.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, new String[]{
                getString(R.string.font_1_line), getString(R.string.font_1_line_8_mm), getString(R.string.font_2_line),
                getString(R.string.font_3_line), getString(R.string.font_4_line), getString(R.string.font_6_line)}));
        // Choosing a size hides the lines that size does not print and empties them.
        spinner_FontSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SetNumberOfLines(Global.GetNumberOfLineMessages(EnumApp.MessagesFontSize.values()[position]));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        int[] idLines = {R.id.edt_Line1, R.id.edt_Line2, R.id.edt_Line3, R.id.edt_Line4, R.id.edt_Line5, R.id.edt_Line6};
        for (int line = 0; line < idLines.length; line++) {
            final EditText edt_Line = findViewById(idLines[line]);
            // The length cap is set before the Latin filter is added, and ArrayUtils.add keeps the
            // filters already on the line.
            Global.SetMaxlengthControl(edt_Line, MAX_LENGTH_LINE);
            if (Global.languageInputInMessage == EnumApp.LanguageInputInMessage.Latin) {
                edt_Line.setFilters(ArrayUtils.add(edt_Line.getFilters(), new LatinInputFilter(edt_Line)));
            }
            // Each watcher keeps its own line index, which is how it finds that line's objects in
            // the model.
            edt_Line.addTextChangedListener(new LineObjectsWatcher(line));
            edt_Line.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        edt_LineFocused = edt_Line;
                    }
                }
            });
            edt_Lines[line] = edt_Line;
        }
        // Until a line gains focus, objects go into the first line.
        edt_LineFocused = edt_Lines[0];

        RelativeLayoutButtonSendImage btn_InsertObject = new RelativeLayoutButtonSendImage(this, R.id.btn_InsertObject);
        btn_InsertObject.setBackgroundResource(R.drawable.bg_button_rectangle_1);
        btn_InsertObject.setText(R.id.tv_Title, getString(R.string.insert_object));
        btn_InsertObject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowObjectTypeDialog();
            }
        });
        RelativeLayoutButtonSendImage btn_MessageHistory = new RelativeLayoutButtonSendImage(this, R.id.btn_MessageHistory);
        btn_MessageHistory.setBackgroundResource(R.drawable.bg_button_rectangle_1);
        btn_MessageHistory.setText(R.id.tv_Title, getString(R.string.messages_recent));
        btn_MessageHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MessagesDesignerActivity.this, MessagesHistoryActivity.class),
                        REQUEST_MESSAGE_HISTORY);
            }
        });
        btn_SendMessage = new RelativeLayoutButtonMessage(this, R.id.btn_SendMessage);
        btn_SendMessage.setBackgroundResource(R.drawable.bg_color_3);
        btn_SendMessage.setImageResource(R.id.icon_button_message, R.drawable.ic_messages_white_large);
        btn_SendMessage.setText(R.id.text_button_message, getString(R.string.send));
        btn_SendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendMessage();
            }
        });

        // A message read back from the printer comes to be edited
        if (getIntent().getSerializableExtra("message_select") != null) {
            // Same extra key as the history screen's result, so both sources go through
            // LoadMessage.
            LoadMessage((MessagesModel) getIntent().getSerializableExtra("message_select"));
        }
        // The printer's object formats fill the placeholders the objects are inserted as
        if (Global.mConnectedThread != null) {
            // Without a connection the request is not sent, and the placeholders keep whatever
            // Global already holds.
            new AsyncTaskAskAndListenFormatObject().execute();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MESSAGE_HISTORY && resultCode == RESULT_OK) {
            // RESULT_OK is expected to come with an Intent carrying the message.
            LoadMessage((MessagesModel) data.getSerializableExtra("message_select"));
        }
    }

    /** Puts a message on the screen: one read back from the printer or picked in the history. */
    private void LoadMessage(MessagesModel message) {
        // The model is replaced first, so the watchers fired by the setText calls below write into
        // the loaded message.
        messagesModel = message;
        // The flag stops the watcher from shifting or dropping the loaded objects.
        // afterTextChanged still runs, so each line's text is copied into messageDisplay.
        isLoadingMessage = true;
        edt_MessageName.setText(message.getMessagesName());
        // A stored font type that the spinner lacks is clamped to its last entry. For example,
        // ordinal 2 with only two entries selects entry 1.
        spinner_FontType.setSelection(Math.min(message.getFontType().ordinal(), spinner_FontType.getCount() - 1));
        spinner_FontSize.setSelection(message.getFontSize().ordinal());
        for (int line = 0; line < edt_Lines.length; line++) {
            edt_Lines[line].setText(message.getMessageDisplay().get(line));
        }
        isLoadingMessage = false;
        // Called directly because setSelection on the position already selected fires no listener.
        // It runs after the flag is cleared, so objects in the emptied lines are removed.
        SetNumberOfLines(Global.GetNumberOfLineMessages(message.getFontSize()));
    }

    /** Shows the lines the font size prints; the others are emptied, objects and all. */
    private void SetNumberOfLines(int numberOfLines) {
        for (int line = 0; line < edt_Lines.length; line++) {
            edt_Lines[line].setVisibility(line < numberOfLines ? View.VISIBLE : View.GONE);
            if (line >= numberOfLines) {
                // With the flag cleared, emptying a line makes its watcher remove every object in
                // that line.
                edt_Lines[line].setText("");
            }
        }
        // A hidden line cannot keep receiving objects, so the focus falls back to the first line.
        if (edt_LineFocused.getVisibility() != View.VISIBLE) {
            edt_LineFocused = edt_Lines[0];
        }
    }

    private void ShowObjectTypeDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.insert_object)
                .setItems(R.array.array_message_objects, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The list is in the order of MessageItemType
                        ShowObjectValueDialog(EnumApp.MessageItemType.values()[which]);
                    }
                })
                .create().show();
    }

    /** The dialog of one object type: its slot (a logo's number, a barcode's type) and its values. */
    private void ShowObjectValueDialog(final EnumApp.MessageItemType type) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_message_object, null);
        TextView tv_ObjectSlot = view.findViewById(R.id.tv_ObjectSlot);
        final Spinner spinner_ObjectSlot = view.findViewById(R.id.spinner_ObjectSlot);
        final EditText edt_ObjectValue1 = view.findViewById(R.id.edt_ObjectValue1);
        final EditText edt_ObjectValue2 = view.findViewById(R.id.edt_ObjectValue2);
        boolean isBarcode = type == EnumApp.MessageItemType.DynamicBarcode || type == EnumApp.MessageItemType.StaticBarcode;
        // Slots of each type in the order of MessageItemType; a barcode's are its types
        List<String> slots = new ArrayList<>();
        // Each type's slot count is read at its ordinal. A count of 0 gives no numbered slots, and
        // barcodes replace the list below in any case.
        for (int slot = 1; slot <= new int[]{2, 2, 2, 6, 3, 2, 20, 0, 0}[type.ordinal()]; slot++) {
            slots.add(String.valueOf(slot));
        }
        if (isBarcode) {
            // For barcodes, the position chosen is the barcode type rather than a slot.
            slots = Arrays.asList(getResources().getStringArray(R.array.array_barcode_type_printer));
        }
        spinner_ObjectSlot.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, slots));
        tv_ObjectSlot.setText(type == EnumApp.MessageItemType.Logo ? R.string.select_logo_number
                : isBarcode ? R.string.barcode_type : R.string.slot);
        edt_ObjectValue1.setHint(R.string.value);
        edt_ObjectValue2.setVisibility(View.GONE);
        // Sets, per type, which value fields show and which watcher checks what is typed in them.
        switch (type) {
            case Time:
                edt_ObjectValue1.setHint(R.string.format);
                edt_ObjectValue1.addTextChangedListener(new DateFormatWatcher(this, edt_ObjectValue1, TIME_FORMAT));
                break;
            case Date:
                edt_ObjectValue1.setHint(R.string.format);
                edt_ObjectValue1.addTextChangedListener(new DateFormatWatcher(this, edt_ObjectValue1, DATE_FORMAT));
                break;
            case ExpireDate:
                edt_ObjectValue1.setHint(R.string.days);
                edt_ObjectValue1.setInputType(InputType.TYPE_CLASS_NUMBER);
                // Expiry days are limited to 4 digits, matching the 4-digit padding in
                // InsertObject.
                Global.SetMaxlengthControl(edt_ObjectValue1, 4);
                edt_ObjectValue2.setVisibility(View.VISIBLE);
                edt_ObjectValue2.setHint(R.string.format);
                edt_ObjectValue2.addTextChangedListener(new DateFormatWatcher(this, edt_ObjectValue2, DATE_FORMAT));
                break;
            case Counter:
                edt_ObjectValue1.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case ShiftCode:
                edt_ObjectValue1.addTextChangedListener(new ShiftcodeValid(this, edt_ObjectValue1));
                break;
            case BoxLot:
                edt_ObjectValue1.setHint(getString(R.string.value) + " C1");
                edt_ObjectValue1.setInputType(InputType.TYPE_CLASS_NUMBER);
                edt_ObjectValue2.setVisibility(View.VISIBLE);
                edt_ObjectValue2.setHint(getString(R.string.value) + " C2");
                edt_ObjectValue2.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case Logo:
                // A logo carries only its slot, so no value field is shown.
                edt_ObjectValue1.setVisibility(View.GONE);
                break;
            default:
                edt_ObjectValue1.setHint(R.string.barcode_data);
                // The watcher starts at barcode type 0 and follows the spinner from then on, so
                // the data is checked against the type actually chosen.
                final BarcodePrinterGenerateWatcher barcodeWatcher = new BarcodePrinterGenerateWatcher(this, 0, edt_ObjectValue1);
                edt_ObjectValue1.addTextChangedListener(barcodeWatcher);
                spinner_ObjectSlot.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        barcodeWatcher.setBarcodeType(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                break;
        }
        new AlertDialog.Builder(this)
                .setTitle(getResources().getStringArray(R.array.array_message_objects)[type.ordinal()])
                .setView(view)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The spinner position is passed as a 0-based slot. The second field's
                        // text is passed even when hidden, which is empty unless typed.
                        InsertObject(type, spinner_ObjectSlot.getSelectedItemPosition(),
                                edt_ObjectValue1.getText().toString(), edt_ObjectValue2.getText().toString());
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }

    /**
     * Puts the object's placeholder at the cursor of the focused line and records it there with the
     * value the send task puts after the object's command, in the form the printer reports it
     * back: a format (expiry date: 4-digit days, "#", format); the slot first for a counter and a
     * shift code, the type first for a barcode; for a box lot its two counts, each after its
     * two-digit field. An empty value leaves the printer's.
     */
    private void InsertObject(EnumApp.MessageItemType type, int slot, String value1, String value2) {
        // Default value: the slot followed by the text. For example, counter slot 0 with "500"
        // gives "0500", and barcode type 2 with "ABC" gives "2ABC".
        String value = value1.isEmpty() ? "" : slot + value1;
        String placeholder;
        // Barcodes override this value below; the other types record the slot they were given.
        int slotItem = slot;
        switch (type) {
            case Time:
            case Date:
            case ExpireDate:
                // In the order time 1-2, date 1-2, expiry date 1-2
                int index = type.ordinal() * 2 + slot;
                String[] formats = {Global.strFormatTime1, Global.strFormatTime2, Global.strFormatDate1,
                        Global.strFormatDate2, Global.strFormatExpired1, Global.strFormatExpired2};
                String[] names = {Global.strTime1, Global.strTime2, Global.strDate1, Global.strDate2,
                        Global.strExpired1, Global.strExpired2};
                // Example: expiry days "30" with format "DD/MM/YY" gives "0030#DD/MM/YY". With no
                // format, the value is empty.
                value = type != EnumApp.MessageItemType.ExpireDate ? value1 : value2.isEmpty() ? ""
                        : Global.PaddingLeftZero(Global.ConvertStringToLong(value1), 4) + "#" + value2;
                // Without a value, the printer's current format is the placeholder. With one, the
                // name and value go in brackets, with "#" shown as "-", for example "[" +
                // strExpired1 + "0030-DD/MM/YY]".
                placeholder = value.isEmpty() ? formats[index] : "[" + names[index] + value.replace("#", "-") + "]";
                break;
            case Counter:
                // The slot is 0-based, so the spinner entry "1" gives "[Counter0]".
                placeholder = "[Counter" + slot + "]";
                break;
            case ShiftCode:
                placeholder = "[S.Code" + slot + "]";
                break;
            case BoxLot:
                // Box lot 1 counts in fields 00 and 01, box lot 2 in 02 and 03
                value = value1.isEmpty() && value2.isEmpty() ? ""
                        : "0" + (2 * slot) + value1 + "\u001d" + "0" + (2 * slot + 1) + value2;
                placeholder = "[BL0" + (slot + 1) + ":C1 / BL0" + (slot + 1) + ":C2]";
                break;
            case Logo:
                value = "";
                // Example: the first logo slot gives "[Logo01]".
                placeholder = String.format(Locale.ENGLISH, "[Logo%02d]", slot + 1);
                break;
            default:
                // One barcode of each kind: what was chosen is its type
                slotItem = 0;
                placeholder = type == EnumApp.MessageItemType.DynamicBarcode ? "[DynamicBarcode]" : "[StaticBarcode]";
                break;
        }
        EditText edt_Line = edt_LineFocused;
        // A placeholder that would push the line past the cap is dropped without any message.
        if (edt_Line.length() + placeholder.length() > MAX_LENGTH_LINE) {
            return;
        }
        // A negative selection start means the field has no cursor, so the placeholder is appended
        // at the end.
        int cursor = edt_Line.getSelectionStart() < 0 ? edt_Line.length() : edt_Line.getSelectionStart();
        // The line's watcher moves the objects after the cursor first
        edt_Line.getText().insert(cursor, placeholder);
        // Objects stay in the order of the line, as the send tasks need them
        ArrayList<MessageItemDetail> items = messagesModel.getMessageContent().get(Arrays.asList(edt_Lines).indexOf(edt_Line));
        int index = 0;
        // Example: at cursor 5, "[Counter0]" (10 characters) gets start 6 and end 15, covering
        // 0-based positions 5 to 14.
        while (index < items.size() && items.get(index).getStartPointMessageItem() <= cursor) {
            index++;
        }
        items.add(index, new MessageItemDetail(type, slotItem, cursor + 1, cursor + placeholder.length(),
                placeholder.length(), value));
    }

    private void SendMessage() {
        // The lines need no copying here, because each line's watcher has already stored its text
        // in the model.
        messagesModel.setMessagesName(edt_MessageName.getText().toString());
        messagesModel.setFontType(EnumApp.MessagesFontType.values()[spinner_FontType.getSelectedItemPosition()]);
        messagesModel.setFontSize(EnumApp.MessagesFontSize.values()[spinner_FontSize.getSelectedItemPosition()]);
        if (Global.languageInputInMessage == EnumApp.LanguageInputInMessage.GB2312) {
            // super.onPostExecute runs first, so the send task's own result handling happens
            // before the message is saved.
            new AsyncTaskSendMessagesChineseToPrinter(this, messagesModel, btn_SendMessage) {
                @Override
                protected void onPostExecute(EnumApp.PrinterSettingResult printerSettingResult) {
                    super.onPostExecute(printerSettingResult);
                    SaveMessageSent(printerSettingResult);
                }
            }.execute();
        } else {
            new AsyncTaskSendMessagesToPrinter(this, messagesModel, btn_SendMessage) {
                @Override
                protected void onPostExecute(EnumApp.PrinterSettingResult printerSettingResult) {
                    super.onPostExecute(printerSettingResult);
                    SaveMessageSent(printerSettingResult);
                }
            }.execute();
        }
    }

    /** A message sent goes at the end of the saved list, with the date it was created. */
    private void SaveMessageSent(EnumApp.PrinterSettingResult printerSettingResult) {
        // Failed or unanswered sends are not added to the history.
        if (printerSettingResult == EnumApp.PrinterSettingResult.Successful) {
            // The date is stamped at save time, so it records when the message was sent.
            messagesModel.setMessageDateCreated(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).format(new Date()));
            new ReadWriteFileExternalStorage().AddMessageToFile(messagesModel);
        }
    }

    /**
     * Keeps the objects of a line where its text has them: an edit before an object moves it, an
     * edit inside one leaves its text as plain text.
     */
    private class LineObjectsWatcher implements TextWatcher {
        private final int line;

        LineObjectsWatcher(int line) {
            this.line = line;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (isLoadingMessage) {
                return;
            }
            ArrayList<MessageItemDetail> items = messagesModel.getMessageContent().get(line);
            // Walking backwards keeps the indexes of entries not yet visited valid while items are
            // removed.
            for (int i = items.size() - 1; i >= 0; i--) {
                MessageItemDetail item = items.get(i);
                // Start is 1-based and end inclusive: the object's text is [start - 1, end)
                if (start + before < item.getStartPointMessageItem()) {
                    int delta = count - before;
                    items.set(i, new MessageItemDetail(item.getMessageItemType(), item.getMessageItemSlot(),
                            item.getStartPointMessageItem() + delta, item.getEndPointMessageItem() + delta,
                            item.getTextCountMessageItem(), item.getMessageItemValue()));
                } else if (start < item.getEndPointMessageItem()) {
                    items.remove(i);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs even while a message is loading, so messageDisplay always matches the line on
            // screen.
            messagesModel.getMessageDisplay().set(line, s.toString());
        }
    }

    /** Latin lines refuse what Global.isNotCharInput flags, and tell the characters allowed. */
    private class LatinInputFilter implements InputFilter {
        private final EditText edt_Line;

        LatinInputFilter(EditText edt_Line) {
            this.edt_Line = edt_Line;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // A flagged character rejects the whole insertion; for example, a paste with one
            // flagged character is dropped entirely.
            if (Global.isNotCharInput(source.subSequence(start, end))) {
                edt_Line.setError(getString(R.string.valid_character_cp1252) + Global.strValidLatin);
                // Returning "" discards the new text, and returning null keeps the input as typed.
                return "";
            }
            return null;
        }
    }

    /**
     * Asks the printer for its object formats ("^1REFOR"): the reader puts them in Global's
     * placeholders. Waits for the reply as the send tasks do.
     */
    private class AsyncTaskAskAndListenFormatObject extends AsyncTask<Void, Void, Void> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(MessagesDesignerActivity.this);
            pDialog.setMessage(getString(R.string.get_real_parameters_from_printer));
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Cleared before sending, so only a reply to this request ends the wait early.
            Global.dataPrinterReplyStateReadyReading = false;
            SendUDPCommand.send_message("^1REFOR\0");
            Global.iCountTimeOut = 0;
            // Polls up to Global.iTimeOut times, Global.iTimeDelay milliseconds apart, using a
            // shared Global counter. A timeout is not reported, and the placeholders then keep
            // their earlier values.
            while (Global.iCountTimeOut < Global.iTimeOut && !Global.dataPrinterReplyStateReadyReading) {
                Global.iCountTimeOut += 1;
                SystemClock.sleep(Global.iTimeDelay);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The dialog is dismissed whether or not a reply came.
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }
    }
}

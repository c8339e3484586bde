/*
 * Lets the user choose one of 18 barcode types from a spinner, type the data, and tune scale, a
 * show-value switch, font and margins, with a live preview that is redrawn after every change.
 * Each change, whether from a spinner, seekbar, switch, text field or a settings dialog, ends in
 * GenerateBarcode. GenerateBarcode builds a BarcodeModel from the current widgets and the shared
 * settings fields and renders it with AndroidBarcodeView into the preview ImageView. The generate
 * button takes the previewed bitmap and crops away its transparent border. On API 23 and later it
 * saves only once storage permission is granted. The PNG is written to a fixed folder on external
 * storage, and the user is then offered LogoUpdateLogoActivity, which receives the file path.
 * Choosing a new type resets the data, the scale and all text and margin settings to their
 * defaults before rendering.
 */
package com.telnolix.vjet1040aio;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.telnolix.vjet1040aio.custom.AndroidBarcodeView;
import com.telnolix.vjet1040aio.model.BarcodeModel;
import com.telnolix.vjet1040aio.custom.RelativeLayoutButtonSendImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * The margins, font name, font style, font size and text margin are held in fields, not widgets,
 * because their controls exist only while a settings dialog is open. The dialog listeners write
 * these fields, SetValueDefaut resets them, and GenerateBarcode copies them into every new
 * BarcodeModel.
 */
public class LogoGenerateBarcodeActivity extends AppCompatActivity {

    /**
     * The selected position, 0 to 17, is the type code used in three places: the input checks in
     * the TextWatcher, the default data in SetBarcodevalidDatScopeAndValueBarCodeDefault, and the
     * BarcodeModel built in GenerateBarcode.
     */
    private Spinner spinner_BarcodeTypeGenerate;
    private TextView tv_BarcodeValidDataScope,tv_TitleGenerateBarcode;
    /**
     * Holds the data to encode; every edit is checked against the selected type, then the preview
     * is redrawn.
     */
    private EditText edt_DataBarcode;
    /**
     * Both bars store scale minus one: GenerateBarcode adds 1, so a progress of 0 still gives a
     * scale of 1 rather than 0.
     */
    private SeekBar seekBar_BarcodeWidth,seekBar_BarcodeHeight;
    /**
     * Passed to the model as show_value, and disabled for types 16 and 17.
     */
    private Switch switch_BarcodeShowValue;
    /**
     * Custom button wrappers; the first two open the settings dialogs and the third saves the
     * preview and passes it on.
     */
    private RelativeLayoutButtonSendImage btn_BarcodeTextSettings,btn_BarcodeMarginSettings,btn_BarcodeGenerate;
    /**
     * Besides showing the preview, this view holds the last rendered bitmap;
     * SaveAndTransferBarCode reads the bitmap back from here instead of rendering again.
     */
    private ImageView imageview_BarcodePreview;

    //barcde margin default
    float margin_left=10, margin_right=10, margin_top=10,  margin_bottom=10;

    //barcode font default
    String font ="Arial";
    /**
     * font_style is one of 0 to 3, set through the style spinner's position mapping in the text
     * dialog. font_size runs from 1 to 51 because the dialog stores seekbar progress plus one.
     */
    int font_style=0,font_size =20;
    /**
     * Ranges from 1 to 101: the text dialog stores seekbar progress (0 to 100) plus one.
     */
    float text_margin = 10;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_logo_generate_barcode);

        spinner_BarcodeTypeGenerate = findViewById(R.id.spinner_BarcodeTypeGenerate);
        tv_BarcodeValidDataScope=findViewById(R.id.tv_BarcodeValidDataScope);
        tv_TitleGenerateBarcode=findViewById(R.id.tv_TitleGenerateBarcode);
        edt_DataBarcode=findViewById(R.id.edt_DataBarcode);
        seekBar_BarcodeWidth=findViewById(R.id.seekBar_BarcodeWidth);
        seekBar_BarcodeHeight=findViewById(R.id.seekBar_BarcodeHeight);
        switch_BarcodeShowValue=findViewById(R.id.switch_BarcodeShowValue);



        //set font to text
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/segoe_ui_light.ttf");
        // Only the title uses the asset font; the barcode text font comes from the font field
        // instead.
        tv_TitleGenerateBarcode.setTypeface(typeface);

        // add setting and generate buttons
        btn_BarcodeTextSettings=new RelativeLayoutButtonSendImage(this,R.id.btn_BarcodeTextSettings);
        // Each button wraps the layout with the given id. Its label is set through the child view
        // with id R.id.tv_Title inside that layout.
        btn_BarcodeTextSettings.setBackgroundResource(R.drawable.bg_button_rectangle_1);
        btn_BarcodeTextSettings.setText(R.id.tv_Title,getString(R.string.text_settings));

        btn_BarcodeMarginSettings=new RelativeLayoutButtonSendImage(this,R.id.btn_BarcodeMarginSettings);
        btn_BarcodeMarginSettings.setBackgroundResource(R.drawable.bg_button_rectangle_1);
        btn_BarcodeMarginSettings.setText(R.id.tv_Title,getString(R.string.margin_settings));
        btn_BarcodeMarginSettings.setEnabled(true);

        btn_BarcodeGenerate=new RelativeLayoutButtonSendImage(this,R.id.btn_BarcodeGenerate);
        btn_BarcodeGenerate.setBackgroundResource(R.drawable.bg_button_rectangle_2);
        btn_BarcodeGenerate.setText(R.id.tv_Title,getString(R.string.generate_barcode));
        btn_BarcodeGenerate.setEnabled(true);

        imageview_BarcodePreview=findViewById(R.id.imageview_BarcodePreview);

        //set array value barcode type
        String[] values_source = getApplicationContext().getResources().getStringArray(R.array.array_barcode_type_generate);
        // Spinner positions must match the order of the string array, because every switch in this
        // class branches on the position, numbered 0 to 17.
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, values_source);
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spinner_BarcodeTypeGenerate.setAdapter(adapter);

        // A spinner also reports its initial selection once it is laid out, so this listener is
        // what fills in the default data and draws the first preview.
        spinner_BarcodeTypeGenerate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The order matters. Setting the default text fires the TextWatcher, which checks
                // the text and draws once. SetValueDefaut then moves the seekbars, which draws
                // again if their progress changed. The last call draws with all defaults in place.
                SetBarcodevalidDatScopeAndValueBarCodeDefault(position);
                SetValueDefaut();
                GenerateBarcode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //set max for seekbar
        seekBar_BarcodeWidth.setMax(10);
        // Height progress 0 to 100 gives scale_height 1 to 101. The width bar above, capped at 10,
        // gives scale_width 1 to 11.
        seekBar_BarcodeHeight.setMax(100);

        // This runs before the seekbar listeners are attached, so setting the default progress
        // here does not trigger a render.
        SetValueDefaut();

        //set action for seekbar and switch
        seekBar_BarcodeWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Fires for user drags and for setProgress calls in SetValueDefaut alike, so every
            // width change redraws the preview.
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                GenerateBarcode();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Same as the width bar: any change in height progress redraws the preview.
        seekBar_BarcodeHeight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                GenerateBarcode();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Toggling whether the encoded value is shown as text triggers a full redraw.
        switch_BarcodeShowValue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                GenerateBarcode();
            }
        });

        // The text dialog changes the shared font fields live, so the preview updates while the
        // dialog is still open.
        btn_BarcodeTextSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogBarcodeTextSetting();
            }
        });

        btn_BarcodeMarginSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogBarcodeMaginSetting();
            }
        });

        // The generate button saves the preview that is already shown; it does not render again.
        btn_BarcodeGenerate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveAndTransferBarCode();
            }
        });

        // Rejects an edit by putting back the text from before it, so the field never keeps data
        // the selected type does not allow.
        edt_DataBarcode.addTextChangedListener(new TextWatcher() {
            // Snapshot of the field taken just before each edit; it is what a rejected edit gets
            // restored to.
            private String stringDataBefore="";
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The snapshot is read from the field itself, before the change is applied.
                stringDataBefore=edt_DataBarcode.getText().toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The check always tests the whole text, not just the typed characters, so a
                // pasted string is accepted or rejected as a unit.
                switch (spinner_BarcodeTypeGenerate.getSelectedItemPosition())
                {
                    case 0:
                        // Code 39 only allows the character set in this pattern; lowercase
                        // letters, for example, fail and undo the edit.
                        if (!edt_DataBarcode.getText().toString().matches("^[0-9A-Z-. $/+%]*$")) {
                            // setText re-enters this watcher, so the restored text is checked and
                            // drawn once more before this call continues. The cursor is then moved
                            // to the end and the error is shown.
                            edt_DataBarcode.setText(stringDataBefore);
                            edt_DataBarcode.setSelection(edt_DataBarcode.length());
                            edt_DataBarcode.setError(getString(R.string.valid_character_code_39));
                        }
                        break;
                    case 1:
                        // Code 11 accepts digits and the hyphen only.
                        if (!edt_DataBarcode.getText().toString().matches("^[0-9-]*$")) {
                            edt_DataBarcode.setText(stringDataBefore);
                            edt_DataBarcode.setSelection(edt_DataBarcode.length());
                            edt_DataBarcode.setError(getString(R.string.valid_character_code_11));
                        }
                        break;
                    case 2:
                        // Types 2, 3 and 6 accept any ASCII text; a character outside ASCII undoes
                        // the edit.
                        if (!edt_DataBarcode.getText().toString().matches("^\\p{ASCII}*$")) {
                            edt_DataBarcode.setText(stringDataBefore);
                            edt_DataBarcode.setSelection(edt_DataBarcode.length());
                            edt_DataBarcode.setError(getString(R.string.valid_character_code_93));
                        }
                        break;
                    case 3:
                        if (!edt_DataBarcode.getText().toString().matches("^\\p{ASCII}*$")) {
                            edt_DataBarcode.setText(stringDataBefore);
                            edt_DataBarcode.setSelection(edt_DataBarcode.length());
                            edt_DataBarcode.setError(getString(R.string.valid_character_code_ean_128));
                        }
                        break;
                    case 4:
                        // EAN-8 first requires digits only, then at most 7 of them.
                        if (!edt_DataBarcode.getText().toString().matches("^[0-9]*$")) {
                            edt_DataBarcode.setText(stringDataBefore);
                            edt_DataBarcode.setSelection(edt_DataBarcode.length());
                            edt_DataBarcode.setError(getString(R.string.valid_character_code_ean_8));
                        }else
                        {
                            // Example: the text is "1234567" and the user types "8". The new
                            // length, 8, is over 7, so "1234567" is restored with the cursor at
                            // the end and the error is shown.
                            if (edt_DataBarcode.getText().toString().length() > 7) {
                                edt_DataBarcode.setText(stringDataBefore);
                                edt_DataBarcode.setSelection(edt_DataBarcode.length());
                                edt_DataBarcode.setError(getString(R.string.valid_character_code_ean_8));
                            }
                        }
                        break;
                    case 5:
                        if (!edt_DataBarcode.getText().toString().matches("^[0-9]*$")) {
                            edt_DataBarcode.setText(stringDataBefore);
                            edt_DataBarcode.setSelection(edt_DataBarcode.length());
                            edt_DataBarcode.setError(getString(R.string.valid_character_code_ean_13));
                        }else
                        {
                            // EAN-13 input is capped at 12 digits, the same limit as ISBN below.
                            if (edt_DataBarcode.getText().toString().length() > 12) {
                                edt_DataBarcode.setText(stringDataBefore);
                                edt_DataBarcode.setSelection(edt_DataBarcode.length());
                                edt_DataBarcode.setError(getString(R.string.valid_character_code_ean_13));
                            }
                        }
                        break;
                    case 6:
                        if (!edt_DataBarcode.getText().toString().matches("^\\p{ASCII}*$")) {
                            edt_DataBarcode.setText(stringDataBefore);
                            edt_DataBarcode.setSelection(edt_DataBarcode.length());
                            edt_DataBarcode.setError(getString(R.string.valid_character_code_ean_128));
                        }
                        break;
                    case 7:
                        if (!edt_DataBarcode.getText().toString().matches("^[0-9]*$")) {
                            edt_DataBarcode.setText(stringDataBefore);
                            edt_DataBarcode.setSelection(edt_DataBarcode.length());
                            edt_DataBarcode.setError(getString(R.string.valid_character_code_isbn));
                        }else
                        {
                            if (edt_DataBarcode.getText().toString().length() > 12) {
                                edt_DataBarcode.setText(stringDataBefore);
                                edt_DataBarcode.setSelection(edt_DataBarcode.length());
                                edt_DataBarcode.setError(getString(R.string.valid_character_code_isbn));
                            }
                        }
                        break;
                    case 8:
                        if (!edt_DataBarcode.getText().toString().matches("^[0-9]*$")) {
                            edt_DataBarcode.setText(stringDataBefore);
                            edt_DataBarcode.setSelection(edt_DataBarcode.length());
                            edt_DataBarcode.setError(getString(R.string.valid_character_code_issn));
                        }else
                        {
                            // ISSN allows up to 9 digits, which is also the length of its default
                            // data.
                            if (edt_DataBarcode.getText().toString().length() > 9) {
                                edt_DataBarcode.setText(stringDataBefore);
                                edt_DataBarcode.setSelection(edt_DataBarcode.length());
                                edt_DataBarcode.setError(getString(R.string.valid_character_code_issn));
                            }
                        }
                        break;
                    case 9:
                        // Codabar uses its own character set from this pattern; anything else
                        // undoes the edit.
                        if (!edt_DataBarcode.getText().toString().matches("^[0-9A-D-$:/.]*$")) {
                            edt_DataBarcode.setText(stringDataBefore);
                            edt_DataBarcode.setSelection(edt_DataBarcode.length());
                            edt_DataBarcode.setError(getString(R.string.valid_character_code_codabar));
                        }
                        break;
                    case 10:
                        // Types 10 and 12 accept digits of any length.
                        if (!edt_DataBarcode.getText().toString().matches("^[0-9]*$")) {
                            edt_DataBarcode.setText(stringDataBefore);
                            edt_DataBarcode.setSelection(edt_DataBarcode.length());
                            edt_DataBarcode.setError(getString(R.string.valid_character_code_2_of_5_industrial));
                        }
                        break;
                    case 11:
                        if (!edt_DataBarcode.getText().toString().matches("^[0-9]*$")) {
                            edt_DataBarcode.setText(stringDataBefore);
                            edt_DataBarcode.setSelection(edt_DataBarcode.length());
                            edt_DataBarcode.setError(getString(R.string.valid_character_code_itf_14));
                        }else
                        {
                            // ITF-14 input is capped at 13 digits.
                            if (edt_DataBarcode.getText().toString().length() > 13) {
                                edt_DataBarcode.setText(stringDataBefore);
                                edt_DataBarcode.setSelection(edt_DataBarcode.length());
                                edt_DataBarcode.setError(getString(R.string.valid_character_code_itf_14));
                            }
                        }
                        break;
                    case 12:
                        if (!edt_DataBarcode.getText().toString().matches("^[0-9]*$")) {
                            edt_DataBarcode.setText(stringDataBefore);
                            edt_DataBarcode.setSelection(edt_DataBarcode.length());
                            edt_DataBarcode.setError(getString(R.string.valid_character_code_2_of_5_interleaved));
                        }
                        break;
                    case 13:
                        if (!edt_DataBarcode.getText().toString().matches("^[0-9]*$")) {
                            edt_DataBarcode.setText(stringDataBefore);
                            edt_DataBarcode.setSelection(edt_DataBarcode.length());
                            edt_DataBarcode.setError(getString(R.string.valid_character_code_ident));
                        }else
                        {
                            // Identcode and UPC-A (the next case) both cap input at 11 digits.
                            if (edt_DataBarcode.getText().toString().length() > 11) {
                                edt_DataBarcode.setText(stringDataBefore);
                                edt_DataBarcode.setSelection(edt_DataBarcode.length());
                                edt_DataBarcode.setError(getString(R.string.valid_character_code_ident));
                            }
                        }
                        break;
                    case 14:
                        if (!edt_DataBarcode.getText().toString().matches("^[0-9]*$")) {
                            edt_DataBarcode.setText(stringDataBefore);
                            edt_DataBarcode.setSelection(edt_DataBarcode.length());
                            edt_DataBarcode.setError(getString(R.string.valid_character_code_upc_a));
                        }else
                        {
                            if (edt_DataBarcode.getText().toString().length() > 11) {
                                edt_DataBarcode.setText(stringDataBefore);
                                edt_DataBarcode.setSelection(edt_DataBarcode.length());
                                edt_DataBarcode.setError(getString(R.string.valid_character_code_upc_a));
                            }
                        }
                        break;
                    case 15:
                        if (!edt_DataBarcode.getText().toString().matches("^[0-9]*$")) {
                            edt_DataBarcode.setText(stringDataBefore);
                            edt_DataBarcode.setSelection(edt_DataBarcode.length());
                            edt_DataBarcode.setError(getString(R.string.valid_character_code_upc_e));
                        }else
                        {
                            // UPC-E accepts at most 6 digits.
                            if (edt_DataBarcode.getText().toString().length() > 6) {
                                edt_DataBarcode.setText(stringDataBefore);
                                edt_DataBarcode.setSelection(edt_DataBarcode.length());
                                edt_DataBarcode.setError(getString(R.string.valid_character_code_upc_e));
                            }
                        }
                        break;
                    // QR and DataMatrix input is not checked at all, so any text reaches the
                    // model.
                    case 16:
                        //QR code
                        break;
                    case 17:
                        //DataMatrix code
                        break;
                }
                // Runs after both accepted and rejected edits; after a rejection it redraws the
                // restored text a second time.
                GenerateBarcode();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * Types 16 and 17 switch off the height, show-value and text-settings controls, and every
     * other type switches them back on. The method then shows the type's valid-data note and loads
     * sample data. A type outside 0 to 17 only changes the enabled state and moves the cursor.
     */
    public void SetBarcodevalidDatScopeAndValueBarCodeDefault(int type){
        // If either view is not yet assigned, the method does nothing.
        if(tv_BarcodeValidDataScope!=null && edt_DataBarcode!=null) {
            // set qr or data matrix
            if(type==16 ||type==17) {
                // Each control is null-checked on its own, because the spinner can report a
                // selection before all fields are assigned.
                if(seekBar_BarcodeHeight!=null) {
                    seekBar_BarcodeHeight.setEnabled(false);
                }
                if(switch_BarcodeShowValue!=null) {
                    switch_BarcodeShowValue.setEnabled(false);
                }
                if(btn_BarcodeTextSettings!=null) {
                    btn_BarcodeTextSettings.setEnabled(false);
                }
            } // set qr or data matrix

            // set barcode
            else{
                if(seekBar_BarcodeHeight!=null) {
                    seekBar_BarcodeHeight.setEnabled(true);
                }
                if(switch_BarcodeShowValue!=null) {
                    switch_BarcodeShowValue.setEnabled(true);
                }
                if(btn_BarcodeTextSettings!=null) {
                    btn_BarcodeTextSettings.setEnabled(true);
                }
            }

            // Each sample below passes its own type's check in the TextWatcher, for example
            // "7777777" is 7 digits for EAN-8, so setting it never triggers a rollback.
            switch (type) {
                case 0:
                    tv_BarcodeValidDataScope.setText(R.string.valid_data_scope_code_39);
                    // setText fires the TextWatcher, which checks the sample and renders it.
                    edt_DataBarcode.setText("123456789012");
                    break;
                case 1:
                    tv_BarcodeValidDataScope.setText(R.string.valid_data_scope_code_11);
                    edt_DataBarcode.setText("112233445566");
                    break;
                case 2:
                    tv_BarcodeValidDataScope.setText(R.string.valid_data_scope_code_93);
                    edt_DataBarcode.setText("CODE93DATA");
                    break;
                case 3:
                    tv_BarcodeValidDataScope.setText(R.string.valid_data_scope_code_128);
                    edt_DataBarcode.setText("112233445566");
                    break;
                case 4:
                    tv_BarcodeValidDataScope.setText(R.string.valid_data_scope_code_ean_8);
                    edt_DataBarcode.setText("7777777");
                    break;
                case 5:
                    tv_BarcodeValidDataScope.setText(R.string.valid_data_scope_code_ean_13);
                    edt_DataBarcode.setText("012345678901");
                    break;
                case 6:
                    tv_BarcodeValidDataScope.setText(R.string.valid_data_scope_code_ean_128);
                    // Type 6 uses the ASCII check, so the brackets in this sample are allowed.
                    edt_DataBarcode.setText("(00)350123451234567894");
                    break;
                case 7:
                    tv_BarcodeValidDataScope.setText(R.string.valid_data_scope_code_isbn);
                    edt_DataBarcode.setText("978047082163");
                    break;
                case 8:
                    tv_BarcodeValidDataScope.setText(R.string.valid_data_scope_code_issn);
                    edt_DataBarcode.setText("345678000");
                    break;
                case 9:
                    tv_BarcodeValidDataScope.setText(R.string.valid_data_scope_code_codabar);
                    edt_DataBarcode.setText("112233445566");
                    break;
                case 10:
                    tv_BarcodeValidDataScope.setText(R.string.valid_data_scope_code_2_of_5_industrial);
                    edt_DataBarcode.setText("0123456789");
                    break;
                case 11:
                    tv_BarcodeValidDataScope.setText(R.string.valid_data_scope_code_itf_14);
                    edt_DataBarcode.setText("0123456789012");
                    break;
                case 12:
                    tv_BarcodeValidDataScope.setText(R.string.valid_data_scope_code_interleaved_2_of_5);
                    edt_DataBarcode.setText("112233445566");
                    break;
                case 13:
                    tv_BarcodeValidDataScope.setText(R.string.valid_data_scope_code_identcode);
                    edt_DataBarcode.setText("01234567890");
                    break;
                case 14:
                    tv_BarcodeValidDataScope.setText(R.string.valid_data_scope_code_upc_a);
                    edt_DataBarcode.setText("01234567890");
                    break;
                case 15:
                    tv_BarcodeValidDataScope.setText(R.string.valid_data_scope_code_upc_e);
                    edt_DataBarcode.setText("012345");
                    break;
                case 16:
                    tv_BarcodeValidDataScope.setText(R.string.valid_data_scope_code_qr);
                    edt_DataBarcode.setText("QR CODE");
                    break;
                case 17:
                    tv_BarcodeValidDataScope.setText(R.string.valid_data_scope_code_data_matrix);
                    edt_DataBarcode.setText("112233445566");
                    break;
            }
            //move cursor to end of edittext
            edt_DataBarcode.setSelection(edt_DataBarcode.length());
        }
    }

    /**
     * Builds a fresh dialog each time, starting from the current field values. Its controls write
     * straight into the shared fields and redraw, so OK only closes the dialog and nothing is
     * undone.
     */
    public void DialogBarcodeTextSetting()
    {
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.dialog_barcode_text_setting, null);


        // These views belong to the inflated dialog layout, so they are found on promptsView, not
        // on the activity.
        final Spinner spinner_BarcodeFonts = promptsView.findViewById(R.id.spinner_BarcodeFonts);
        final Spinner spinner_BarcodeFontStyles = promptsView.findViewById(R.id.spinner_BarcodeFontStyles);
        final SeekBar seekBar_FontSize=promptsView.findViewById(R.id.seekBar_FontSize);
        final SeekBar seekBar_TextMargin=promptsView.findViewById(R.id.seekBar_TextMargin);


        //set array value barcode fonts
        final String[] barcode_fonts = {"Arial", "Serif", "Times New Roman", "ITC Stone Serif", "Monospace", "Courier New", "Monaco"};
        // The order of barcode_fonts must match the cases in the font listener below, and the
        // indexOf lookup used to open the spinner on the current font.
        ArrayAdapter adapter_BarcodeFonts = new ArrayAdapter(this, android.R.layout.simple_spinner_item, barcode_fonts);
        adapter_BarcodeFonts.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spinner_BarcodeFonts.setAdapter(adapter_BarcodeFonts);

        String[] values_source_font_styles = getApplicationContext().getResources().getStringArray(R.array.array_font_styles);
        ArrayAdapter adapter_BarcodeFonty_Styles = new ArrayAdapter(this, android.R.layout.simple_spinner_item, values_source_font_styles);
        adapter_BarcodeFonty_Styles.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spinner_BarcodeFontStyles.setAdapter(adapter_BarcodeFonty_Styles);
        // Open at the current font and style, so the spinners' first selection keeps them.
        spinner_BarcodeFonts.setSelection(Arrays.asList(barcode_fonts).indexOf(font));
        // The style listener maps positions 0,1,2,3 to styles 0,1,3,2. This array is its inverse,
        // so style 3 opens on position 2 and style 2 on position 3.
        spinner_BarcodeFontStyles.setSelection(new int[]{0, 1, 3, 2}[font_style]);


        seekBar_FontSize.setMax(50);
        // The stored size is progress plus one, so the default size 20 opens at progress 19, and
        // the cap of 50 allows sizes up to 51.
        seekBar_FontSize.setProgress(font_size-1);

        seekBar_TextMargin.setMax(100);
        // Stored as progress text_margin-1, as the listener below takes it.
        seekBar_TextMargin.setProgress((int) text_margin - 1);

        // The listeners are attached only after the initial progress is set, so opening the dialog
        // does not itself trigger a redraw.
        seekBar_FontSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress 0 gives size 1, so the font size is never 0.
                font_size=i+1;
                GenerateBarcode();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        seekBar_TextMargin.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Same offset as the font size: progress 0 gives a text margin of 1.
                text_margin=i+1;
                GenerateBarcode();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        spinner_BarcodeFonts.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the spinner position back to the same name as in barcode_fonts; a position
                // with no case leaves the font unchanged.
                switch (position)
                {
                    case 0:
                        font="Arial";
                        break;
                    case 1:
                        font="Serif";
                        break;
                    case 2:
                        font="Times New Roman";
                        break;
                    case 3:
                        font="ITC Stone Serif";
                        break;
                    case 4:
                        font="Monospace";
                        break;
                    case 5:
                        font="Courier New";
                        break;
                    case 6:
                        font="Monaco";
                        break;
                }
                GenerateBarcode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_BarcodeFontStyles.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions 2 and 3 are swapped when stored, matching the inverse array used when
                // the dialog opens.
                switch (position)
                {
                    case 0:
                        font_style=0;
                        break;
                    case 1:
                        font_style=1;
                        break;
                    case 2:
                        font_style=3;
                        break;
                    case 3:
                        font_style=2;
                        break;
                }
                GenerateBarcode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // There is no cancel button: changes are already applied and drawn, and OK just closes the
        // dialog.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                .setTitle(R.string.text_settings)
                .setView(promptsView)
                .setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();

    }

    /**
     * Works like the text dialog: each bar writes one shared margin field and redraws at once, and
     * OK only closes.
     */
    public void DialogBarcodeMaginSetting()
    {

        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.dialog_barcode_margin_setting, null);


        final SeekBar seekBar_MarginLeft = promptsView.findViewById(R.id.seekBar_MarginLeft);
        final SeekBar seekBar_MarginRight = promptsView.findViewById(R.id.seekBar_MarginRight);
        final SeekBar seekBar_MarginTop=promptsView.findViewById(R.id.seekBar_MarginTop);
        final SeekBar seekBar_MarginBottom=promptsView.findViewById(R.id.seekBar_MarginBottom);

        // The float margins are cast to int for the bars; each bar covers margins from 0 to 100.
        seekBar_MarginLeft.setMax(100); seekBar_MarginLeft.setProgress((int)margin_left);
        seekBar_MarginRight.setMax(100); seekBar_MarginRight.setProgress((int)margin_right);
        seekBar_MarginTop.setMax(100); seekBar_MarginTop.setProgress((int)margin_top);
        seekBar_MarginBottom.setMax(100);  seekBar_MarginBottom.setProgress((int)margin_bottom);

        seekBar_MarginLeft.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Unlike the text settings, the raw progress is stored, so a margin can be 0.
                margin_left=i;
                GenerateBarcode();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        seekBar_MarginRight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                margin_right=i;
                GenerateBarcode();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        seekBar_MarginTop.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                margin_top=i;
                GenerateBarcode();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        seekBar_MarginBottom.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                margin_bottom=i;
                GenerateBarcode();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                .setTitle(R.string.margin_settings)
                .setView(promptsView)
                .setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();

    }

    /**
     * Called when the activity starts and on every type change, so picking a type discards any
     * earlier scale, font and margin choices. The show-value switch is left as it is.
     */
    public void SetValueDefaut()
    {
        // Progress 49 gives scale_height 50 and progress 1 gives scale_width 2 in GenerateBarcode.
        seekBar_BarcodeHeight.setProgress(49);
        seekBar_BarcodeWidth.setProgress(1);

        // These match the field initial values, so the first screen and a type change start from
        // the same settings.
        margin_left=10; margin_right=10; margin_top=10;  margin_bottom=10;
        font="Arial";
        font_style=0;
        font_size=20;
        text_margin=10;

    }


    /**
     * Reads the current type, data, scales and switch, plus the shared settings fields, into a new
     * BarcodeModel. The model is drawn into a bitmap sized to the generated barcode, which becomes
     * the preview.
     */
    public void GenerateBarcode()
    {
        try {
            int type = spinner_BarcodeTypeGenerate.getSelectedItemPosition();
            String data_source_barcode = edt_DataBarcode.getText().toString();
            // Adding 1 turns progress 0 to 10 into a scale of 1 to 11; height likewise becomes 1
            // to 101.
            float scale_width = seekBar_BarcodeWidth.getProgress()+1;
            float scale_height = seekBar_BarcodeHeight.getProgress()+1;
            // The resolution is fixed at 300 for every render; no control changes it.
            int scale_resolution = 300;
            boolean show_value = switch_BarcodeShowValue.isChecked();

            // A new model and view are built on every call, so nothing carries over between
            // renders except the fields and widgets.
            BarcodeModel barcodeModel = new BarcodeModel(type, data_source_barcode, scale_width, scale_height,scale_resolution,show_value,
                    margin_left, margin_right, margin_top, margin_bottom, font, font_style, font_size, text_margin);

            AndroidBarcodeView androidBarcodeView = new AndroidBarcodeView(this.getBaseContext(), barcodeModel);
            // A first draw into a fixed 400 by 200 scratch bitmap comes before the barcode size is
            // queried; that size then sets up the real bitmap.
            Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
            androidBarcodeView.draw(new Canvas(bitmap));

            // The float sizes are truncated to int, so a size under 1 becomes 0 and falls into the
            // empty-preview branch.
            int width_bmp = (int) androidBarcodeView.getWidthBarcodeGenerated();
            int height_bmp = (int) androidBarcodeView.getHeightBarcodeGenerated();

            // If either size is not positive, the preview is cleared. A cleared preview is what
            // makes SaveAndTransferBarCode show the invalid-barcode dialog.
            if(width_bmp>0 && height_bmp>0) {
                Bitmap bitmap_return_barcode = Bitmap.createBitmap(width_bmp, height_bmp, Bitmap.Config.ARGB_8888);
                androidBarcodeView.draw(new Canvas(bitmap_return_barcode));
                imageview_BarcodePreview.setImageBitmap(bitmap_return_barcode);
            }
            else
                imageview_BarcodePreview.setImageBitmap(null);

        } catch (Exception e) {
            // Any exception leaves the previous preview in place and is only printed.
            e.printStackTrace();
        }
    }

    /**
     * Returns the smallest sub-bitmap that holds every pixel with non-zero alpha, or null if every
     * pixel is fully transparent.
     */
    Bitmap CropBitmapTransparency(Bitmap sourceBitmap)
    {
        // Each minimum starts past the last index and each maximum at -1, so they cross only if no
        // visible pixel is found. That crossing is the test for the null return.
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        // Visits every pixel with getPixel, so the cost grows with width times height.
        for(int y = 0; y < sourceBitmap.getHeight(); y++)
        {
            for(int x = 0; x < sourceBitmap.getWidth(); x++)
            {
                // The top byte of the ARGB int is alpha.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if(alpha > 0)   // pixel is not 100% transparent
                {
                    // Example: on a 4 by 3 bitmap with visible pixels only at (1,1) and (2,1), the
                    // loop ends with minX 1, maxX 2, minY 1 and maxY 1. The crop is then 2 by 1
                    // starting at (1,1).
                    if(x < minX)
                        minX = x;
                    if(x > maxX)
                        maxX = x;
                    if(y < minY)
                        minY = y;
                    if(y > maxY)
                        maxY = y;
                }
            }
        }
        // With no visible pixel, maxX stays -1 while minX stays at the width, so this test is
        // true.
        if((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent
        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    /**
     * Works from the bitmap already shown in the preview. An empty preview shows the invalid
     * dialog, and anything else is cropped and then saved, unless storage permission is still
     * missing.
     */
    public void SaveAndTransferBarCode()
    {
        // The cast assumes the preview was set through setImageBitmap, as GenerateBarcode does.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) imageview_BarcodePreview.getDrawable();
        Bitmap bitmap = bitmapDrawable != null ? bitmapDrawable.getBitmap() : null;

        if(bitmap==null)
            DialogBarcodeInvalid();
        else
        {
            // Cropping happens before the permission check, so it runs even when the save does not
            // happen.
            final Bitmap bitmap_crop_transparent=CropBitmapTransparency(bitmap);
            // Only API 23 and later need the runtime grant; older versions go straight to saving.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Asks with request code 300; this call then returns without saving anything.
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            300);
                } else {
                    Log.d("SaveAndTransferBarCode","bitmap_crop_transparent");
                    SaveBitmapToSDCard(bitmap_crop_transparent);
                }
            } else {
                SaveBitmapToSDCard(bitmap_crop_transparent);
            }
        }

    }


    /**
     * Shown when the preview holds no bitmap, that is, when the last render gave a zero size or
     * the preview was cleared.
     */
    public void DialogBarcodeInvalid()
    {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                .setTitle(R.string.generate_barcode)
                .setMessage(R.string.barcode_invalid)
                .setCancelable(true)
                .setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.dismiss();
                            }
                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    /**
     * Writes the bitmap as a single barcode.png in a fixed folder under the external storage root.
     * If the folder cannot be made, nothing happens at all, with no dialog and no toast.
     */
    public void SaveBitmapToSDCard(final Bitmap bitmap)
    {
        boolean sucess = false;
        // The folder path ends with a slash, so the file name can be appended directly.
        final String path_save_barcode = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Rynan Printer B1040P/";
        File folder = new File(path_save_barcode);
        // The folder is created when missing or when the path is not a directory; mkdirs creates
        // any parent folders as well.
        if(!folder.exists() || !folder.isDirectory())
        {
            folder.mkdirs();
        }
        // Checked again because mkdirs can fail; without a directory there is nothing to save.
        if(folder.exists() && folder.isDirectory()) {
            final File barcode_file= new File(path_save_barcode + "barcode.png");
            // Deleting first means each save replaces the previous barcode.png; only one barcode
            // is kept on disk.
            if (barcode_file.exists() && barcode_file.isFile()) {
                barcode_file.delete();
            }
            // try-with-resources closes the stream on success and on failure.
            try (OutputStream out = new FileOutputStream(barcode_file)) {
                // Create save file
                Log.d("Render logo","Save img Success");
                // This is set before the write, and the catch resets it to false if any step below
                // throws. The stream is closed either way.
                sucess =true;
                // If the crop returned null for a fully transparent preview, this call throws and
                // the catch reports failure.
                bitmap.compress(Bitmap.CompressFormat.PNG,100, out);
                out.flush();

            } catch (Exception e) {
                e.printStackTrace();
                sucess =false;
                Log.d("Render logo","Save img Error");
            }
            // Only a successful write offers the next step; a failure shows a short toast.
            if(sucess)
            {


                // Not cancelable, so the user has to choose Yes or No.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                        .setTitle(R.string.generate_barcode)
                        .setMessage(R.string.your_barcode_generated)
                        .setCancelable(false)
                        .setPositiveButton(R.string.yes,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // The next activity gets the saved file's absolute path
                                        // under the "image_transfer" extra, not the bitmap itself.
                                        Intent intent = new Intent(LogoGenerateBarcodeActivity.this, LogoUpdateLogoActivity.class);
                                        // To pass any data to next activity
                                        intent.putExtra("image_transfer", barcode_file.getAbsolutePath());
                                        startActivity(intent);
                                    }
                                })
                        .setNegativeButton(R.string.no,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        // Choosing No only closes the dialog; the saved file stays
                                        // on disk.
                                        dialog.dismiss();
                                    }
                                });
                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();
                // show it
                alertDialog.show();


            }
            else
            {
                // The toast uses the application context, so it does not depend on this activity's
                // window.
                Toast.makeText(getApplicationContext(), R.string.save_barcode_fail, Toast.LENGTH_SHORT).show();
            }
        }


    }
}

/*
 * Restricts an EditText to the characters allowed by the selected barcode type. beforeTextChanged
 * saves the field's text before each edit. onTextChanged then tests the whole new text against
 * that type's pattern; on failure it writes the saved text back, moves the cursor to the end and
 * sets an error message from resources. The checking flag is raised around that work so the nested
 * change event caused by setText is ignored. setBarcodeType can swap the rule while the watcher
 * stays attached, and the new rule applies from the next edit.
 */
package com.telnolix.vjet1040aio.custom;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import com.telnolix.vjet1040aio.R;

public class BarcodePrinterGenerateWatcher implements TextWatcher {

    /**
     * Selects the validation branch: values 0 to 7 each have a rule, and any other value lets
     * every text through.
     */
    private int barcodeType = 0;
    /**
     * Text as it was before the current edit, so restoring it undoes only the latest change.
     */
    private String stringDataBefore = "";
    /**
     * Re-entry guard, true only while onTextChanged is working through the switch below.
     */
    private boolean checking = false;

    private Context mContext;
    private EditText edtBarcode;

    public BarcodePrinterGenerateWatcher(Context context, int type, EditText edtBarcode) {
        this.mContext = context;
        this.barcodeType = type;
        this.edtBarcode = edtBarcode;
    }

    public int getBarcodeType() {
        return barcodeType;
    }

    public void setBarcodeType(int type) {
        this.barcodeType = type;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The restoring setText also calls this, briefly storing the rejected text; the next edit
        // overwrites it before it is ever used.
        stringDataBefore = s.toString();
        Log.d("beforeTextChanged:", s.toString());
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.d("onTextChanged:", s.toString());
        // The text put back below is not checked again: it may not fit a type chosen after it
        // was typed.
        if (checking) {
            return;
        }
        checking = true;
        // Invalid input restores the previous text and shows the allowed characters
        switch (this.barcodeType) {
            case 0: // Code 39
                // The match is case-sensitive, so typing a lowercase letter is undone even though
                // its capital is allowed.
                if (!s.toString().matches("^[0-9A-Z-. $/+%]*$")) {
                    // setText calls this watcher again with the restored text before returning,
                    // which returns at once.
                    edtBarcode.setText(stringDataBefore);
                    edtBarcode.setSelection(edtBarcode.length());
                    edtBarcode.setError(mContext.getString(R.string.valid_character_code_39));
                }
                break;
            case 1: // 2 of 5 interleaved
                if (!s.toString().matches("^[0-9]*$")) {
                    edtBarcode.setText(stringDataBefore);
                    edtBarcode.setSelection(edtBarcode.length());
                    edtBarcode.setError(mContext.getString(R.string.valid_character_code_2_of_5_interleaved));
                }
                break;
            case 2: // EAN 128
                // \p{ASCII} admits every code point from 0 to 127, control characters included, so
                // only non-ASCII input such as accented letters is undone; case 3 uses the same
                // test.
                if (!s.toString().matches("^\\p{ASCII}*$")) {
                    edtBarcode.setText(stringDataBefore);
                    edtBarcode.setSelection(edtBarcode.length());
                    edtBarcode.setError(mContext.getString(R.string.valid_character_code_ean_128));
                }
                break;
            case 3: // Code 93
                if (!s.toString().matches("^\\p{ASCII}*$")) {
                    edtBarcode.setText(stringDataBefore);
                    edtBarcode.setSelection(edtBarcode.length());
                    edtBarcode.setError(mContext.getString(R.string.valid_character_code_93));
                }
                break;
            case 4: // UPC-A
                if (!s.toString().matches("^[0-9]*$")) {
                    edtBarcode.setText(stringDataBefore);
                    edtBarcode.setSelection(edtBarcode.length());
                    edtBarcode.setError(mContext.getString(R.string.valid_character_code_upc_a));
                } else {
                    // During onTextChanged the field already holds the new text, so this length
                    // equals that of s. Digits are capped at 11: typing a twelfth digit after
                    // 12345678901 undoes that edit.
                    if (edtBarcode.getText().toString().length() > 11) {
                        edtBarcode.setText(stringDataBefore);
                        edtBarcode.setSelection(edtBarcode.length());
                        edtBarcode.setError(mContext.getString(R.string.valid_character_code_upc_a));
                    }
                }
                break;
            case 5: // EAN 13
                if (!s.toString().matches("^[0-9]*$")) {
                    edtBarcode.setText(stringDataBefore);
                    edtBarcode.setSelection(edtBarcode.length());
                    edtBarcode.setError(mContext.getString(R.string.valid_character_code_ean_13));
                } else {
                    // The cap is 12 digits, one more than UPC-A. A paste that brings the text past
                    // 12 digits is undone as a whole, even if part of it would fit.
                    if (s.toString().length() > 12) {
                        edtBarcode.setText(stringDataBefore);
                        edtBarcode.setSelection(edtBarcode.length());
                        edtBarcode.setError(mContext.getString(R.string.valid_character_code_ean_13));
                    }
                }
                break;
            case 6: // Codabar
                // Letters A to D are accepted only in upper case, for the same case-sensitive
                // reason as Code 39.
                if (!s.toString().matches("^[0-9A-D-$:/.]*$")) {
                    edtBarcode.setText(stringDataBefore);
                    edtBarcode.setSelection(edtBarcode.length());
                    edtBarcode.setError(mContext.getString(R.string.valid_character_code_codabar));
                }
                break;
            case 7: // Code 11
                // Only digits and hyphens pass; letters of any case are undone.
                if (!s.toString().matches("^[0-9-]*$")) {
                    edtBarcode.setText(stringDataBefore);
                    edtBarcode.setSelection(edtBarcode.length());
                    edtBarcode.setError(mContext.getString(R.string.valid_character_code_11));
                }
                break;
            default:
                break;
        }
        checking = false;
    }

    @Override
    public void afterTextChanged(Editable s) {
        Log.d("afterTextChanged:", s.toString());
    }

}

/*
 * Limits an EditText to ASCII letters and digits. Any edit whose result holds another character is
 * undone: the text saved in beforeTextChanged is written back, the cursor moves to the end, and an
 * error is set from a resource string followed by Global.strValidLatin.
 */
package com.telnolix.vjet1040aio.custom;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import com.telnolix.vjet1040aio.Global;
import com.telnolix.vjet1040aio.R;

public class ShiftcodeValid implements TextWatcher {

    private String stringDataBefore = "";
    private Context mContext;
    private EditText edtShiftcode;

    public ShiftcodeValid(Context context, EditText edtText) {
        this.mContext = context;
        this.edtShiftcode = edtText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        stringDataBefore = s.toString();
        Log.d("beforeTextChanged:", s.toString());
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            Log.d("onTextChanged:", s.toString());
            // The * lets an empty field pass, so deleting everything is allowed, and matching is
            // case-sensitive only in that both cases are listed.
            if (!s.toString().matches("^([0-9a-zA-Z])*$")) {
                // Invalid input restores the previous text. The nested call with that text passes
                // the check, as every text kept in the field has.
                edtShiftcode.setText(stringDataBefore);
                edtShiftcode.setSelection(edtShiftcode.length());
                edtShiftcode.setError(mContext.getString(R.string.valid_character_cp1252) + Global.strValidLatin);
            }
        } catch (Exception e) {
            // An exception thrown during the check or the restore is logged here and not rethrown.
            Log.d("Change ", e.getMessage());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        Log.d("afterTextChanged:", s.toString());
    }

}

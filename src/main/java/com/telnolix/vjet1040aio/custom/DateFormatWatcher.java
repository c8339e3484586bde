/*
 * Undoes any edit to an EditText that leaves its text without a match for a caller-supplied
 * regular expression, restoring the text saved in beforeTextChanged and moving the cursor to the
 * end. The expression is compiled again on every change, case-insensitive with Unicode case
 * folding. It can be replaced through setRegularExpression, and the new expression takes effect on
 * the next edit.
 */
package com.telnolix.vjet1040aio.custom;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateFormatWatcher implements TextWatcher {

    private String stringDataBefore = "";
    private String regularExpression;

    private Context mContext;
    private EditText edt_Input;

    public DateFormatWatcher(Context context, EditText edt_View, String regularExpression) {
        this.mContext = context;
        this.edt_Input = edt_View;
        this.regularExpression = regularExpression;
    }

    public String getRegularExpression() {
        return this.regularExpression;
    }

    public void setRegularExpression(String regularExpression) {
        this.regularExpression = regularExpression;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        stringDataBefore = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Pattern pattern = Pattern.compile(regularExpression, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        Matcher m = pattern.matcher(s);
        // find() passes if any part of the text matches, so the expression needs ^ and $ to govern
        // the whole text. An expression that can match empty text accepts an empty field.
        if (!m.find()) {
            // This setText runs onTextChanged again, now on the restored text.
            edt_Input.setText(stringDataBefore);
            edt_Input.setSelection(edt_Input.getText().toString().length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

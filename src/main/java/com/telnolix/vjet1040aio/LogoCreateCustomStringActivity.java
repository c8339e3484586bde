/*
 * The preview ImageView is the state shared between rendering and saving. Every change to the
 * text, font, style or size calls GenerateCustomString, which replaces the preview bitmap. The
 * create button reads that same bitmap back from the ImageView, checks the write permission on
 * Android 6.0 and later, and saves it. The saved file's absolute path is then handed to
 * LogoUpdateLogoActivity as the "image_transfer" extra.
 */
package com.telnolix.vjet1040aio;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.telnolix.vjet1040aio.custom.AndroidBarcodeView;
import com.telnolix.vjet1040aio.custom.RelativeLayoutButtonSendImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Screen that renders a typed text black on white in the chosen font, style and size, and saves it
 * as a PNG to hand on to LogoUpdateLogoActivity, as LogoGenerateBarcodeActivity does with a barcode.
 */
public class LogoCreateCustomStringActivity extends AppCompatActivity {

    private TextView tv_TitleCustomString;
    private EditText edt_CustomString;
    private Spinner spinner_CustomStringFonts, spinner_CustomStringFontStyles;
    private SeekBar seekBar_CustomStringFontSize;
    private RelativeLayoutButtonSendImage btn_CustomStringCreate;
    private ImageView imageView_CustomStringPreview;

    // the custom string's fonts (the same list as the barcode text's)
    private final String[] custom_string_fonts = {"Arial", "Serif", "Times New Roman", "ITC Stone Serif", "Monospace", "Courier New", "Monaco"};
    // Typeface styles in the order of R.array.array_font_styles: Normal, Bold, Bold Italic, Italic
    private final int[] custom_string_font_styles = {Typeface.NORMAL, Typeface.BOLD, Typeface.BOLD_ITALIC, Typeface.ITALIC};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo_create_custom_string);

        tv_TitleCustomString = findViewById(R.id.tv_TitleCustomString);
        edt_CustomString = findViewById(R.id.edt_CustomString);
        spinner_CustomStringFonts = findViewById(R.id.spinner_CustomStringFonts);
        spinner_CustomStringFontStyles = findViewById(R.id.spinner_CustomStringFontStyles);
        seekBar_CustomStringFontSize = findViewById(R.id.seekBar_CustomStringFontSize);
        imageView_CustomStringPreview = findViewById(R.id.imageView_CustomStringPreview);

        // The font loaded from assets is used only for the title; the rendered text uses the
        // spinner's choice.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/segoe_ui_light.ttf");
        tv_TitleCustomString.setTypeface(font);

        // The create button is a wrapper around the layout view with this id, and the wrapper is
        // what receives the click listener.
        btn_CustomStringCreate = new RelativeLayoutButtonSendImage(this, R.id.btn_CustomStringCreate);
        btn_CustomStringCreate.setBackgroundResource(R.drawable.bg_button_rectangle_2);
        btn_CustomStringCreate.setText(R.id.tv_Title, getString(R.string.create_logo));
        btn_CustomStringCreate.setEnabled(true);

        // Spinner positions index custom_string_fonts directly in GenerateCustomString, so the
        // adapter must show that same array.
        ArrayAdapter adapter_Fonts = new ArrayAdapter(this, android.R.layout.simple_spinner_item, custom_string_fonts);
        adapter_Fonts.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spinner_CustomStringFonts.setAdapter(adapter_Fonts);

        // The position chosen here indexes custom_string_font_styles, so the resource array must
        // keep the same four entries in the same order.
        ArrayAdapter adapter_FontStyles = new ArrayAdapter(this, android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.array_font_styles));
        adapter_FontStyles.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spinner_CustomStringFontStyles.setAdapter(adapter_FontStyles);

        // Font size is progress + 1 px, 1 to 150: the printer's logo height.
        seekBar_CustomStringFontSize.setMax(149);
        // Progress 49 makes the starting font size 50 px.
        seekBar_CustomStringFontSize.setProgress(49);

        // Both spinners share one listener, since any change in either one only requires a
        // re-render.
        AdapterView.OnItemSelectedListener fontListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                GenerateCustomString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        // Setting the listeners before a text is typed is harmless: with an empty text,
        // GenerateCustomString only clears the preview.
        spinner_CustomStringFonts.setOnItemSelectedListener(fontListener);
        spinner_CustomStringFontStyles.setOnItemSelectedListener(fontListener);

        seekBar_CustomStringFontSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Each progress step, including every step of a drag, renders a new bitmap.
                GenerateCustomString();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        edt_CustomString.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke re-renders; the new text is already in the EditText when this
                // runs.
                GenerateCustomString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        btn_CustomStringCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving works from the preview bitmap, not by rendering again.
                SaveAndTransferCustomString();
            }
        });
    }

    /** Renders the text black on white, as wide as the text and as high as the font's line; no text, no preview. */
    public void GenerateCustomString() {
        String text = edt_CustomString.getText().toString();
        // A cleared preview is what SaveAndTransferCustomString later reports as "type a text".
        if (text.isEmpty()) {
            imageView_CustomStringPreview.setImageBitmap(null);
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        // The family name and style come from the two spinner positions, looked up in the arrays
        // declared above.
        paint.setTypeface(AndroidBarcodeView.CreateTypeface(custom_string_fonts[spinner_CustomStringFonts.getSelectedItemPosition()],
                custom_string_font_styles[spinner_CustomStringFontStyles.getSelectedItemPosition()]));
        // Example: progress 0 gives 1 px and progress 149 gives 150 px.
        paint.setTextSize(seekBar_CustomStringFontSize.getProgress() + 1);

        // Width is the text's measured advance rounded up, and height is descent minus the
        // negative ascent, rounded up. For example, ascent -37.2 and descent 9.8 give a height of
        // 47.
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)),
                (int) Math.ceil(paint.descent() - paint.ascent()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Without this white fill the background would be transparent, and the saved PNG would
        // keep that transparency.
        canvas.drawColor(Color.WHITE);
        // Putting the baseline at -ascent places the tallest glyphs against the top edge, with
        // descenders filling the rest of the height.
        canvas.drawText(text, 0, -paint.ascent(), paint);
        imageView_CustomStringPreview.setImageBitmap(bitmap);
    }

    public void SaveAndTransferCustomString() {
        // setImageBitmap wraps the bitmap in a BitmapDrawable, and after setImageBitmap(null) the
        // drawable is null.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) imageView_CustomStringPreview.getDrawable();
        if (bitmapDrawable == null || bitmapDrawable.getBitmap() == null) {
            Toast.makeText(getApplicationContext(), R.string.type_a_text, Toast.LENGTH_SHORT).show();
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Only the request is made on this path, and nothing is saved on this tap.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 300);
        }
        else {
            // Reached on versions before Android 6.0, or once the permission has been granted.
            SaveBitmapToSDCard(bitmapDrawable.getBitmap());
        }
    }

    /**
     * Writes the bitmap as custom_string.png in the app's folder under external storage, then offers
     * to open LogoUpdateLogoActivity with it.
     */
    public void SaveBitmapToSDCard(Bitmap bitmap) {
        // The same app folder that AsyncTaskCopyFileToSDCard fills; mkdirs also returns false when
        // the folder already exists, so its result is not checked.
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Rynan Printer B1040P/");
        folder.mkdirs();
        // A fixed file name means each save replaces the previous custom string.
        final File custom_string_file = new File(folder, "custom_string.png");
        try {
            OutputStream out = new FileOutputStream(custom_string_file);
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure to write, only a toast is shown, and the follow-up dialog is not
            // offered.
            Toast.makeText(getApplicationContext(), R.string.save_custom_string_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        // Answering No keeps the saved file without opening the update screen.
        new AlertDialog.Builder(this)
                .setTitle(R.string.create_custom_string)
                .setMessage(R.string.your_custom_string_generated)
                .setCancelable(false)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(LogoCreateCustomStringActivity.this, LogoUpdateLogoActivity.class);
                        intent.putExtra("image_transfer", custom_string_file.getAbsolutePath());
                        startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.no, null)
                .create().show();
    }
}

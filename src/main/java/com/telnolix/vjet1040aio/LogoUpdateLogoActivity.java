/*
 * Lets the user pick an image, turn it into a black-and-white preview, resize that preview and
 * send it to one of twenty logo slots on a printer. An image arrives either as a file path in the
 * launching intent's extras or from the gallery picker. Both paths keep the decoded file in
 * bitmapOriginalGallery and its thresholded copy in bitmapBlackWhite. The threshold bar rebuilds
 * bitmapBlackWhite from the original, while the two resize bars only scale bitmapBlackWhite into
 * the preview, so moving the threshold drops any resize. Sending reads whatever bitmap the preview
 * shows, checks it against the size limits and hands it to AsyncTaskSendImageToPrinter with a slot
 * index and a stream length.
 */
package com.telnolix.vjet1040aio;

import Catalano.Imaging.Concurrent.Filters.Threshold;
import Catalano.Imaging.FastBitmap;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.telnolix.vjet1040aio.adapter.SingleChooseAdapter;
import com.telnolix.vjet1040aio.custom.RelativeLayoutButtonSendImage;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Hiển thị khi vào "Logo Update" --> "Update Logo"
 */
public class LogoUpdateLogoActivity extends AppCompatActivity {

    // báo cho activity của gallery trả về kq
    private static final int KEY_LOAD_IMAGE = 101;

    // tiêu đề tên form
    private TextView tv_TitleLogoSender;
    // ảnh đen trắng - in
    private ImageView imageView_Preview;

    // tên image select
    private TextView tv_ImageName;
    // kích thước : theo pixel
    private TextView tv_Dimensions;
    // kích thước : theo mm
    private TextView tv_LogoInMillimeter;
    // kích thước : theo inches
    private TextView tv_LogoInInches;
    // Size load
    private TextView tv_Size;
    // path load
    private TextView tv_Path;
    // chiều cao
    private TextView tv_Height;

    // thanh kéo threshold
    private SeekBar seekBar_Threshold;
    // thanh kéo giảm chiều cao
    private SeekBar seekBar_ResizeHeight;
    // thanh kéo giảm chiều rộng
    private SeekBar seekBar_ResizeWidth;
    // công tắc sử dụng tỉ lệ
    private Switch switch_UseRatio;

    // nút chọn ảnh
    private RelativeLayoutButtonSendImage btn_ChooseImage;
    // nút in ảnh
    private RelativeLayoutButtonSendImage btn_SendImage;

    // ảnh lấy từ thư viện
    private Bitmap bitmapOriginalGallery;
    // ảnh threshold từ ảnh gốc
    private Bitmap bitmapBlackWhite;

    // kích thước tối đa theo chiều cao - in qua 1 đầu phun
    private int MAX_HEIGHT_1_PRINT_HEAD = 150;
    // kích thước tối đa theo chiều rộng - in qua 1 đầu phun
    private int MAX_WIDTH_1_PRINT_HEAD = 1600;

    // dữ liệu Max của thanh kéo threshold
    private int MAX_THRESHOLD = 255;

    // theo phần cứng
    private int MAX_HEIGHT = 150;
    /**
     * MAX_HEIGHT above and this width set the resize bars' ranges, 1 to 150 and 1 to 1600 pixels
     * once the listeners add one. They also set the largest preview the send step accepts.
     */
    private int MAX_WIDTH = 1600;


    /**
     * Wires up the views and listeners, then loads an image if the intent carries a path. The
     * listeners can run before any image exists: a null bitmapBlackWhite makes the resize helpers
     * return null, which SetInformationImagePreview ignores.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo_update_logo);

        tv_TitleLogoSender = findViewById(R.id.tv_TitleLogoSender);
        Typeface typeface = Typeface.createFromAsset(
                getAssets(), "fonts/segoe_ui_light.ttf");
        tv_TitleLogoSender.setTypeface(typeface);

        imageView_Preview = findViewById(R.id.imageView_Preview);

        tv_ImageName = findViewById(R.id.tv_ImageName);
        tv_Dimensions = findViewById(R.id.tv_Dimensions);
        tv_LogoInMillimeter = findViewById(R.id.tv_LogoInMillimeter);
        tv_LogoInInches = findViewById(R.id.tv_LogoInInches);
        tv_Size = findViewById(R.id.tv_Size);
        tv_Path = findViewById(R.id.tv_Path);

        tv_Height = findViewById(R.id.tv_Height);

        seekBar_Threshold = findViewById(R.id.seekBar_Threshold);
        seekBar_ResizeHeight = findViewById(R.id.seekBar_ResizeHeight);
        seekBar_ResizeWidth = findViewById(R.id.seekBar_ResizeWidth);
        switch_UseRatio = findViewById(R.id.switch_UseRatio);

        // Each button wrapper takes this activity and the id of a layout in the content view, and
        // setText is given the id of a child view, tv_Title, inside that layout.
        btn_ChooseImage = new RelativeLayoutButtonSendImage(this, R.id.btn_ChooseImage);
        btn_ChooseImage.setBackgroundResource(R.drawable.bg_button_rectangle_1);
        btn_ChooseImage.setText(R.id.tv_Title, getString(R.string.choose_image));
        btn_ChooseImage.setEnabled(true);

        btn_SendImage = new RelativeLayoutButtonSendImage(this, R.id.btn_SendImage);
        btn_SendImage.setBackgroundResource(R.drawable.bg_button_rectangle_1);
        btn_SendImage.setText(R.id.tv_Title, getString(R.string.use_this_image));
        btn_SendImage.setEnabled(true);

        // Threshold
        seekBar_Threshold.setMax(MAX_THRESHOLD);
        // Height
        seekBar_ResizeHeight.setMax(MAX_HEIGHT - 1);
        // Bars run from 0 to their max and the listeners add one, so a resize never asks for a
        // zero side. The starting positions 75 and 800 mean the first resize uses a height of 76
        // or a width of 801.
        seekBar_ResizeHeight.setProgress(MAX_HEIGHT/2);
        // Width
        seekBar_ResizeWidth.setMax(MAX_WIDTH - 1);
        seekBar_ResizeWidth.setProgress(MAX_WIDTH/2);

        // With the ratio on, ResizeToHeight derives the width from the height, so the width bar
        // and the tv_Height view are hidden, and turning it off shows them again. The switch only
        // changes visibility; the new mode takes effect at the next move of the height bar.
        switch_UseRatio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tv_Height.setVisibility(View.GONE);
                    seekBar_ResizeWidth.setVisibility(View.GONE);
                }
                else {
                    tv_Height.setVisibility(View.VISIBLE);
                    seekBar_ResizeWidth.setVisibility(View.VISIBLE);
                }
            }
        });

        seekBar_Threshold.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for user drags and for setProgress calls alike, and does nothing until an
                // image is loaded. Each change thresholds the original again: dragging to 200
                // replaces bitmapBlackWhite and shows it at the original's full size, dropping any
                // resize shown before.
                if (bitmapOriginalGallery != null) {
                    bitmapBlackWhite = ConvertThresHold(bitmapOriginalGallery, progress);
                    SetInformationImagePreview(bitmapBlackWhite);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekBar_ResizeHeight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.d("ResizeHeight: ", String.valueOf(progress));
                // Always resizes bitmapBlackWhite, not the previous preview, so moving the bar
                // again does not compound scaling losses. The width is the width bar's progress
                // plus one, as the width bar's own listener takes it.
                Bitmap bitmapResizeHeight = ResizeToHeight(bitmapBlackWhite,
                        seekBar_ResizeWidth.getProgress() + 1,
                        progress + 1,
                        switch_UseRatio.isChecked());
                // When no image is loaded, or the ratio result rounds a side down to zero,
                // ResizeToHeight returns null and the preview stays as it was. For example, a
                // 10x1080 image scaled to height 50 gives a ratio of about 0.046 and a width of 0.
                SetInformationImagePreview(bitmapResizeHeight);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekBar_ResizeWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.d("ResizeWidth: ", String.valueOf(progress));
                // The height comes from the height bar, so a width change keeps the current
                // height. This path always stretches to the exact width and height and does not
                // read the ratio switch.
                int height = seekBar_ResizeHeight.getProgress() + 1;
                Bitmap bitmapResizeWidth = ResizeToWidth(bitmapBlackWhite, progress + 1, height);
                SetInformationImagePreview(bitmapResizeWidth);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        btn_ChooseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check permission hiện ngang android 6
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(LogoUpdateLogoActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)

                            != PackageManager.PERMISSION_GRANTED) {
                        // When the permission is not yet granted, this tap only asks for it and
                        // the gallery is not opened.
                        ActivityCompat.requestPermissions(LogoUpdateLogoActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                300);
                    } else {
                        // đã check , mở gallery
                        Intent OpenGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // The picked image comes back through onActivityResult under
                        // KEY_LOAD_IMAGE.
                        startActivityForResult(OpenGallery, KEY_LOAD_IMAGE);
                    }
                }
                // android < 6 , mở gallery bình thường
                else {
                    Intent OpenGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(OpenGallery, KEY_LOAD_IMAGE);
                }
            }
        });

        btn_SendImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // chưa kết nối bluetooth
                if (Global.mConnectedThread == null) {
                    DialogWarningBluetoothConnection();
                }
                // đã kết nối bluetooth
                else {
                    SendImageToPrinter();
                }
            }
        });

        // Media scans SD card thm moi
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            getApplicationContext().sendBroadcast(
                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        } else {
            //for older api versions.
            getApplicationContext().sendBroadcast(
                    new Intent(Intent.ACTION_MEDIA_MOUNTED,
                            Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }


        // Get Bitmap when open activity (similar onActivityResult)
        Bundle bundle = getIntent().getExtras();
        // A file path under the key image_transfer opens this screen with an image already chosen.
        // The steps match onActivityResult, with the same 1920x1080 limit and the same default
        // threshold.
        if (bundle != null) {
            String pathImageFile = bundle.getString("image_transfer");
            if (pathImageFile != null) {
                Bitmap bitmap = BitmapFactory.decodeFile(pathImageFile);
                String ImageName = Uri.parse(pathImageFile).getLastPathSegment().toString(); // ex : black.png
                // width <= 1920 && height <= 1080
                if (bitmap.getWidth() <= 1920 && bitmap.getHeight() <= 1080) {
                    bitmapOriginalGallery = BitmapFactory.decodeFile(pathImageFile);
                    // default convert threshold
                    int intProgressOfThreshold = 128;
                    bitmapBlackWhite = ConvertThresHold(bitmapOriginalGallery, intProgressOfThreshold);
                    // setProgress fires the threshold listener only if the bar was not already at
                    // 128. When it does fire, the listener converts again at the same level, so
                    // the preview matches.
                    seekBar_Threshold.setProgress(intProgressOfThreshold);
                    // show Information
                    imageView_Preview.setImageBitmap(bitmapBlackWhite);
                    tv_ImageName.setText(ImageName);
                    tv_Dimensions.setText(String.valueOf(bitmapOriginalGallery.getWidth()) + "x" + String.valueOf(bitmapOriginalGallery.getHeight()) + " pixel");
                    // get SIZE(loc, kb) and PATH of file choose
                    File file = new File(pathImageFile);
                    // save 2 chu so sau dau phay
                    DecimalFormat df = new DecimalFormat("#.##");
                    // kich thuoc theo (mm - inches)
                    float print_height_mm = bitmapOriginalGallery.getHeight() * 0.08466666f;
                    // Each pixel counts as 1/300 inch. For example, a 600-pixel width gives 600 ×
                    // 0.08466666 ≈ 50.8 mm and 600 × 0.0033333334 = 2 inches, shown with at most
                    // two decimals.
                    float print_width_mm = bitmapOriginalGallery.getWidth() * 0.08466666f;
                    float print_height_inches = bitmapOriginalGallery.getHeight() * 0.0033333334f;
                    float print_width_inches = bitmapOriginalGallery.getWidth() * 0.0033333334f;
                    // show information dimension
                    tv_LogoInMillimeter.setText(df.format(print_width_mm) + " x " + df.format(print_height_mm) + " mm");
                    tv_LogoInInches.setText(df.format(print_width_inches) + " x " + df.format(print_height_inches) + " inches");
                    // file.length() is in bytes, so dividing by 1024 gives kilobytes; 51200 bytes
                    // shows as 50 KB.
                    tv_Size.setText(df.format(file.length() / 1024f) + " KB");
                    tv_Path.setText(pathImageFile);
                }
                else {
                    // An oversized image is not stored, so any image loaded earlier stays in both
                    // bitmaps and in the preview.
                    DialogImageSizeGetFromGalleryInvalid();
                }
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick, and empty results are ignored, and the current
        // image stays. So is a pick with no cursor, no file path or no image that decodes.
        if (requestCode == KEY_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null)
        {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // Asks the media provider for the DATA column of the picked item, which holds its file
            // path on storage.
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            if (cursor == null) {
                return;
            }
            // The result holds the single picked row, so the cursor is moved to the first row
            // before reading. The cursor is closed as soon as the path is read.
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String pathImageFile = cursor.getString(columnIndex);
            cursor.close();

            // A null path decodes to null as well.
            Bitmap bitmap = BitmapFactory.decodeFile(pathImageFile);
            if (bitmap == null) {
                return;
            }
            String ImageName = Uri.parse(pathImageFile).getLastPathSegment().toString(); // ex : black.png

            // width <= 1920 && height <= 1080
            if (bitmap.getWidth() <= 1920 && bitmap.getHeight() <= 1080) {
                // The bitmap decoded for the size check is kept as the original. From here on the
                // steps match the intent path in onCreate.
                bitmapOriginalGallery = bitmap;
                // default convert threshold
                int intProgressOfThreshold = 128;
                bitmapBlackWhite = ConvertThresHold(bitmapOriginalGallery, intProgressOfThreshold);
                seekBar_Threshold.setProgress(intProgressOfThreshold);
                // show Information
                imageView_Preview.setImageBitmap(bitmapBlackWhite);
                tv_ImageName.setText(ImageName);
                tv_Dimensions.setText(String.valueOf(bitmapOriginalGallery.getWidth()) + "x" + String.valueOf(bitmapOriginalGallery.getHeight()) + " pixel");
                // get SIZE(loc, kb) and PATH of file choose
                File file = new File(pathImageFile);
                // save 2 chu so sau dau phay
                DecimalFormat df = new DecimalFormat("#.##");
                // kich thuoc theo (mm - inches)
                float print_height_mm = bitmapOriginalGallery.getHeight() * 0.08466666f;
                float print_width_mm = bitmapOriginalGallery.getWidth() * 0.08466666f;
                float print_height_inches = bitmapOriginalGallery.getHeight() * 0.0033333334f;
                float print_width_inches = bitmapOriginalGallery.getWidth() * 0.0033333334f;
                // show information dimension
                tv_LogoInMillimeter.setText(df.format(print_width_mm) + " x " + df.format(print_height_mm) + " mm");
                tv_LogoInInches.setText(df.format(print_width_inches) + " x " + df.format(print_height_inches) + " inches");
                tv_Size.setText(df.format(file.length() / 1024f) + " KB");
                tv_Path.setText(pathImageFile);
            }
            else {
                DialogImageSizeGetFromGalleryInvalid();
            }
        }
    }

    /**
     * Wraps the bitmap in a FastBitmap, converts it to gray, then splits each gray value into
     * black or white at intThreshold in place. Returns a new Bitmap built from the result, or null
     * for a null input. Callers store the result in bitmapBlackWhite.
     */
    public Bitmap ConvertThresHold(Bitmap bitmap, int intThreshold) {
        if (bitmap != null) {
            // FastBitmap
            FastBitmap fastBitmap = new FastBitmap(bitmap);
            // Grayscale
            fastBitmap.toGrayscale();
            // Threshold
            Threshold threshold = new Threshold(intThreshold);
            threshold.applyInPlace(fastBitmap);
            return fastBitmap.toBitmap();
        }
        else {
            return null;
        }
    }

    /**
     * With RatioUsed the width argument is ignored and both sides are scaled by height / current
     * height. For example, a 400x200 image with height 50 gives a ratio of 0.25 and a 100x50
     * result. Without it, the image is stretched to exactly width x height. Returns null for a
     * null bitmap, a height of zero or less, or a computed side of zero.
     */
    public Bitmap ResizeToHeight(Bitmap bitmap, int width, int height, boolean RatioUsed) {
        if (bitmap != null && height > 0) {
            int currentWidth = bitmap.getWidth();
            int currentHeight = bitmap.getHeight();
            // if use ratio
            if (RatioUsed) {
                float ratio = (float)height / (float)currentHeight;
                // Resize
                int resizeWidth = (int)(ratio * currentWidth);
                int resizeHeight = (int)(ratio * currentHeight);
                if (resizeWidth > 0 && resizeHeight > 0) {
                    return Bitmap.createScaledBitmap(bitmap, resizeWidth, resizeHeight, true);
                }
            }
            // khong su dung ratio
            else {
                // ResizeWidth : true
                if (width > 0) {
                    return Bitmap.createScaledBitmap(bitmap, width, height, true);
                }
            }
        }
        return null;
    }

    /**
     * Stretches the bitmap to exactly width x height, ignoring its aspect ratio. A null bitmap or
     * a side of zero or less gives null.
     */
    public Bitmap ResizeToWidth(Bitmap bitmap, int width, int height) {
        if (bitmap != null && height > 0 && width > 0) {
            return Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        else {
            return null;
        }
    }

    // chi reset lai bitmap of imageview and information dimension
    public void SetInformationImagePreview(Bitmap bitmap) {
        // Only the preview and its size labels follow the shown bitmap; name, file size and path
        // keep describing the picked file. A null bitmap is ignored, so a failed resize leaves the
        // last preview on screen.
        if (bitmap != null) {
            // reset lai bitmap
            if (imageView_Preview != null) {
                imageView_Preview.setImageBitmap(bitmap);
            }
            // reset thong tin : dimension of imageview pixel and mm and inches
            if (tv_Dimensions != null) {
                tv_Dimensions.setText(String.valueOf(bitmap.getWidth()) + "x" + String.valueOf(bitmap.getHeight()) + " pixel");
                float print_height_mm = bitmap.getHeight() * 0.08466666f;
                float print_width_mm = bitmap.getWidth() * 0.08466666f;
                float print_height_inches = bitmap.getHeight() * 0.0033333334f;
                float print_width_inches = bitmap.getWidth() * 0.0033333334f;
                // save 2 chu so sau dau phay
                DecimalFormat df = new DecimalFormat("#.##");
                tv_LogoInMillimeter.setText(df.format(print_width_mm) + " x " + df.format(print_height_mm) + " mm");
                tv_LogoInInches.setText(df.format(print_width_inches) + " x " + df.format(print_height_inches) + " inches");
            }
        }
    }

    public void SendImageToPrinter() {
        // bitmapBlackWhite is set only after a successful load, so this check stands for "an image
        // has been chosen".
        if (bitmapBlackWhite != null) {
            DialogSelectMemoryPosition();
        }
        else {
            Toast.makeText(getApplicationContext(), R.string.select_an_image, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Lists twenty slots, Logo 1 to Logo 20, with the first one checked. The checked position, 0
     * to 19, is passed on as the memory position. The dialog cannot be closed by tapping outside
     * it, only by its buttons.
     */
    public void DialogSelectMemoryPosition() {
        // define logo position list
        LayoutInflater li = LayoutInflater.from(this);
        View view = li.inflate(R.layout.dialog_density, null);
        final ListView lv_Density = view.findViewById(R.id.lv_Density);
        //
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < 20; i++) {
            items.add("Logo " + String.valueOf(i + 1));
        }
        lv_Density.setAdapter(new SingleChooseAdapter(this, items, items.size(), true));
        //
        lv_Density.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv_Density.setItemChecked(0, true);

        // create dialog
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setCancelable(false);
        alertDialog.setTitle(getString(R.string.select_logo_number));
        alertDialog.setView(view);
        alertDialog.setPositiveButton(getString(R.string.update_logo), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // get bitmap in imagview
                BitmapDrawable previewDrawable = (BitmapDrawable)imageView_Preview.getDrawable();

                // draw bitmap from drawable
                Bitmap bitmap = previewDrawable.getBitmap();
                int imageWidth = bitmap.getWidth();
                int imageHeight = bitmap.getHeight();
                // check size of bitmap MAX_WIDTH - MAX_HEIGHT
                if (imageWidth > 0 && imageWidth <= MAX_WIDTH && imageHeight > 0 && imageHeight <= MAX_HEIGHT) {
                    int memoryPosition = lv_Density.getCheckedItemPosition();
                    // Stream de gui den printer: chieu cao lam tron len boi so cua 8
                    int scan_slice_height = 8;
                    // Rounds the height up to a multiple of 8. A height of 150 gives ceil(18.75) =
                    // 19, so 152, while a height already divisible by 8 stays the same.
                    scan_slice_height = (int)Math.ceil((float)bitmap.getHeight() / scan_slice_height) * scan_slice_height;

                    // The padded rows times the width, divided by 8; 152 rows by 1600 columns give
                    // 30400.
                    int stream_total_len = (scan_slice_height * imageWidth) / 8;
                    // create progressdialog send image to printer async task
                    new AsyncTaskSendImageToPrinter(LogoUpdateLogoActivity.this, bitmap, memoryPosition, stream_total_len).execute();
                }
                else {
                    DialogImageSizeInvalid(MAX_WIDTH, MAX_HEIGHT);
                }
            }
        });
        alertDialog.setNegativeButton(getString(R.string.cancel), null);
        alertDialog.create().show();
    }

    public void DialogImageSizeInvalid(int max_width, int max_height) {
        // create dialog
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.information);
        alertDialog.setMessage(getString(R.string.image_size_valid));
        alertDialog.setPositiveButton(R.string.ok, null);
        alertDialog.create().show();
    }

    /**
     * Shown when a loaded image is wider than 1920 or taller than 1080 pixels.
     */
    public void DialogImageSizeGetFromGalleryInvalid() {
        // create dialog
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.information);
        alertDialog.setMessage(R.string.image_size_more_1080p);
        alertDialog.setPositiveButton(R.string.ok, null);
        alertDialog.create().show();
    }

    // Warning : bluetooth was not connected
    public void DialogWarningBluetoothConnection() {
        // dialog define connecting status
        AlertDialog.Builder alertDialogConncetStatus = new AlertDialog.Builder(this);
        // Shown from the send button when no connection thread exists. Its OK button only closes
        // the dialog.
        alertDialogConncetStatus.setTitle(getString(R.string.connecting_status));
        alertDialogConncetStatus.setMessage(getString(R.string.cannot_send_command_to_printer));
        alertDialogConncetStatus.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialogConncetStatus.create().show();
    }
}

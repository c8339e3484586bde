/*
 * Runs on a worker thread: it makes sure the folder exists, lists the asset folder, and copies
 * each missing file in 4 KB chunks. A failed mkdirs skips all copying, and an IOException ends the
 * rest of the loop with only a log line.
 */
package com.telnolix.vjet1040aio;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Makes the app's folder on external storage and copies into it the files the app ships under
 * assets/logo (sample logos for the logo update screen). Files already there are kept.
 */
public class AsyncTaskCopyFileToSDCard extends AsyncTask<Void, Void, Void> {
    private static final String ASSET_FOLDER = "logo";
    private final Context mContext;

    public AsyncTaskCopyFileToSDCard(Context context) {
        // The application context is kept, so the running task holds no reference to an Activity.
        this.mContext = context.getApplicationContext();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Rynan Printer B1040P/");
        // An existing folder is used as it is; if it is missing and cannot be made, the task ends
        // with nothing copied.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return null;
        }
        try {
            for (String name : mContext.getAssets().list(ASSET_FOLDER)) {
                File target = new File(folder, name);
                // Files with the same name are left alone, so user changes to them survive later
                // runs.
                if (target.exists()) {
                    continue;
                }
                // try-with-resources closes both streams, even when a read or write throws.
                try (InputStream in = mContext.getAssets().open(ASSET_FOLDER + "/" + name);
                     OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[4096];
                    int read;
                    // read returns -1 at the end of the asset, which ends the loop.
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        } catch (IOException e) {
            Log.d("CopyFileToSDCard", e.toString());
        }
        return null;
    }
}

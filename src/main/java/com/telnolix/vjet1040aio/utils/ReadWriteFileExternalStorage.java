package com.telnolix.vjet1040aio.utils;

import android.os.Environment;
import android.util.Log;

import com.telnolix.vjet1040aio.model.MessagesModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * The saved message list: one file in the app's folder on external storage, holding the whole
 * list of sent messages, oldest first.
 */
public class ReadWriteFileExternalStorage {

    private final File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/Rynan Printer B1040P/", "messages.dat");

    /** The saved list, or null when there is none or it cannot be read. */
    @SuppressWarnings("unchecked")
    public ArrayList<MessagesModel> ReadListMessageFromFile() {
        if (!file.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (ArrayList<MessagesModel>) in.readObject();
        } catch (Exception e) {
            Log.d("ReadListMessage", e.toString());
            return null;
        }
    }

    /** Replaces the saved list with the given one. */
    public boolean OverwriteListMessageToFile(ArrayList<MessagesModel> listMessage) {
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(listMessage);
            return true;
        } catch (Exception e) {
            Log.d("WriteListMessage", e.toString());
            return false;
        }
    }

    /** Adds a message at the end of the saved list (the newest). */
    public boolean AddMessageToFile(MessagesModel message) {
        ArrayList<MessagesModel> listMessage = ReadListMessageFromFile();
        if (listMessage == null) {
            listMessage = new ArrayList<>();
        }
        listMessage.add(message);
        return OverwriteListMessageToFile(listMessage);
    }
}

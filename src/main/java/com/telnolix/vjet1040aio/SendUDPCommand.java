package com.telnolix.vjet1040aio;

import android.util.Log;

import com.telnolix.vjet1040aio.utils.ConstantOfDistributor;
import com.telnolix.vjet1040aio.utils.EnumApp;

import java.nio.charset.Charset;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Builds the byte frame for a printer command and writes it through Global.mConnectedThread.
 */
public class SendUDPCommand {

    /**
     * Soạn thảo lệnh in ấn để gửi lên máy in
     * @param data
     * @return true hoặc false
     * true: đã truyền lệnh xuống cho máy in
     * false: không có kết nối hoặc truyền lệnh thất bại
     */
    public static boolean send_data_in_byte(byte[] data){
        // Starts empty so that ArrayUtils.addAll acts as plain concatenation.
        byte[] temp = new byte[0];

        // Nếu đây là máy Domino G20i
        if (ConstantOfDistributor.BUILD_OF_AGENT == EnumApp.BuildOfAgent.Domino_G20i){
            byte[] code_domino = "DM".getBytes();
            temp = ArrayUtils.addAll(temp, code_domino);
            temp = ArrayUtils.addAll(temp, data);
        }
        // Các máy khác
        else {
            // Mảng byte dữ liệu truyền đi
            temp = ArrayUtils.addAll(temp, data);
            // Nếu độ lớn của mảng dữ liệu chưa đạt 700 bytes
            if (temp.length < 700) {
                int length_add = 700 - temp.length;
                byte[] padding = new byte[length_add];
                temp = ArrayUtils.addAll(temp, padding);
            }
        }

        // Logs the raw data, without the prefix or padding.
        Log.d("Send byte_send", new String(data));
        if (Global.mConnectedThread != null) {
            return Global.mConnectedThread.write(temp);
        }
        // Returns false when there is no connection.
        return false;
    }

    /**
     * Soạn thảo lệnh in ấn để gửi lên máy in
     * @param command
     * @return true hoặc false
     * true: đã truyền lệnh xuống cho máy in, hoặc lệnh rỗng
     * false: không có kết nối hoặc truyền lệnh thất bại
     */
    public static boolean send_message(String command){
        // An empty string sends nothing and returns true. A null argument throws
        // NullPointerException here.
        if (!command.equals("")){
            byte[] temp = new byte[0];

            // Nếu đây là máy Domino G20i
            if (ConstantOfDistributor.BUILD_OF_AGENT == EnumApp.BuildOfAgent.Domino_G20i){
                String code_domino = "DM";
                command = code_domino + command;
                // The prefix is encoded together with the message, in the charset named by
                // Global.languageInputInMessage.
                temp = command.getBytes(Charset.forName(Global.languageInputInMessage.toString()));
            }
            // Các máy khác
            else {
                byte[] mybyte = command.getBytes(Charset.forName(Global.languageInputInMessage.toString()));
                // Mảng byte dữ liệu truyền đi
                temp = ArrayUtils.addAll(temp, mybyte);
                // Nếu độ lớn của mảng dữ liệu chưa đạt 700 bytes
                if (temp.length < 700) {
                    int length_add = 700 - temp.length;
                    byte[] padding = new byte[length_add];
                    temp = ArrayUtils.addAll(temp, padding);
                }
            }

            Log.d("Send command", command
            );

            // On Domino builds the logged text already includes the "DM" prefix.
            if (Global.isViewLog) Global.strLogApp+=" Mobile send: " + command;

            if (Global.mConnectedThread == null || !Global.mConnectedThread.write(temp)) {
                return false;
            }
        }
        return true;
    }
}

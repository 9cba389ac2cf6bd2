/*
 * Wraps Android logging under one fixed tag, with every logcat call switched by the DEBUG
 * constant. It also offers a seconds-elapsed marker and a way to append timestamped lines to a
 * file. File writing has its own switch, IN_DEBUG, set through setDebug and independent of DEBUG.
 */
package com.dorrobex.vivopush.Utils;

import android.util.Log;

import com.uzmap.pkg.uzkit.UZUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogUtil {
    private static final String TAG="uz_vivoPush";
    private static final boolean DEBUG = true;
    /**
     * The TAG parameter shadows the class tag, so this is the only method that logs under a
     * caller-chosen tag; "" + msg turns a null message into the text "null".
     */
    public static void log(String TAG, String msg) {
        if (DEBUG)
            Log.i(TAG, "" + msg);
    }

    public static void logi(String msg) {
        if (DEBUG)
            Log.i(TAG, "" + msg);
    }

    public static void logd(String msg) {
        if (DEBUG)
            Log.d(TAG, "" + msg);
    }

    public static void logw(String msg) {
        if (DEBUG)
            Log.w(TAG, "" + msg);
    }

    public static void loge(String msg) {
        if (DEBUG)
            Log.e(TAG, "" + msg);
    }

    public static void logv(String msg) {
        if (DEBUG)
            Log.v(TAG, "" + msg);
    }

    /**
     * Starts at class load; each logTimeCamp call measures from the previous call and then resets
     * it.
     */
    static long sLastTimeCamp = System.currentTimeMillis();

    public static void logTimeCamp(String tip) {
        long currrent = System.currentTimeMillis();
        // Integer division truncates, so 2500 ms between calls logs as 2s.
        int delta = (int)((currrent-sLastTimeCamp)/1000);
        sLastTimeCamp = currrent;
        if (DEBUG)
            Log.v(TAG, delta + "s, " + tip);

    }

    private static DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.getDefault());
    private static String nowTimeFormatStr() {
        Date now = new Date();
        return formatter.format(now);
    }

    private static boolean IN_DEBUG = true;
    public static void setDebug(boolean enble) {
        IN_DEBUG = enble;

    }
    public static final void writeToFile(String info) {
        if (!IN_DEBUG) {
            return;
        }
        // Each written line is also echoed to the verbose log, which still depends on DEBUG.
        logv(info);

        try {
            // The file is info.log in a .timer folder appended to the external storage path.
            String infoPath = UZUtility.getExternaStoragePath() + ".timer/";
            File path = new File(infoPath, "info.log");
            //If the folder doesn't exist, then create it.
            if (!path.getParentFile().exists()) {
                path.getParentFile().mkdirs();
            }
            // Append mode, so every call adds a line instead of replacing the file.
            FileOutputStream fos = new FileOutputStream(path, true);
            try {
                String tag = nowTimeFormatStr();
                // Each line has the form "yyyy-MM-dd HH-mm-ss:info" followed by a newline.
                info = tag + ":" + info + "\n";
                fos.write(info.getBytes());
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            // Any failure is printed and swallowed, so a caller of writeToFile never sees an
            // exception.
            e.printStackTrace();
        }
    }

}

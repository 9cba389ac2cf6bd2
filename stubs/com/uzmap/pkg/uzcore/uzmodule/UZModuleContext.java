/*
 * Stand-in for the hybrid-app engine's script call (the engine is not served by any registry): the
 * call's JSON arguments, the page's path schemes, and the script's callback.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class UZModuleContext {
    private final JSONObject mArgs;
    private final Context mContext;
    private final String mWidgetPath;
    private Callback mCallback;

    /**
     * widgetPath is the folder of the app's pages, where widget:// and relative paths point.
     */
    public UZModuleContext(JSONObject args, Context context, String widgetPath, Callback callback) {
        mArgs = args == null ? new JSONObject() : args;
        mContext = context;
        mWidgetPath = widgetPath;
        mCallback = callback;
    }

    public String optString(String name) {
        return mArgs.optString(name);
    }

    public String optString(String name, String fallback) {
        return mArgs.optString(name, fallback);
    }

    public int optInt(String name) {
        return mArgs.optInt(name);
    }

    public int optInt(String name, int fallback) {
        return mArgs.optInt(name, fallback);
    }

    public boolean optBoolean(String name) {
        return mArgs.optBoolean(name);
    }

    public boolean optBoolean(String name, boolean fallback) {
        return mArgs.optBoolean(name, fallback);
    }

    public JSONObject optJSONObject(String name) {
        return mArgs.optJSONObject(name);
    }

    public JSONArray optJSONArray(String name) {
        return mArgs.optJSONArray(name);
    }

    /**
     * widget:// is the app's pages, fs:// its files, cache:// its cache, file:// a plain path; any
     * other relative path is taken from the pages' folder.
     */
    public String makeRealPath(String path) {
        if (path.startsWith("widget://")) {
            return new File(mWidgetPath, path.substring("widget://".length())).getPath();
        } else if (path.startsWith("fs://")) {
            return new File(mContext.getFilesDir(), path.substring("fs://".length())).getPath();
        } else if (path.startsWith("cache://")) {
            return new File(mContext.getCacheDir(), path.substring("cache://".length())).getPath();
        } else if (path.startsWith("file://")) {
            return path.substring("file://".length());
        } else if (path.startsWith("/") || path.contains("://")) {
            return path;
        }
        return new File(mWidgetPath, path).getPath();
    }

    public void success(JSONObject ret, boolean delete) {
        answer(true, ret, null, delete);
    }

    public void error(JSONObject ret, JSONObject err, boolean delete) {
        answer(false, ret, err, delete);
    }

    /**
     * After an answer with delete true the script's callback is gone, and later answers are lost.
     */
    private synchronized void answer(boolean success, JSONObject ret, JSONObject err, boolean delete) {
        if (mCallback != null) {
            Callback callback = mCallback;
            if (delete) {
                mCallback = null;
            }
            callback.onAnswer(success, ret, err);
        }
    }

    /**
     * The script's callback function.
     */
    public interface Callback {
        void onAnswer(boolean success, JSONObject ret, JSONObject err);
    }
}

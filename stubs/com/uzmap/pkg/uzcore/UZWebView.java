/*
 * Stand-in for the hybrid-app engine's page (the engine is not served by any registry): a WebView
 * that its activity shows in a window layout, and that hands the activity's results to the modules
 * created for it.
 */
package com.uzmap.pkg.uzcore;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.uzmap.pkg.uzcore.uzmodule.UZModule;

import java.util.ArrayList;
import java.util.List;

public class UZWebView extends WebView {
    private final List<UZModule> mModules = new ArrayList<>();

    public UZWebView(Context context) {
        super(context);
    }

    public void addModule(UZModule module) {
        mModules.add(module);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (UZModule module : mModules) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }
}

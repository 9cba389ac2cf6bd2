/*
 * Stand-in for the hybrid-app engine's entry activity (the engine is not served by any registry):
 * it shows the app's page, a UZWebView, in a window layout, and hands its results to the page.
 */
package com.uzmap.pkg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;

public class EntranceActivity extends Activity {
    private UZWebView mPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout window = new RelativeLayout(this);
        mPage = new UZWebView(this);
        window.addView(mPage, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(window);
    }

    public UZWebView getPage() {
        return mPage;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPage.onActivityResult(requestCode, resultCode, data);
    }
}

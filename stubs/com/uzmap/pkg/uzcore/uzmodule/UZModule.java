/*
 * Stand-in for the hybrid-app engine's module base class (the engine is not served by any
 * registry). A module is created for one page; its views go into the page's window, and onClean
 * runs once the page has left its window, as the engine does when the page closes.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.uzmap.pkg.uzcore.UZWebView;

public class UZModule {
    private final UZWebView mWebView;

    public UZModule(UZWebView webView) {
        mWebView = webView;
        webView.addModule(this);
        webView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onClean();
                    }
                });
            }
        });
    }

    public Context context() {
        return mWebView.getContext();
    }

    public Activity activity() {
        return (Activity) mWebView.getContext();
    }

    private ViewGroup window() {
        return (ViewGroup) mWebView.getParent();
    }

    public void insertViewToCurWindow(View child, ViewGroup.LayoutParams params) {
        window().addView(child, params);
    }

    /**
     * fixedOn names the frame to put the view on; this page has the one window, which takes it.
     */
    public void insertViewToCurWindow(View child, ViewGroup.LayoutParams params, String fixedOn, boolean fixed) {
        insertViewToCurWindow(child, params);
    }

    public void insertViewToCurWindow(View child, ViewGroup.LayoutParams params, String fixedOn, boolean fixed, boolean front) {
        insertViewToCurWindow(child, params);
    }

    public void removeViewFromCurWindow(View child) {
        ViewGroup parent = (ViewGroup) child.getParent();
        if (parent != null) {
            parent.removeView(child);
        }
    }

    public void runOnUiThread(Runnable action) {
        activity().runOnUiThread(action);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected void onClean() {
    }
}

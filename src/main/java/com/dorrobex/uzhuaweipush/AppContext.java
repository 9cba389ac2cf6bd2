/*
 * Keeps the Application in a static weak reference, so get returns null before set is called or
 * once the Application has been garbage-collected.
 */
package com.dorrobex.uzhuaweipush;

import android.app.Application;

import java.lang.ref.WeakReference;

public final class AppContext {
    private static WeakReference<Application> mReference;

    public static void set(Application context) {
        mReference = new WeakReference<>(context);
    }

    public static Application get() {
        return mReference == null ? null :  mReference.get();
    }

}

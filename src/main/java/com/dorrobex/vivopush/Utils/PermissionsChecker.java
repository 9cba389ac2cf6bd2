/*
 * Reports whether any of a set of runtime permissions is denied and asks an Activity to request
 * them. The application context is kept, so the checker does not hold on to the context passed in.
 */
package com.dorrobex.vivopush.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionsChecker {
    public final static String[] PERMISSIONS = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };
    private final Context mContext;

    public PermissionsChecker(Context context) {
        mContext = context.getApplicationContext();
    }

    public void requestPermissions(Activity context, String... request) {
        // The request code is fixed at 0; the outcome arrives in that Activity's permission-result
        // callback.
        ActivityCompat.requestPermissions(context, request, 0);
    }

    /**
     * Stops at the first denied permission; an empty argument list returns false.
     */
    public boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    private boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) ==
                PackageManager.PERMISSION_DENIED;
    }
}

/*
 * Stand-in for the Huawei HMS availability helper (the SDK is not served by any registry): a
 * missing, outdated or disabled push service is one the user can install, update or enable, in
 * the service's settings page opened for a result.
 */
package com.huawei.hms.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class HuaweiApiAvailability {
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public boolean isUserResolvableError(int errorCode) {
        return errorCode == ConnectionResult.SERVICE_MISSING
                || errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                || errorCode == ConnectionResult.SERVICE_DISABLED;
    }

    public void resolveError(Activity activity, int errorCode, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:com.huawei.hwid"));
        activity.startActivityForResult(intent, requestCode);
    }
}

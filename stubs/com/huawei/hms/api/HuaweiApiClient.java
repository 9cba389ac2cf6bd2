/*
 * Stand-in for the Huawei HMS API client (the SDK is not served by any registry). This device has
 * the push service, so a connect always succeeds: it reports onConnected on the main thread.
 */
package com.huawei.hms.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class HuaweiApiClient {
    private final Context mContext;
    private final ConnectionCallbacks mCallbacks;
    private boolean mConnecting;
    private boolean mConnected;

    private HuaweiApiClient(Context context, ConnectionCallbacks callbacks) {
        mContext = context.getApplicationContext();
        mCallbacks = callbacks;
    }

    public Context getContext() {
        return mContext;
    }

    public void connect(Activity activity) {
        if (mConnecting || mConnected) {
            return;
        }
        mConnecting = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mConnecting = false;
                mConnected = true;
                if (mCallbacks != null) {
                    mCallbacks.onConnected();
                }
            }
        });
    }

    public boolean isConnecting() {
        return mConnecting;
    }

    public boolean isConnected() {
        return mConnected;
    }

    public static class Builder {
        private final Context mContext;
        private ConnectionCallbacks mCallbacks;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            mCallbacks = callbacks;
            return this;
        }

        /**
         * Kept for the API's shape: with the push service on this device no connect fails.
         */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public HuaweiApiClient build() {
            return new HuaweiApiClient(mContext, mCallbacks);
        }
    }

    public interface ConnectionCallbacks {
        void onConnected();

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}

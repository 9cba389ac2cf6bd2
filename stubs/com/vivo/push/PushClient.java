/*
 * Stand-in for the vivo push SDK's client (the SDK is not served by any registry), with this
 * device as its push service: it keeps whether push is on, the regId, the alias and the topics.
 * Every action answers onStateChanged on the main thread: 0 done, 1 push is not on, 2 not
 * initialized. Turning push on issues a regId that reaches the app's receiver.
 */
package com.vivo.push;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PushClient {
    private static PushClient sInstance;
    private final Context mContext;
    private boolean mInitialized;
    private boolean mPushOn;
    private String mRegId;
    private String mAlias;
    private final List<String> mTopics = new ArrayList<>();

    private PushClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized PushClient getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new PushClient(context);
        }
        return sInstance;
    }

    public void initialize() {
        mInitialized = true;
    }

    public void turnOnPush(IPushActionListener listener) {
        if (mInitialized) {
            mPushOn = true;
            if (mRegId == null) {
                // The regId is a random UUID with its dashes removed, made on the device and kept
                // for this instance's life; the vivo SDK gets its regId from vivo's push server
                // instead.
                mRegId = UUID.randomUUID().toString().replace("-", "");
            }
            Intent intent = new Intent(OpenClientPushMessageReceiver.ACTION).setPackage(mContext.getPackageName());
            intent.putExtra(OpenClientPushMessageReceiver.EXTRA_METHOD, OpenClientPushMessageReceiver.METHOD_REG_ID);
            intent.putExtra(OpenClientPushMessageReceiver.EXTRA_REG_ID, mRegId);
            mContext.sendBroadcast(intent);
        }
        answer(listener, mInitialized ? 0 : 2);
    }

    public void turnOffPush(IPushActionListener listener) {
        if (mInitialized) {
            mPushOn = false;
        }
        answer(listener, mInitialized ? 0 : 2);
    }

    public void bindAlias(String alias, IPushActionListener listener) {
        int state = state();
        if (state == 0) {
            mAlias = alias;
        }
        answer(listener, state);
    }

    public void unBindAlias(String alias, IPushActionListener listener) {
        int state = state();
        if (state == 0 && alias.equals(mAlias)) {
            mAlias = null;
        }
        answer(listener, state);
    }

    public void setTopic(String topic, IPushActionListener listener) {
        int state = state();
        if (state == 0 && !mTopics.contains(topic)) {
            mTopics.add(topic);
        }
        answer(listener, state);
    }

    public void delTopic(String topic, IPushActionListener listener) {
        int state = state();
        if (state == 0) {
            mTopics.remove(topic);
        }
        answer(listener, state);
    }

    public List<String> getTopics() {
        return new ArrayList<>(mTopics);
    }

    public String getAlias() {
        return mAlias;
    }

    public String getRegId() {
        return mRegId;
    }

    private int state() {
        return !mInitialized ? 2 : mPushOn ? 0 : 1;
    }

    private void answer(final IPushActionListener listener, final int state) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStateChanged(state);
            }
        });
    }
}

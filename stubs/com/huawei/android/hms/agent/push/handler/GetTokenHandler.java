/*
 * Stand-in for the Huawei HMS agent's getToken callback (the SDK is not served by any registry).
 */
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {
    void onResult(int rst);
}

/** Stand-in for the Aliyun push SDK's CloudPushService: a small working replacement written from this app's callers. */
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    void setLogLevel(int level);

    /** Registers this device with the push channel; the callback runs later on the main thread. */
    void register(Context context, CommonCallback callback);

    /** Binds the account to this device so pushes addressed to it arrive here. */
    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);
}

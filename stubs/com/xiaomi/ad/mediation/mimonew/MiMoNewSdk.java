package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

/** Stand-in for MiMo mediation: there is no mediation config to fetch, so init succeeds. */
public class MiMoNewSdk {

    public static void init(Context context, String appId, String packageName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        listener.onSuccess();
    }
}

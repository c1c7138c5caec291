package com.xiaomi.ad.mediation.internal.config;

/** Stand-in for MiMo mediation's init listener. */
public interface IMediationConfigInitListener {

    void onSuccess();

    void onFailed(int code);
}

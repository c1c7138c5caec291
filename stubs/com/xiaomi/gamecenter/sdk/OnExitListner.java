package com.xiaomi.gamecenter.sdk;

/** Stand-in for the Xiaomi game-centre exit listener (the SDK's own spelling). */
public interface OnExitListner {

    void onExit(int code);
}

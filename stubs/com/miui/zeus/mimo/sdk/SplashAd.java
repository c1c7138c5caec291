package com.miui.zeus.mimo.sdk;

import android.view.ViewGroup;

/** Stand-in for the MiMo splash ad: loaded and shown at once in the container it is given. */
public class SplashAd extends MimoAd {

    public interface SplashAdListener {
        void onAdDismissed();

        void onAdClick();

        void onAdShow();

        void onAdLoaded();

        void onAdLoadFailed(int code, String message);

        void onAdRenderFailed();
    }

    public void loadAndShow(ViewGroup container, String unitId, SplashAdListener listener) {
        request(unitId, () -> {
            listener.onAdLoaded();
            if (present(container, listener::onAdDismissed)) {
                listener.onAdShow();
            }
        }, () -> listener.onAdLoadFailed(ERROR_NOT_INITIALIZED, MESSAGE_NOT_INITIALIZED));
    }

    public void destroy() {
        release();
    }
}

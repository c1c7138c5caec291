package com.miui.zeus.mimo.sdk;

import android.view.View;

/** Stand-in for the MiMo self-rendered native ad: the app draws the data into its own view. */
public class NativeAd extends MimoAd {

    public interface NativeAdLoadListener {
        void onAdLoadFailed(int code, String message);

        void onAdLoadSuccess(NativeAdData data);
    }

    public interface NativeAdInteractionListener {
        void onAdClick();

        void onAdShow();
    }

    public void load(String unitId, NativeAdLoadListener listener) {
        request(unitId, () -> listener.onAdLoadSuccess(new NativeAdData(unitId)),
                () -> listener.onAdLoadFailed(ERROR_NOT_INITIALIZED, MESSAGE_NOT_INITIALIZED));
    }

    public void registerAdView(View view, NativeAdInteractionListener listener) {
        view.setOnClickListener(v -> listener.onAdClick());
        listener.onAdShow();
    }

    public void destroy() {
        release();
    }
}

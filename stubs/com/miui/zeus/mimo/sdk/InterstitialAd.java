package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.view.ViewGroup;

/** Stand-in for the MiMo interstitial ad: shown over the activity's content. */
public class InterstitialAd extends MimoAd {

    public interface InterstitialAdLoadListener {
        void onAdLoadFailed(int code, String message);

        void onAdLoadSuccess();
    }

    public interface InterstitialAdInteractionListener {
        void onAdClick();

        void onAdClosed();

        void onAdShow();

        void onRenderFail(int code, String message);

        void onVideoEnd();

        void onVideoPause();

        void onVideoResume();

        void onVideoStart();
    }

    public void loadAd(String unitId, InterstitialAdLoadListener listener) {
        request(unitId, listener::onAdLoadSuccess,
                () -> listener.onAdLoadFailed(ERROR_NOT_INITIALIZED, MESSAGE_NOT_INITIALIZED));
    }

    public void show(Activity activity, InterstitialAdInteractionListener listener) {
        if (present((ViewGroup) activity.findViewById(android.R.id.content), listener::onAdClosed)) {
            listener.onAdShow();
        }
    }

    public void destroy() {
        release();
    }
}

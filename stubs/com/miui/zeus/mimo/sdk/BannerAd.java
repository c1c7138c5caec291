package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.view.ViewGroup;

/** Stand-in for the MiMo banner ad: shown in the container it is given. */
public class BannerAd extends MimoAd {

    public interface BannerLoadListener {
        void onAdLoadFailed(int code, String message);

        void onBannerAdLoadSuccess();
    }

    public interface BannerInteractionListener {
        void onAdClick();

        void onAdDismiss();

        void onAdShow();

        void onRenderFail(int code, String message);

        void onRenderSuccess();
    }

    public void loadAd(String unitId, BannerLoadListener listener) {
        request(unitId, listener::onBannerAdLoadSuccess,
                () -> listener.onAdLoadFailed(ERROR_NOT_INITIALIZED, MESSAGE_NOT_INITIALIZED));
    }

    public void showAd(Activity activity, ViewGroup container, BannerInteractionListener listener) {
        if (present(container, listener::onAdDismiss)) {
            listener.onAdShow();
        }
    }

    public void destroy() {
        release();
    }
}

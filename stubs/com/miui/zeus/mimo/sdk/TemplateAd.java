package com.miui.zeus.mimo.sdk;

import android.view.ViewGroup;

/** Stand-in for the MiMo template ad: shown in the container it is given. */
public class TemplateAd extends MimoAd {

    public interface TemplateAdLoadListener {
        void onAdLoadFailed(int code, String message);

        void onAdLoaded();
    }

    public interface TemplateAdInteractionListener {
        void onAdClick();

        void onAdDismissed();

        void onAdRenderFailed(int code, String message);

        void onAdShow();
    }

    public void load(String unitId, TemplateAdLoadListener listener) {
        request(unitId, listener::onAdLoaded,
                () -> listener.onAdLoadFailed(ERROR_NOT_INITIALIZED, MESSAGE_NOT_INITIALIZED));
    }

    public void show(ViewGroup container, TemplateAdInteractionListener listener) {
        if (present(container, listener::onAdDismissed)) {
            listener.onAdShow();
        }
    }

    public void destroy() {
        release();
    }
}

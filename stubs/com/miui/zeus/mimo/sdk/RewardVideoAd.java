package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Stand-in for the MiMo rewarded video ad: shown over the activity's content; closing it means the
 * video played to its end and earned the reward.
 */
public class RewardVideoAd extends MimoAd {

    public interface RewardVideoLoadListener {
        void onAdLoadFailed(int code, String message);

        void onAdLoadSuccess();

        void onAdRequestSuccess();
    }

    public interface RewardVideoInteractionListener {
        void onAdClick();

        void onAdDismissed();

        void onAdFailed(String message);

        void onAdPresent();

        void onPicAdEnd();

        void onReward();

        void onVideoComplete();

        void onVideoPause();

        void onVideoStart();
    }

    public void loadAd(String unitId, RewardVideoLoadListener listener) {
        request(unitId, () -> {
            listener.onAdRequestSuccess();
            listener.onAdLoadSuccess();
        }, () -> listener.onAdLoadFailed(ERROR_NOT_INITIALIZED, MESSAGE_NOT_INITIALIZED));
    }

    public void showAd(Activity activity, RewardVideoInteractionListener listener) {
        if (present((ViewGroup) activity.findViewById(android.R.id.content), () -> {
            listener.onVideoComplete();
            listener.onReward();
            listener.onAdDismissed();
        })) {
            listener.onAdPresent();
        }
    }

    public void recycle() {
        release();
    }
}

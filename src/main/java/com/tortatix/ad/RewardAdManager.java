/*
 * Keeps one rewarded video loaded in the background and plays it when the game asks, reporting the
 * outcome through a JSON callback. playReward records the callback and marks a show as pending. It
 * shows the ad at once if a load has finished, starts a load if no ad exists, and otherwise lets
 * the load in progress show the ad when it succeeds. The interaction listener recycles the ad
 * after each play and, after a reward or a failed play, loads the next one.
 */
package com.tortatix.ad;

import android.util.Log;
import android.webkit.ValueCallback;

import com.miui.zeus.mimo.sdk.RewardVideoAd;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Preloads one rewarded video at construction and loads a new one after each failed show or reward,
 * reporting types 9 (failure), 8 (reward) to the callback.
 */
public class RewardAdManager {
    private RewardVideoAd rewardAd = null;
    /**
     * Replaced on each playReward, so only the latest caller hears results, including a failure of
     * this play's load.
     */
    ValueCallback<JSONObject> callback = null;
    private AppActivity activity;
    /**
     * Set by playReward and cleared whenever the ad is recycled; onAdLoadSuccess starts playback
     * only while it is true.
     */
    private boolean pendingShow ;
    /**
     * Stays 0 while a play has no result, becomes 8 after onReward and 9 after onAdFailed;
     * onAdDismissed checks for 0 to detect an early close.
     */
    private int rewardType ;
    private  boolean playing;
    /**
     * False from the start of each load until onAdLoadSuccess; playReward calls showAd directly
     * only when it is true.
     */
    private boolean loaded;

    public RewardAdManager(AppActivity activity) {
        this.activity = AppActivity.pAppActivity;
        this.pendingShow = false;
        this.rewardType = 0;
        this.playing = false;
        loadRewardAd();
    }

    private void loadRewardAd() {
        rewardAd = new RewardVideoAd();
        // Cleared before loading so that playReward does not call showAd on an ad that is still
        // loading; that case waits for onAdLoadSuccess instead.
        loaded = false;
        rewardAd.loadAd("YOUR_REWARD_AD_UNIT_ID", loadListener);
    }

    private RewardVideoAd.RewardVideoLoadListener loadListener = new RewardVideoAd.RewardVideoLoadListener() {
        @Override
        public void onAdLoadFailed(int i, String s) {
            JSONObject data=new JSONObject();
            try {
                data.put("type",9);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only a play that waits for this load is told; a background reload fails silently.
            if(callback!=null && pendingShow){
                callback.onReceiveValue(data);
            }
            // Leaving rewardAd null after a failed load makes the next playReward start a fresh
            // load instead of waiting on this one.
            if (rewardAd != null) {
                rewardAd.recycle();
                rewardAd=null;
                pendingShow = false;
            }
            playing = false;
        }

        @Override
        public void onAdLoadSuccess() {
            loaded = true;
            JSONObject data=new JSONObject();
            try {
                data.put("type",7);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // With a show pending, the ad plays as soon as it is ready; otherwise it stays loaded
            // for the next playReward.
            if (rewardAd != null && pendingShow) {
                rewardAd.showAd(activity, interactionListener);
            }
        }

        @Override
        public void onAdRequestSuccess() {
            Log.e("激励RewardAdMgr", "广告网络请求成功");
        }
    };

    private RewardVideoAd.RewardVideoInteractionListener interactionListener = new RewardVideoAd.RewardVideoInteractionListener() {

        // One JSONObject is shared by every callback of this listener, and each put overwrites its
        // type key.
        JSONObject data = new JSONObject();

        @Override
        public void onAdClick() {
        }

        @Override
        public void onAdDismissed() {
            playing = false;
            if (rewardAd != null) {
                rewardAd.recycle();
                rewardAd = null;
                pendingShow = false;
            }
            // Closed before the reward, the play failed; with the ad recycled, none is reloaded.
            if (rewardType == 0) {
                onAdFailed("closed before the reward");
            }
        }

        @Override
        public void onAdFailed(String s) {
            playing = false;
            // Setting a non-zero type here also stops a later onAdDismissed from reporting the
            // same failure a second time.
            rewardType = 9;
            try {
                data.put("type", rewardType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (callback != null) {
                callback.onReceiveValue(data);
            }
            if (rewardAd != null) {
                rewardAd.recycle();
                rewardAd = null;
                pendingShow = false;
                // A fresh ad is requested at once, so the next playReward can usually show without
                // waiting.
                loadRewardAd();
            }
        }

        @Override
        public void onAdPresent() {

        }

        @Override
        public void onPicAdEnd() {
            Log.e("激励RewardAdMgr", " 图片类型广告播放完成");
        }

        @Override
        public void onReward() {
            // A non-zero rewardType tells onAdDismissed that the play succeeded, so closing after
            // the reward sends no type 9.
            rewardType = 8;
            try {
                data.put("type", rewardType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (callback != null) {
                callback.onReceiveValue(data);
            }
            if (rewardAd != null) {
                rewardAd.recycle();
                rewardAd = null;
                pendingShow = false;
                loadRewardAd();
            }
        }

        @Override
        public void onVideoComplete() {
            Log.e("激励RewardAdMgr", " 视频播放完成");
            playing = false;
        }

        @Override
        public void onVideoPause() {
            Log.e("激励RewardAdMgr", " 视频暂停");
        }

        @Override
        public void onVideoStart() {
            Log.e("激励RewardAdMgr", " 视频开始播放");
        }
    };
    public void playReward(ValueCallback<JSONObject> callback) {
        Log.e("激励RewardAdMgr", "开始播放视频"+rewardAd);
        this.callback = callback;
        this.pendingShow = true;
        // Cleared so that the result of an earlier play cannot hide an early close of this one.
        rewardType = 0;
        // Example: after a failed load rewardAd is null, so this call starts a load, and
        // onAdLoadSuccess shows the ad because pendingShow is true. If an ad exists but loaded is
        // false, nothing happens here and the load in progress shows it.
        if(rewardAd==null){
            loadRewardAd();
        }else if (loaded) {
            rewardAd.showAd(activity, interactionListener);
        }
    }
}

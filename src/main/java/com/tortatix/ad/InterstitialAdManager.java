/*
 * Keeps one interstitial ad, preloading slot 0 on construction but displaying only after showAd.
 * showAd stores the callback, raises shouldShow and replaces the ad with a fresh load for the
 * chosen slot; the load listener displays it on success. Results reach the callback as type 13 on
 * show, 14 on load or render failure and 15 on close. Failure and close destroy the ad and null
 * the field.
 */
package com.tortatix.ad;

import android.webkit.ValueCallback;

import com.miui.zeus.mimo.sdk.InterstitialAd;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class InterstitialAdManager  {
    InterstitialAd interstitialAd = null;
    ValueCallback<JSONObject> callback = null;
    /**
     * Read from the static AppActivity.pAppActivity rather than from the constructor argument.
     */
    private AppActivity activity = AppActivity.pAppActivity;
    private InterstitialAd.InterstitialAdLoadListener loadListener = new InterstitialAd.InterstitialAdLoadListener() {
        public void onAdLoadFailed(int code , String msg) {
            if(InterstitialAdManager.this.interstitialAd != null){
                InterstitialAdManager.this.interstitialAd.destroy();
                InterstitialAdManager.this.interstitialAd = null;
            }
            JSONObject object = new JSONObject();
            try {
                object.put("type" , 14);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(callback!=null){
                callback.onReceiveValue(object);
            }
        }

        public void onAdLoadSuccess() {
            // While shouldShow is false, as right after construction, a finished load is kept but
            // not shown.
            if (InterstitialAdManager.this.interstitialAd  != null && shouldShow) {
                interstitialAd.show(activity, interactionListener);
            }
        }


    };

    private InterstitialAd.InterstitialAdInteractionListener interactionListener = new InterstitialAd.InterstitialAdInteractionListener() {
        public void onAdClick() {
        }

        // Closing ends the ad's life: it is destroyed and the field nulled before type 15 is
        // reported.
        public void onAdClosed() {
            if(InterstitialAdManager.this.interstitialAd != null){
                InterstitialAdManager.this.interstitialAd.destroy();
                InterstitialAdManager.this.interstitialAd = null;
            }
            JSONObject object = new JSONObject();
            try {
                object.put("type" , 15);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(callback!=null){
                callback.onReceiveValue(object);
            }
        }

        public void onAdShow() {
            JSONObject object = new JSONObject();
            try {
                object.put("type", 13);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(callback!=null){
                callback.onReceiveValue(object);
            }
        }

        public void onRenderFail(int i, String str) {
            if(InterstitialAdManager.this.interstitialAd != null){
                InterstitialAdManager.this.interstitialAd.destroy();
                InterstitialAdManager.this.interstitialAd = null;
            }
            JSONObject object = new JSONObject();
            try {
                object.put("type" , 14);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(callback!=null){
                callback.onReceiveValue(object);
            }
        }

        public void onVideoEnd() {
        }

        public void onVideoPause() {
        }

        public void onVideoResume() {
        }

        public void onVideoStart() {
        }
    };
    /**
     * Stays true after the first showAd; nothing in this class resets it.
     */
    private boolean shouldShow = false;
    public InterstitialAdManager(AppActivity activity) {
        this.loadAd(0);
    }
    /**
     * Slot 0 selects the first ad unit and any other value the second; e.g. showAd(3, cb) loads
     * the second.
     */
    private void loadAd(int adSlot) {
        interstitialAd = new InterstitialAd();
        String adId = adSlot == 0 ? "YOUR_INTERSTITIAL_AD_ID_0" : "YOUR_INTERSTITIAL_AD_ID_1";
        this.interstitialAd .loadAd(adId, this.loadListener);

    }

    /**
     * Each call replaces the current ad and callback; the earlier ad is destroyed before loadAd
     * swaps it out.
     */
    public void showAd(int adSlot, ValueCallback<JSONObject> callback){
        // The flag and callback are set before loading, so a success shows this ad and a failure
        // reports type 14 to this callback.
        this.shouldShow = true;
        this.callback = callback;
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
        this.loadAd(adSlot);
    }

}

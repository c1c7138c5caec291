/*
 * Keeps one banner ad at a time and shows it in the host activity's adContainer. The shouldShow
 * flag decides whether a finished load is displayed, so the same load path serves preloading
 * (false) and show requests (true). Load failure, render failure and hiding destroy the ad and
 * null the field, and the next showBanner then starts a fresh load. A dismissed banner reports
 * type 5 to the stored callback and hides itself.
 */
package com.tortatix.ad;

import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;

import com.miui.zeus.mimo.sdk.BannerAd;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerAdManager  {

    private BannerAd bannerAd;
    ValueCallback<JSONObject> callback = null;
    /**
     * Read from the static AppActivity.pAppActivity, not from the constructor argument, so that
     * field must be set before a manager is built.
     */
    private AppActivity activity = AppActivity.pAppActivity;

    private BannerAd.BannerLoadListener loadListener;

    private BannerAd.BannerInteractionListener interactionListener;
    /**
     * Set by an immediate constructor or by showBanner; cleared by a load failure and by
     * hideBanner.
     */
    private boolean shouldShow = false;
    public BannerAdManager(AppActivity activity, boolean immediate) {
        this.loadListener = (new BannerAd.BannerLoadListener() {
            public void onAdLoadFailed(int i, String str) {
                if (BannerAdManager.this.bannerAd != null) {
                    BannerAdManager.this.bannerAd.destroy();
                    BannerAdManager.this.bannerAd = null;
                }
                BannerAdManager.this.shouldShow = false;
            }

            public void onBannerAdLoadSuccess() {
                Log.e(" bannerView", "广告请求成功" + BannerAdManager.this.bannerAd + "isShow" + shouldShow);
                if(shouldShow){
                    BannerAdManager.this.bannerAd.showAd(BannerAdManager.this.activity, BannerAdManager.this.activity.adContainer, interactionListener);
                }
            }
        });
        this.interactionListener = new BannerAd.BannerInteractionListener() {
            public void onAdClick() {
                Log.e(" bannerView", " 广告被点击");
            }

            // Type 5 is reported before teardown so the callback still fires; hideBanner then
            // destroys the ad and hides the container.
            public void onAdDismiss() {
                Log.e(" bannerView", " 广告消失");
                JSONObject object = new JSONObject();
                try {
                    object.put("type", 5);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                if (BannerAdManager.this.callback != null) {
                    BannerAdManager.this.callback.onReceiveValue(object);
                }
                hideBanner();
            }

            public void onAdShow() {
                Log.e(" bannerView", " 广告被展示");
                BannerAdManager.this.activity.adContainer.setVisibility(View.VISIBLE);
            }

            public void onRenderFail(int i, String str) {
                if (BannerAdManager.this.bannerAd != null) {
                    BannerAdManager.this.bannerAd.destroy();
                    BannerAdManager.this.bannerAd = null;
                }
            }

            public void onRenderSuccess() {
            }
        };
        this.shouldShow = immediate;
        this.bannerAd = new BannerAd();
        this.bannerAd.loadAd("YOUR_BANNER_AD_ID", this.loadListener);
    }

    public void hideBanner() {
        Log.e(" bannerView", "隐藏banner");
        if (this.bannerAd != null) {
            this.bannerAd.destroy();
            this.bannerAd = null;
        }
        shouldShow = false;
        this.activity.adContainer.setVisibility(View.GONE);
    }

    public void showBanner(ValueCallback<JSONObject> callback) {
        Log.e(" bannerView", "展示banner"+bannerAd);

        this.callback = callback;
        // A null ad means a load or render failed or the banner was hidden; a fresh load with
        // shouldShow set shows it on arrival, while an existing ad is shown directly.
        if (this.bannerAd == null) {
            shouldShow = true;
            this.bannerAd = new BannerAd();
            this.bannerAd.loadAd("YOUR_BANNER_AD_ID", this.loadListener);
        } else {
            this.bannerAd.showAd( this.activity ,  this.activity.adContainer, interactionListener);
            this.activity.adContainer.setVisibility(View.VISIBLE);
        }
    }
}

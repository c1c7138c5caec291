/*
 * Loads one self-rendered native ad through the ad SDK and draws its image and description into
 * the activity's shared nativeContainer. showNative stores the callback, marks a show as pending
 * and calls loadNative, which releases any earlier ad before it requests a new one. On success the
 * load listener keeps the ad data, registers the container with the SDK and, when a show is
 * pending, posts renderAd to the UI thread. renderAd sends type 11 to the callback, and a failed
 * load sends type 12. release destroys the ad and hides the container; the close button also calls
 * it, and showCloseButton makes that button visible.
 */
package com.tortatix.ad;

import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;
import com.qsybt.yswx.mi.R;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeAdManager {

    /**
     * Replaced on each loadNative call and set to null by release, which is how release tells
     * whether there is an ad to destroy.
     */
    NativeAd nativeAd = null;
    /**
     * Holds the callback from the most recent showNative; it gets type 12 on a failed load and
     * type 11 every time renderAd runs.
     */
    ValueCallback<JSONObject> callback = null;
    private NativeAdData adData = null;
    private AppActivity activity;
    /**
     * Set by showNative and cleared when the load either fails or succeeds, so one showNative call
     * leads to at most one render.
     */
    private boolean pendingShow;

    public NativeAdManager(AppActivity activity) {
        Log.e("小米原生自渲染 NativeAdMgr", "NativeAdMgr: start");
        // The activity comes from the static AppActivity.pAppActivity; the constructor argument is
        // not read.
        this.activity = AppActivity.pAppActivity;
        this.pendingShow = false;
        this.adData = null;
        // initContainer adds nativeContainer to the content view once; a later manager reuses it.
        initContainer();

    }

    private NativeAd.NativeAdLoadListener loadListener = new NativeAd.NativeAdLoadListener() {
        @Override
        public void onAdLoadFailed(int i, String s) {
            Log.e("小米原生自渲染 NativeAdMgr", "加载失败 code:" + i + "-msg:" + s);
            // With both cleared, a failed load leaves renderAd nothing to draw and no show
            // waiting.
            adData = null;
            pendingShow = false;
            JSONObject data = new JSONObject();
            try {
                data.put("type", 12);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (callback != null) {
                callback.onReceiveValue(data);
            }
        }

        @Override
        public void onAdLoadSuccess(NativeAdData nativeAdData) {
            Log.e("小米原生自渲染 NativeAdMgr", "加载成功nativeAdData===" + nativeAdData.getImageList().get(0));
            adData = nativeAdData;
            // Registering the container ties clicks and impressions on it to interactionListener;
            // this happens on every successful load, whether or not a show is pending.
            nativeAd.registerAdView(activity.nativeContainer, interactionListener);
            if (pendingShow) {
                pendingShow = false;
                // renderAd touches views, so it is handed to the UI thread through runOnUiThread
                // rather than run on the listener's thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                renderAd();
                            }
                        });
                    }
                }).start();
            }

        }
    };

    private NativeAd.NativeAdInteractionListener interactionListener = new NativeAd.NativeAdInteractionListener() {
        @Override
        public void onAdClick() {
            Log.e("小米原生自渲染 NativeAdMgr", "广告被点击");
        }

        @Override
        public void onAdShow() {
            Log.e("小米原生自渲染 NativeAdMgr", "广告被展示");
        }
    };

    private void renderAd() {
        // These fallback values are drawn only when adData is null; in that case the views are
        // filled, but release hides the container at the end of renderAd.
        String img = "http://t2.a.market.xiaomi.com/download/AdCenter/06e1d55afb7597a5317c957f0173253149f4380cf/AdCenter06e1d55afb7597a5317c957f0173253149f4380cf.jpg";
        String desc = "下载不到";
        if (adData != null) {
            img = adData.getImageList().get(0);
        }
        if (adData != null) {
            desc = adData.getDesc();
        }

        ImageView bg=activity.nativeContainer.findViewById(R.id.bg);
        bg.setAlpha(0.7f);
        bg.setImageResource(R.drawable.img_guanggaokuang);

        ImageView nativeImg = activity.nativeContainer.findViewById(R.id.imageView2);
        // Glide fetches the image asynchronously, so the container can become visible before the
        // picture arrives.
        Glide.with(activity).load(img).into(nativeImg);
        Log.e("小米原生自渲染 NativeAdMgr", "img" + nativeImg);

        TextView text = activity.nativeContainer.findViewById(R.id.msg);
        text.setText(desc);
        Log.e("小米原生自渲染 NativeAdMgr", "showAds: Desc" + desc);
        Button closeButton = activity.nativeContainer.findViewById(R.id.btn_closeNative);
        // The close button is hidden on every render; showCloseButton must be called afterwards
        // before the user can dismiss the ad through release.
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });

        ImageView imgAnniu=activity.nativeContainer.findViewById(R.id.ImageDown);
        imgAnniu.setImageResource(R.drawable.img_anniudi);
        // Type 11 is sent before the adData check, so the callback receives it even when the
        // container is about to be released rather than shown.
        JSONObject data = new JSONObject();
        try {
            data.put("type", 11);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (callback != null) {
            callback.onReceiveValue(data);
        }
        if (adData == null) {
            release();
            return;
        }
        // Reached only when ad data is present, and only after every view in the container has
        // been filled.
        activity.nativeContainer.setVisibility(View.VISIBLE);
    }

    //初始化容器;
    public void initContainer() {
        // Hidden at setup so the container shows no content until renderAd makes it visible.
        activity.nativeContainer.setVisibility(View.GONE);
        activity.nativeAdLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        activity.nativeAdLP.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        activity.nativeAdLP.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // Android throws when a view that already has a parent is added again, so the container is
        // attached only while it has no parent.
        if (activity.nativeContainer.getParent() == null) {
            activity.addContentView(activity.nativeContainer, activity.nativeAdLP);
        }
    }

    public void showNative(ValueCallback<JSONObject> callback) {
        this.callback = callback;
        this.pendingShow = true;
        Log.e("小米原生自渲染 NativeAdMgr", "showNative: start");
        loadNative();
    }

    //加载并渲染原生;
    public void loadNative() {
        Log.e("小米原生自渲染 NativeAdMgr", "加载原生");
        // Releasing first destroys any earlier ad, so only one NativeAd is alive at a time, and
        // the container stays hidden until the new ad renders.
        release();
        nativeAd = new NativeAd();
        nativeAd.load("YOUR_NATIVE_AD_UNIT_ID", loadListener);
    }

    public void showCloseButton() {
        // Uses the same hand-off to the UI thread as onAdLoadSuccess, so this method can be called
        // from any thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.nativeContainer.findViewById(R.id.btn_closeNative).setVisibility(View.VISIBLE);
                    }
                });
            }
        }).start();
    }

    //销毁自渲染;
    public void release() {
        // The ad and its data are dropped only when an ad exists, but the container is hidden
        // either way, so calling release twice just hides it again.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
            adData=null;
        }
        // INVISIBLE keeps the container's layout space, while initContainer hides it with GONE.
        activity.nativeContainer.setVisibility(View.INVISIBLE);
    }


}

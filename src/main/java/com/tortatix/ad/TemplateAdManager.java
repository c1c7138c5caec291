/*
 * Shows a template ad inside a full-screen FrameLayout that is added on top of the activity's
 * content. The constructor builds the container and starts a load. showAd marks a show as pending,
 * then either waits for a load in progress or destroys the current ad and loads a new one, which
 * onAdLoaded shows in the container. The container becomes visible when the SDK reports the ad
 * shown. It is hidden again, and templateAd destroyed, when the ad is dismissed or fails to load
 * or render.
 */
package com.tortatix.ad;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.TemplateAd;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;

public class TemplateAdManager {
    private  TemplateAd templateAd;
    ValueCallback<JSONObject> callback = null;
    /**
     * activity and container are static, so each new manager replaces them for all instances, and
     * each initContainer call adds another FrameLayout to the content view.
     */
    private  static AppActivity activity;
    private static FrameLayout container;
    public static FrameLayout.LayoutParams layoutParams;
    /**
     * Set by showAd and not cleared in this class, so after the first showAd every load that
     * completes is shown at once.
     */
    private boolean pendingShow ;
    /**
     * False while a load is in flight; showAd uses it to tell a pending load apart from an ad that
     * is ready or already showing.
     */
    private boolean loaded;

    @SuppressLint("LongLogTag")
    public TemplateAdManager(AppActivity activity) {
        this.activity = AppActivity.pAppActivity;
        this.pendingShow = false;
        initContainer();
        loadTemplateAd();
    }

    private void loadTemplateAd() {
        templateAd = new TemplateAd();
        loaded = false;
        templateAd.load("YOUR_TEMPLATE_AD_UNIT_ID", loadListener);
    }

    private TemplateAd.TemplateAdLoadListener loadListener = new TemplateAd.TemplateAdLoadListener() {
        @SuppressLint("LongLogTag")
        @Override
        public void onAdLoadFailed(int i, String s) {
            // Nulling templateAd after a failed load makes the next showAd skip its wait branch
            // and start a fresh load.
            if (templateAd != null) {
                templateAd.destroy();
                templateAd = null;
                container.setVisibility(View.INVISIBLE);
            }
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onAdLoaded() {
            loaded = true;
            if (templateAd != null && pendingShow) {
                // Without a pending show the loaded ad is kept, but the first showAd still
                // destroys it and loads again, because showAd never shows an ad that is already
                // loaded.
                templateAd.show(container, interactionListener);
            }
        }
    };

    private TemplateAd.TemplateAdInteractionListener interactionListener = new TemplateAd.TemplateAdInteractionListener() {
        @SuppressLint("LongLogTag")
        @Override
        public void onAdClick() {
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onAdDismissed() {
            if (templateAd != null) {
                templateAd.destroy();
                templateAd = null;
                container.setVisibility(View.INVISIBLE);
            }
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onAdRenderFailed(int i, String s) {
            if (templateAd != null) {
                templateAd.destroy();
                templateAd = null;
                container.setVisibility(View.INVISIBLE);
            }
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onAdShow() {
            // Visibility follows the SDK's show event rather than the show call, so the container
            // stays invisible if rendering fails.
            container.setVisibility(View.VISIBLE);
        }
    };



    @SuppressLint("LongLogTag")
    public void initContainer() {
        container = new FrameLayout(activity);
        container.clearAnimation();
        container.setAnimation(null);
        // The container starts invisible, and its MATCH_PARENT parameters make it cover the whole
        // content area once shown.
        container.setVisibility(View.INVISIBLE);
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        activity.addContentView(container, layoutParams);
    }

    public void showAd() {
        pendingShow = true;
        // A load still in flight shows its ad when it arrives; otherwise the current ad, loaded or
        // showing, is destroyed and a fresh one loaded.
        if (templateAd != null && !loaded) {
            return;
        }
        if (templateAd != null) {
            templateAd.destroy();
        }
        loadTemplateAd();
    }
}

package org.cocos2dx.javascript;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.qsybt.yswx.mi.R;
import com.tortatix.MiSdkManager;
import com.tortatix.UmengAnalytics;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity. JS reaches Java through the engine's bridge, which calls static methods
 * only, so each job that JS calls is a static method here handing on to the managers made in
 * onCreate.
 */
public class AppActivity extends Cocos2dxActivity {

    /**
     * Set before super.onCreate, so this static names the newest activity even while the engine
     * starts up. A later launch replaces it.
     */
    public static AppActivity pAppActivity;

    /**
     * Made in onCreate. Until onCreate has run, every static job below throws
     * NullPointerException. A new activity replaces both managers.
     */
    private static MiSdkManager miSdkManager;
    private static UmengAnalytics umengAnalytics;

    /** Holds the banner, at the bottom of the screen; hidden until a banner shows. */
    public FrameLayout adContainer;
    /** The native ad's layout; NativeAdManager adds it to the content with nativeAdLP. */
    public View nativeContainer;
    public RelativeLayout.LayoutParams nativeAdLP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        pAppActivity = this;
        super.onCreate(savedInstanceState);
        adContainer = new FrameLayout(this);
        adContainer.setVisibility(View.GONE);
        // Full width, own height, pinned to the bottom. Added over the engine's view, the banner
        // covers only a strip of the game.
        addContentView(adContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Inflated with no parent, so the layout root's own layout attributes are dropped; that is
        // why nativeAdLP is kept for attaching it.
        nativeContainer = getLayoutInflater().inflate(R.layout.layout_native_ad, null);

        // The managers are made after both containers exist, since ads are placed into them.
        miSdkManager = new MiSdkManager();
        miSdkManager.init(this);
        umengAnalytics = new UmengAnalytics();
        umengAnalytics.init(this);
    }

    public void initAdSdk() {
        MiSdkManager.initMiMoSdk();
    }

    public static void login() {
        miSdkManager.login();
    }

    public static void exit() {
        miSdkManager.exit();
    }

    public static void agreePrivacy(boolean agreed) {
        miSdkManager.agreePrivacy(agreed);
    }

    public static void initAds() {
        miSdkManager.initAds();
    }

    public static void showBanner() {
        miSdkManager.showBanner();
    }

    public static void hideBanner() {
        miSdkManager.hideBanner();
    }

    public static void showInterstitial(int position) {
        miSdkManager.showInterstitial(position);
    }

    public static void showRewardVideo() {
        miSdkManager.showRewardVideo();
    }

    public static void showNativeAd() {
        miSdkManager.showNativeAd();
    }

    public static void hideNativeAd() {
        miSdkManager.hideNativeAd();
    }

    public static void removeNativeAd() {
        miSdkManager.removeNativeAd();
    }

    public static void showDrawAd() {
        miSdkManager.showDrawAd();
    }

    public static void showSplashAd() {
        miSdkManager.showSplashAd();
    }

    public static void onEvent(String event) {
        umengAnalytics.onEvent(event);
    }
}

/*
 * Full-screen activity that loads and shows one splash ad and closes once the ad is dismissed or
 * fails. The container stays hidden and transparent until the ad reports it is shown. The resumed
 * flag ties dismissal to the lifecycle: a dismissal that arrives while the activity is in the
 * background is held until the next onResume, which then finishes the activity.
 */
package com.tortatix.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.SplashAd;
import com.qsybt.yswx.mi.R;

public class SplashAdActivity extends Activity {

    private SplashAd splashAd;
    private ViewGroup container;
    private SplashAd.SplashAdListener splashAdListener;
    /**
     * True while the activity is in the foreground, and also set by a dismissal that arrived in
     * the background, which onResume then acts on.
     */
    public boolean resumed = false;
    private int timeoutMs = 1000;

    private int startCount = 0;

    public SplashAdActivity() {
        this.splashAdListener = new SplashAd.SplashAdListener() {
            @Override
            public void onAdDismissed() {
                SplashAdActivity.this.onSplashDismissed();
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdShow() {
            Log.e("SplashAdActivity", "开屏广告显示成功");
            SplashAdActivity.this.container.setAlpha(1.0f);
            SplashAdActivity.this.container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdLoadFailed(int code, String msg) {
            Log.e("SplashAdActivity", "开屏广告失败了 code" +code+"错误信息==" +msg+ "当前广告位" +"YOUR_SPLASH_AD_ID");
            if (SplashAdActivity.this.splashAd != null) {
            SplashAdActivity.this.splashAd.destroy();
            }
            SplashAdActivity.this.container.setVisibility(View.GONE);
            SplashAdActivity.this.finishSplash();
            }
            @Override
            public void onAdRenderFailed() {
            if (SplashAdActivity.this.splashAd != null) {
            SplashAdActivity.this.splashAd.destroy();
            }
            SplashAdActivity.this.container.setVisibility(View.GONE);
            SplashAdActivity.this.finishSplash();
            }
        };
    }

    private void handleIntent() {
        Intent intent = getIntent();
    }

    private void loadSplashAd() {
        Log.e("SplashAdActivity", "创建开屏");
        this.splashAd = new SplashAd();
        this.splashAd.loadAndShow(this.container, "YOUR_SPLASH_AD_ID", this.splashAdListener);
    }

    /**
     * Example: the ad is dismissed while paused, so resumed becomes true; the next onResume sees
     * true, calls back here, and this time finishes. In the foreground resumed is already true, so
     * it finishes at once.
     */
    private void onSplashDismissed() {
        if (this.resumed) {
            finishSplash();
        } else {
            this.resumed = true;
        }
    }

    private void finishSplash() {
        finish();
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        this.container = findViewById(R.id.layout_splash_container);
        // Hidden until onAdShow, so no empty container is visible while the ad loads.
        this.container.setAlpha(0.0f);
        this.container.setVisibility(View.GONE);
        loadSplashAd();
    }

    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Back and home are consumed so they cannot close the splash early.
        if (i == KeyEvent.KEYCODE_BACK || i == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent.
        setIntent(intent);
        handleIntent();
    }

    protected void onPause() {
        super.onPause();
        this.resumed = false;
    }

    protected void onResume() {
        super.onResume();
        // onPause clears resumed, so only a held dismissal leaves it true here; a normal resume
        // just marks the foreground.
        if (this.resumed) {
            onSplashDismissed();
        }
        this.resumed = true;
    }

    protected void onStart() {
        super.onStart();
        this.startCount++;
    }
}

package com.miui.zeus.mimo.sdk;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the MiMo ad SDK: the plain ad service that the stand-in ad classes share. A load
 * answers on the main thread after a short delay, as a network request would; it fails while
 * {@link MimoSdk#init} has not run. A loaded ad shows as a plain view of its own, and a click on
 * that view is the user closing the ad.
 */
abstract class MimoAd {

    static final int ERROR_NOT_INITIALIZED = -300;
    static final String MESSAGE_NOT_INITIALIZED = "MimoSdk is not initialized";
    private static final long LOAD_DELAY_MS = 200;

    String unitId;
    private boolean loaded;
    private View view;

    void request(String unitId, final Runnable onLoaded, final Runnable onFailed) {
        this.unitId = unitId;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (MimoSdk.isReady()) {
                loaded = true;
                onLoaded.run();
            } else {
                onFailed.run();
            }
        }, LOAD_DELAY_MS);
    }

    /** Shows the ad's view in parent; returns false, showing nothing, while the ad has not loaded. */
    boolean present(ViewGroup parent, final Runnable onClosed) {
        if (!loaded) {
            return false;
        }
        remove();
        TextView adView = new TextView(parent.getContext());
        adView.setText("AD " + unitId);
        adView.setTextColor(Color.WHITE);
        adView.setBackgroundColor(Color.rgb(0x6A, 0x1B, 0x9A));
        adView.setGravity(Gravity.CENTER);
        adView.setPadding(24, 24, 24, 24);
        adView.setOnClickListener(v -> {
            remove();
            onClosed.run();
        });
        parent.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view = adView;
        return true;
    }

    void release() {
        remove();
        loaded = false;
    }

    private void remove() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}

package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qsybt.yswx.mi.R;
import com.tortatix.MiSdkManager;
import com.tortatix.ad.NativeAdManager;
import com.tortatix.ad.SplashAdActivity;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Each job as JS calls it: through AppActivity's static methods, reading what JS receives from the log. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Before
    public void newProcess() {
        // Each test is a new run of the app; these statics would outlive the last test's activity.
        MiSdkManager.bannerAdManager = null;
        MiSdkManager.interstitialAdManager = null;
        MiSdkManager.rewardVideoAdManager = null;
        MiSdkManager.drawAdManager = null;
    }

    @Test
    public void start() {
        AppActivity activity = launch();
        assertSame(activity, AppActivity.pAppActivity);
        assertTrue(activity.isResumed());
        assertNotNull(activity.nativeContainer.getParent());
        assertEquals(View.GONE, activity.nativeContainer.getVisibility());
        assertNotNull(activity.adContainer.getParent());
        // The @Before cleared bannerAdManager, so this checks that launching plus a hideBanner
        // call, with no consent given and no banner shown, still leaves a banner manager in place.
        AppActivity.hideBanner();
        assertNotNull(MiSdkManager.bannerAdManager);
    }

    @Test
    public void privacyConsentStartsAdsEitherWay() {
        AppActivity activity = launch();
        // Even a refusal must start the ad SDK, which adSdkStarted detects from its log line. The
        // refusal must not mark the user as agreed or ask for any permission.
        AppActivity.agreePrivacy(false);
        assertFalse(MiCommplatform.getInstance().isUserAgreed());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(adSdkStarted());
        // Clearing the log here means the next adSdkStarted can only pass on a line written by the
        // agreeing call.
        ShadowLog.clear();
        AppActivity.agreePrivacy(true);
        assertTrue(MiCommplatform.getInstance().isUserAgreed());
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertTrue(adSdkStarted());
    }

    @Test
    public void signIn() throws Exception {
        launch();
        // Code 0 with an account must reach JS as a type-1 result that carries the uid and
        // session.
        MiCommplatform.getInstance().setLoginResult(0, new MiAccountInfo("u1", "s1"));
        AppActivity.login();
        expectJs("{\"uid\":\"u1\",\"session\":\"s1\",\"type\":1}");
    }

    @Test
    public void signInFailures() throws Exception {
        launch();
        AppActivity.login();
        expectJs("{\"type\":2}");
        MiCommplatform.getInstance().setLoginResult(-18006, null);
        AppActivity.login();
        expectJs("{}");
        MiCommplatform.getInstance().setLoginResult(-1, null);
        AppActivity.login();
        expectJs("{\"type\":2}");
    }

    @Test
    public void exitKillsTheProcessOnlyWhenConfirmed() {
        launch();
        // The exit code 10002 is tried first and must leave the process alive. Only 10001, the
        // confirmed exit, may kill it.
        MiCommplatform.getInstance().setExitCode(10002);
        AppActivity.exit();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        MiCommplatform.getInstance().setExitCode(10001);
        AppActivity.exit();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void banner() throws Exception {
        AppActivity activity = launch();
        AppActivity.agreePrivacy(false);
        AppActivity.showBanner();
        await(() -> activity.adContainer.getVisibility() == View.VISIBLE && activity.adContainer.getChildCount() == 1);
        activity.adContainer.getChildAt(0).performClick();
        expectJs("{\"type\":5}");
        assertEquals(View.GONE, activity.adContainer.getVisibility());
    }

    @Test
    public void interstitial() throws Exception {
        AppActivity activity = launch();
        AppActivity.agreePrivacy(false);
        // Type 13 is what JS receives once the interstitial has loaded and shown.
        AppActivity.showInterstitial(1);
        expectJs("{\"type\":13}");
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.getChildAt(content.getChildCount() - 1).performClick();
        expectJs("{\"type\":15}");
    }

    @Test
    public void rewardVideo() throws Exception {
        AppActivity activity = launch();
        AppActivity.agreePrivacy(false);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The child count is taken before the request, so the first child added afterwards, at
        // index before, is the reward ad view.
        int before = content.getChildCount();
        AppActivity.showRewardVideo();
        await(() -> content.getChildCount() > before);
        content.getChildAt(before).performClick();
        expectJs("{\"type\":8}");
    }

    @Test
    public void nativeAd() throws Exception {
        AppActivity activity = launch();
        AppActivity.agreePrivacy(false);
        AppActivity.showNativeAd();
        expectJs("{\"type\":11}");
        assertEquals(View.VISIBLE, activity.nativeContainer.getVisibility());
        assertEquals("AD YOUR_NATIVE_AD_UNIT_ID",
                ((TextView) activity.nativeContainer.findViewById(R.id.msg)).getText().toString());
        View close = activity.nativeContainer.findViewById(R.id.btn_closeNative);
        // While the ad shows, the close button stays hidden. It only appears after removeNativeAd.
        assertEquals(View.GONE, close.getVisibility());
        AppActivity.removeNativeAd();
        await(() -> close.getVisibility() == View.VISIBLE);
        close.performClick();
        assertEquals(View.INVISIBLE, activity.nativeContainer.getVisibility());
    }

    @Test
    public void templateAd() throws Exception {
        AppActivity activity = launch();
        AppActivity.agreePrivacy(false);
        ViewGroup content = activity.findViewById(android.R.id.content);
        int before = content.getChildCount();
        AppActivity.showDrawAd();
        // The container is read straight after the call, so showDrawAd must add it to the content
        // at once, before any ad has loaded.
        ViewGroup container = (ViewGroup) content.getChildAt(before);
        await(() -> container.getVisibility() == View.VISIBLE);
        View first = container.getChildAt(0);
        AppActivity.showDrawAd();
        // A second showDrawAd must replace the first view: one child, and not the same object as
        // before.
        await(() -> container.getChildCount() == 1 && container.getChildAt(0) != first);
        container.getChildAt(0).performClick();
        assertEquals(View.INVISIBLE, container.getVisibility());
    }

    @Test
    public void splashAd() throws Exception {
        AppActivity activity = launch();
        AppActivity.agreePrivacy(false);
        // The splash runs in its own activity, which startSplash builds from the intent that
        // showSplashAd started.
        SplashAdActivity splash = startSplash(activity);
        ViewGroup container = splash.findViewById(R.id.layout_splash_container);
        await(() -> container.getVisibility() == View.VISIBLE);
        container.getChildAt(0).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void initAdsBuildsEveryManagerAnew() throws Exception {
        AppActivity activity = launch();
        AppActivity.agreePrivacy(false);
        NativeAdManager first = MiSdkManager.nativeAdManager;
        AppActivity.initAds();
        // initAds must rebuild the native manager and leave every other ad manager set, and a
        // native ad must still show afterwards.
        assertNotSame(first, MiSdkManager.nativeAdManager);
        assertNotNull(MiSdkManager.bannerAdManager);
        assertNotNull(MiSdkManager.interstitialAdManager);
        assertNotNull(MiSdkManager.rewardVideoAdManager);
        assertNotNull(MiSdkManager.drawAdManager);
        AppActivity.showNativeAd();
        expectJs("{\"type\":11}");
        assertEquals(View.VISIBLE, activity.nativeContainer.getVisibility());
        AppActivity.hideNativeAd();
        await(() -> activity.nativeContainer.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void adsFailBeforeConsent() throws Exception {
        AppActivity activity = launch();
        // No consent has been given, so each load fails: reward gives type 9, interstitial 14 and
        // native 12, and the splash activity finishes by itself.
        AppActivity.showRewardVideo();
        expectJs("{\"type\":9}");
        AppActivity.showInterstitial(0);
        expectJs("{\"type\":14}");
        AppActivity.showNativeAd();
        expectJs("{\"type\":12}");
        SplashAdActivity splash = startSplash(activity);
        await(splash::isFinishing);
        // No failed load is retried on its own: once ads can load, no reward request is in flight.
        AppActivity.agreePrivacy(false);
        // One second of looper time is well past the 200 ms load delay, so any reward load still
        // queued would have logged under the reward manager's tag by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ShadowLog.getLogsForTag("激励RewardAdMgr").isEmpty());
    }

    /** Starts the app as a launcher does: the manifest's launcher entry, built and resumed. */
    static ActivityController<? extends Activity> launcher() {
        // getLaunchIntentForPackage resolves the manifest's launcher entry. setup then runs
        // create, start and resume, which is why start can assert isResumed. AnalyticsTest
        // launches the app through this method too.
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        try {
            Class<? extends Activity> launcher =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(launcher, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static AppActivity launch() {
        // This cast holds only while the manifest's launcher activity is AppActivity.
        return (AppActivity) launcher().get();
    }

    private static SplashAdActivity startSplash(AppActivity activity) {
        // Robolectric records started activities but does not run them. The test therefore takes
        // the next started intent, checks its target, and builds and resumes the splash activity
        // itself.
        AppActivity.showSplashAd();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashAdActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(SplashAdActivity.class, started).setup().get();
    }

    private static boolean adSdkStarted() {
        // The message must match exactly, including its trailing space. Any other line under that
        // tag does not count.
        return ShadowLog.getLogsForTag("小米").stream().anyMatch(item -> item.msg.equals("initMiMoSdk: end "));
    }

    /** Runs the main looper, letting the managers' worker threads post to it, until done holds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // If the condition never holds, this assertion fails the test instead of letting it
        // continue.
        assertTrue(done.getAsBoolean());
    }

    /** Waits until JS has received this result, then forgets what JS received so far. */
    private static void expectJs(String result) throws InterruptedException {
        // The match is the exact script the bridge logs, so "{}" never matches a type-2 result.
        String script = "window.xiaomiAndroidSdk.sdkCallBack(" + result + ")";
        await(() -> ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG).stream()
                .anyMatch(item -> item.msg.equals(script)));
        // Clearing the log means a repeated result, such as the two type-2 results in
        // signInFailures, has to be logged again to pass the second time.
        ShadowLog.clear();
    }
}

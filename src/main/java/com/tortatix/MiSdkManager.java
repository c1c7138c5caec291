/*
 * Connects a Cocos2d-x JavaScript game to the MiCommplatform account SDK and the MiMo ad SDK. The
 * script layer calls the instance methods. Each show or hide request builds its ad manager lazily,
 * and the show requests also check the phone-state permission. The request then goes from a new
 * thread onto the UI thread, where it drives the manager. Results come back through ValueCallbacks
 * into sendCallback, which evaluates them as a script call on the GL thread. All state is static
 * and shared by every instance, so init must run first: the login and ad paths read appActivity.
 */
package com.tortatix;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.webkit.ValueCallback;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.tortatix.ad.BannerAdManager;
import com.tortatix.ad.InterstitialAdManager;
import com.tortatix.ad.SplashAdActivity;
import com.tortatix.ad.NativeAdManager;
import com.tortatix.ad.RewardAdManager;
import com.tortatix.ad.TemplateAdManager;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gson.JsonIOException;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class MiSdkManager {

    /**
     * Host activity set by init; it is static, so the latest init call applies to every instance
     * and to the static helpers.
     */
    public static AppActivity appActivity;

    /**
     * Each init* method assigns a new manager to its field, replacing whatever was there; the show
     * methods create one only when the field is null.
     */
    public static RewardAdManager rewardVideoAdManager;
    public static NativeAdManager nativeAdManager;
    public static TemplateAdManager drawAdManager;
    public static BannerAdManager bannerAdManager;
    public static InterstitialAdManager interstitialAdManager;
    public static boolean miSdkReady = false;
    /**
     * Hands a result to the script layer: the JSONObject's string form becomes the argument of
     * window.xiaomiAndroidSdk.sdkCallBack, e.g. {"type":1,"uid":"42","session":"s"} turns into
     * sdkCallBack({"type":1,"uid":"42","session":"s"}). Script evaluation is posted to the GL
     * thread through runOnGLThread; the extra thread only does the posting.
     */
    public static void sendCallback(final JSONObject result) {
        // 回调给JS层
        new Thread(new Runnable() {
            public void run() {
                appActivity.runOnGLThread(new Runnable() {
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("window.xiaomiAndroidSdk.sdkCallBack(" + result + ")");
                    }
                });
            }
        }).start();
    }

    /**
     * Starts the mediation layer, then the MiMo SDK on the application context, both with debug
     * and staging off. The config listener only logs, so a config failure is not reported to the
     * script layer. Reads appActivity, so init must have run.
     */
    public static void initMiMoSdk() {
        Log.e("小米" , "initMiMoSdk: "+"start" +" " + appActivity) ;
        MiMoNewSdk.init(appActivity, "YOUR_MIMO_APP_ID", "com.qsybt.yswx.mi",
                new MIMOAdSdkConfig.Builder().setDebug(false).setStaging(false).build(),
                new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                        MLog.d("小米", "mediation config init success");
                    }

                    @Override
                    public void onFailed(int code) {
                        MLog.d("小米", "mediation config init failed");
                    }
                });
        MimoSdk.init(appActivity.getApplicationContext());
        MimoSdk.setDebugOn(false);
        MimoSdk.setStagingOn(false);

        Log.e("小米" , "initMiMoSdk: "+"end ") ;
    }
    /**
     * True on Android 10 (API 29) and later whatever the grants; below that, true only when
     * READ_PHONE_STATE is granted. Example: API 28 without the grant gives false, and the gated
     * show methods then only display a toast.
     */
    public static boolean hasPhoneStatePermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ActivityCompat.checkSelfPermission(appActivity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED ;
    }
    /*
     * 登录
     */
    public void login() {
        // The listener turns the result code into a JSON object, and every branch falls through to
        // sendCallback, so the script layer always gets a reply.
        MiCommplatform.getInstance().miLogin(appActivity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                Log.e("小米","doLogin"+ accountInfo+"====code======="+code);
                JSONObject json = new JSONObject();
                switch (code)
                {
                    // The only branch that reads accountInfo; it sends type 1 with uid and
                    // session.
                    case 0:
                        String uid = accountInfo.getUid();
                        String sessionId = accountInfo.getSessionId();
                        try {
                                // 登录返回的参数
                                json.put("uid", uid);
                                json.put("session", sessionId);
                                json.put("type", 1);
                            } catch (JsonIOException | JSONException e) {
                                e.printStackTrace();
                            }
                        break;
                    // Both codes send type 2; putting a null uid removes the key in org.json, so
                    // the result is just {"type":2}.
                    case -102:
                    case -12:
                        // 登录失败和取消登录
                        try {
                            json.put("type", 2);
                            json.put("uid", null);
                        } catch (JsonIOException | JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    // Nothing is added here, so the script layer receives an empty object {}.
                    case -18006:
                        // 操作正在进行中
                        break;
                    // Any other code is also reported as type 2.
                    default:
                        try {
                            json.put("type", 2);
                        } catch (JsonIOException | JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                sendCallback(json);
            }
        });

    }
    /*
     * 展示插屏广告
     */
    public void showInterstitial(int position) {
        // The manager's constructor preloads slot 0, but showAd below replaces that with a fresh
        // load for the requested position.
        if (interstitialAdManager == null) {
            initInterstitial();
        }
        Log.e("小米", "显示插屏"+position) ;
        // The new thread only posts to the UI thread, where the ad calls run; every value the
        // manager reports is forwarded through sendCallback.
        if(hasPhoneStatePermission()){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    appActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            interstitialAdManager.showAd(position, new ValueCallback<JSONObject>() {
                                @Override
                                public void onReceiveValue(JSONObject object) {
                                    sendCallback(object);
                                }
                            });
                        }
                    });
                }
            }).start();
        }else{
            Toast.makeText(appActivity, "没有 READ_PHONE_STATE 或 WRITE_EXTERNAL_STORAGE 权限，SDK无法正常运行!!!", Toast.LENGTH_SHORT).show();
        }
    }
    /*
     * 隐私政策同意
     */
    public void agreePrivacy(Boolean up) {
        // With up true, the permission request and the consent report run before ad setup;
        // initAdSdk on the activity runs in both cases.
        if (up) {
            MiCommplatform.getInstance().requestPermission(appActivity);
            MiCommplatform.getInstance().onUserAgreed(appActivity);
        }
        appActivity.initAdSdk();
    }

    /**
     * Must come before the other calls: it publishes the activity to the static field the login
     * and ad paths read, then creates a native ad manager.
     */
    public void init(AppActivity pAppActivity) {
        appActivity = pAppActivity;
        Log.e("小米", "初始化"+pAppActivity) ;
        initNativeAd();
    }
    /*
     * Banner
     */
    public void initBanner(boolean shouldShow) {
        // The new manager starts loading at once; with shouldShow true the banner appears as soon
        // as the load succeeds, with false it is only preloaded.
        bannerAdManager = new BannerAdManager(appActivity, shouldShow);
    }

    /*
     * 退出
     */
    public void exit(){
        // Only result 10001 kills the process; any other result leaves the game running.
        MiCommplatform.getInstance().miAppExit(appActivity, new OnExitListner() {
            @Override
            public void onExit(int i) {
                if (i == 10001) {
                    // 用户选择退出游戏
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
    }

    public void handleAdEvent(int param) {

    }

    public void showSplashAd() {
        Log.e("小米", "ShowSplashAd: ") ;
        // The splash runs as its own activity above the game and finishes itself on dismissal or
        // failure.
        Intent intent = new Intent(appActivity, SplashAdActivity.class);
        appActivity.startActivity(intent);
    }
    /*
     * 初始化所有广告
     */
    public void initAds() {
        /*
        * 初始化banner
        */
        initBanner(false);
        /*
         * 初始化插屏
         */
         initInterstitial();
        /*
         * 初始化激励视频
         */
        initRewardVideo();
        /*
         * 初始化原生
         */
        initNativeAd();
        /*
         * 初始化信息流
         */
        initDrawAd();
    }
    /*
     * Banner
     */
    public void showBanner() {
        // A manager built here already loads with shouldShow true; the showBanner call below still
        // runs and registers the callback.
        if (bannerAdManager == null) {
            initBanner(true);
        }
        if(hasPhoneStatePermission()){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    appActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            bannerAdManager.showBanner(new ValueCallback<JSONObject>() {
                                @Override
                                public void onReceiveValue(JSONObject object) {
                                    sendCallback(object);
                                }
                            });
                        }
                    });
                }
            }).start();
        }else{
            Toast.makeText(appActivity, "没有 READ_PHONE_STATE 或 WRITE_EXTERNAL_STORAGE 权限，SDK无法正常运行!!!", Toast.LENGTH_SHORT).show();
        }

    }

    public void hideBanner() {
        // A manager is created first so the posted call has an object to act on; it loads with
        // shouldShow false, and hideBanner then destroys that ad.
        if (bannerAdManager == null) {
            initBanner(false);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                appActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bannerAdManager.hideBanner();
                    }
                });
            }
        }).start();
    }
    /*
     * 激励视频广告
     */
    public  void initRewardVideo() {
        rewardVideoAdManager = new RewardAdManager(appActivity);
    }
    public  void showRewardVideo() {
        if (rewardVideoAdManager == null) {
            initRewardVideo();
        }
        Log.e("小米", "展示激励视频") ;
        if(hasPhoneStatePermission()){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    appActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Every value the reward manager reports goes straight to the script
                            // layer.
                            rewardVideoAdManager.playReward(new ValueCallback<JSONObject>() {
                                @Override
                                public void onReceiveValue(JSONObject object) {
                                    sendCallback(object);
                                }
                            });
                        }
                    });
                }
            }).start();
        }else{
            Toast.makeText(appActivity, "没有 READ_PHONE_STATE 或 WRITE_EXTERNAL_STORAGE 权限，SDK无法正常运行!!!", Toast.LENGTH_SHORT).show();
        }

    }
    public  void initInterstitial() {
        interstitialAdManager = new InterstitialAdManager(appActivity);
    }
    //原生
    public  void initNativeAd() {
        nativeAdManager = new NativeAdManager(appActivity);
    }
    public  void showNativeAd() {
        Log.e("小米", "显示自渲染原生") ;

        // init has normally created this manager already; the null check covers calls made without
        // it.
        if (nativeAdManager == null) {
            initNativeAd();
        }
        Log.e("小米", "显示自渲染原生"+nativeAdManager) ;
        if(hasPhoneStatePermission()){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    appActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            nativeAdManager.showNative(new ValueCallback<JSONObject>() {
                                @Override
                                public void onReceiveValue(JSONObject object) {
                                    sendCallback(object);
                                }
                            });
                        }
                    });
                }
            }).start();
        }else{
            Toast.makeText(appActivity, "没有 READ_PHONE_STATE 或 WRITE_EXTERNAL_STORAGE 权限，SDK无法正常运行!!!", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Posts nativeAdManager.release() to the UI thread; unlike the show path it does not create
     * the manager, so init or initAds must have run.
     */
    public  void hideNativeAd() {new Thread(new Runnable() {
            @Override
            public void run() {
                appActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        nativeAdManager.release();
                    }
                });
            }
        }).start();
    }
    /**
     * Posts nativeAdManager.showCloseButton() to the UI thread, with the same need for an existing
     * manager.
     */
    public  void removeNativeAd() {new Thread(new Runnable() {
            @Override
            public void run() {
                appActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        nativeAdManager.showCloseButton();
                    }
                });
            }
        }).start();
    }

    public  void initDrawAd() {
        drawAdManager = new TemplateAdManager(appActivity);
    }

    public  void showDrawAd() {
        if (drawAdManager == null) {
            initDrawAd();
        }
        if(hasPhoneStatePermission()){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    appActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // No callback is passed, so nothing about this ad reaches the script
                            // layer.
                            drawAdManager.showAd();
                        }
                    });
                }
            }).start();
        }else{
            Toast.makeText(appActivity, "没有 READ_PHONE_STATE 或 WRITE_EXTERNAL_STORAGE 权限，SDK无法正常运行!!!", Toast.LENGTH_SHORT).show();
        }

    }

}

/*
 * Sets up app analytics and forwards named game events to it; init must run before onEvent because
 * both use the static activity.
 */
package com.tortatix;

import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.cocos2dx.javascript.AppActivity;

public class UmengAnalytics {
    public static AppActivity appActivity ;

    public void init(AppActivity pAppActivity){
        // The argument is unused; the activity comes from AppActivity.pAppActivity, which must
        // already be set.
        appActivity = AppActivity.pAppActivity;
        /**
         * 友盟配置
         * 友盟appKey, 友盟渠道, 设备类型, 推送密钥
         **/
        UMConfigure.init(appActivity, "YOUR_UMENG_APP_KEY", "qsybt_xiaomi_apk", UMConfigure.DEVICE_TYPE_PHONE, null);
        Log.e("小米 UMengSDK", "友盟初始化成功");
        // 关闭日志
        UMConfigure.setLogEnabled(false) ;
        // 页面统计
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO) ;
        // 禁止子进程上报
        UMConfigure.setProcessEvent(false) ;
    }

    public void onEvent(String param){
        Log.e("小米 UMengSDK", "友盟事件打点:" + param);
        MobclickAgent.onEvent(appActivity, param);
    }
}

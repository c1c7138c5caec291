package com.miui.zeus.mimo.sdk;

import android.app.ActivityThread;
import android.content.Context;

/**
 * Stand-in for the MiMo ad SDK's entry point. init starts the plain ad service of this package for
 * the running application; until then every ad load fails.
 */
public class MimoSdk {

    private static Context application;

    public static void init(Context context) {
        application = context.getApplicationContext();
    }

    public static void setDebugOn(boolean on) {
    }

    public static void setStagingOn(boolean on) {
    }

    static boolean isReady() {
        return application != null && application == ActivityThread.currentApplication();
    }
}

package com.xiaomi.ad.common.util;

import android.util.Log;

/** Stand-in for the MiMo SDK's logger: writes to the Android log. */
public class MLog {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}

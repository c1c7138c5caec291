package com.xiaomi.gamecenter.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

/**
 * Stand-in for the Xiaomi game-centre SDK, one per running application. There is no account
 * service here: sign-in answers cancel (-12) with no account, and exit answers 10001 (the user
 * confirms), unless a test's own call has set another result.
 */
public class MiCommplatform {

    private static final int LOGIN_CANCEL = -12;
    private static final int EXIT_CONFIRMED = 10001;

    private static MiCommplatform instance;

    private final Application application = ActivityThread.currentApplication();
    private int loginCode = LOGIN_CANCEL;
    private MiAccountInfo account;
    private int exitCode = EXIT_CONFIRMED;
    private boolean userAgreed;

    public static synchronized MiCommplatform getInstance() {
        if (instance == null || instance.application != ActivityThread.currentApplication()) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    /** For tests: the result that the next sign-ins answer. */
    public void setLoginResult(int code, MiAccountInfo account) {
        this.loginCode = code;
        this.account = account;
    }

    /** For tests: the result that the next exits answer. */
    public void setExitCode(int code) {
        this.exitCode = code;
    }

    public boolean isUserAgreed() {
        return userAgreed;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        listener.finishLoginProcess(loginCode, account);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(exitCode);
    }

    public void requestPermission(Activity activity) {
        activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
    }
}

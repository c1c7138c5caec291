package org.cocos2dx.javascript;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/**
 * Umeng starts once a process and keeps its state in statics, so its test has a class, and with
 * surefire's reuseForks off a JVM, of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void eventReachesUmeng() throws Exception {
        ActivityController<? extends Activity> game = AppActivityTest.launcher();
        // Called through the static method, as the JS bridge would call it.
        AppActivity.onEvent("level_start");
        // Umeng writes the session's events to its store when the game goes to the background.
        game.pause().stop();
        AppActivityTest.await(() -> umengRecorded("level_start"));
    }

    private static boolean umengRecorded(String event) {
        File store = RuntimeEnvironment.getApplication().getDatabasePath("ua.db");
        // No store yet means Umeng has not written anything. This counts as not yet recorded, so
        // await polls again.
        if (!store.exists()) {
            return false;
        }
        // Read-only, so the check never creates or alters Umeng's store. The cursor and the
        // database both close on return.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(store.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor events = db.rawQuery("SELECT 1 FROM __et WHERE __e = ?", new String[]{event})) {
            // True when at least one row holds this event.
            return events.moveToFirst();
        }
    }
}

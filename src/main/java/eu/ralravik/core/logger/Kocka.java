/*
 * Sends messages to logcat under the tag "Kocka" by giving the callback a LogManager that logs at
 * the level's priority.
 */
package eu.ralravik.core.logger;

import android.util.Log;

public class Kocka {
    private static final String TAG = "Kocka";

    public static void log(Level level, LogCallback callback) {
        callback.onEnabled(message -> Log.println(level.priority, TAG, message));
    }
}

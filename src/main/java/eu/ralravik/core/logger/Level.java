/*
 * Maps log levels to android.util.Log priorities, and only DEBUG is defined.
 */
package eu.ralravik.core.logger;

import android.util.Log;

public enum Level {
    DEBUG(Log.DEBUG);

    final int priority;

    Level(int priority) {
        this.priority = priority;
    }
}

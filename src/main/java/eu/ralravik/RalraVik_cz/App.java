/*
 * Application subclass that stores its running instance in a static field for global Context
 * lookup, owns the single PushLogger, and registers the debug-mode receiver at startup.
 */
package eu.ralravik.RalraVik_cz;

import android.app.Application;
import android.content.Context;

import eu.ralravik.RalraVik_cz.utils.debug.mode.DebugModeBroadcastReceiver;
import eu.ralravik.javalib.push.logger.PushLogger;

public class App extends Application {
    private static App instance;

    private final PushLogger pushLogger = new PushLogger();

    @Override
    public void onCreate() {
        super.onCreate();
        // getContext returns null until this runs, so FileUtils and SharedToast must not be called
        // before onCreate.
        instance = this;
        DebugModeBroadcastReceiver.register(this);
    }

    public static Context getContext() {
        return instance;
    }

    public PushLogger getPushLogger() {
        return pushLogger;
    }
}

/*
 * Turns a process-wide debug mode flag on or off from broadcasts aimed at this application id.
 * register listens on an action made of a fixed prefix plus APPLICATION_ID. Each broadcast enables
 * debug mode only when the companion debug package is installed and the intent carries a true
 * INTENT_DEBUG_MODE_ENABLED extra; otherwise it disables it. Both outcomes log the change at debug
 * level.
 */
package eu.ralravik.RalraVik_cz.utils.debug.mode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import eu.ralravik.RalraVik_cz.BuildConfig;
import eu.ralravik.core.logger.Kocka;
import eu.ralravik.core.logger.Level;
import eu.ralravik.core.logger.LogCallback;
import eu.ralravik.core.logger.LogManager;

public class DebugModeBroadcastReceiver extends BroadcastReceiver {

    public static final String INTENT_DEBUG_MODE_ENABLED = "INTENT_DEBUG_MODE_ENABLED";
    public static final String DEBUG_APP_PACKAGE = "eu.ralravik.lsdebugapp";

    /**
     * getPackageInfo throws NameNotFoundException for a missing package, which is treated as not
     * installed, as is a null manager.
     */
    private boolean isDebugAppInstalled(PackageManager pm) {
        if (pm == null)
            return false;
        try {
            pm.getPackageInfo(DEBUG_APP_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra, a false extra or an absent debug app all switch debug mode off rather
        // than leaving it unchanged.
        if (isDebugAppInstalled(context.getPackageManager()) && intent.getBooleanExtra(INTENT_DEBUG_MODE_ENABLED, false)) {
            Kocka.log(Level.DEBUG, new LogCallback() {
                @Override
                public void onEnabled(LogManager logManager) {
                    logManager.log("Debug mode enabled");
                }
            });
            DebugModeHolder.getInstance().setEnabled(true);
        } else {
            Kocka.log(Level.DEBUG, new LogCallback() {
                @Override
                public void onEnabled(LogManager logManager) {
                    logManager.log("Debug mode disabled");
                }
            });
            DebugModeHolder.getInstance().setEnabled(false);
        }
    }

    public static void register(Context context) {
        DebugModeBroadcastReceiver debugModeReceiver = new DebugModeBroadcastReceiver();
        // For this build, the action is the prefix followed by
        // eu.ralravik.ErgebnisseLive_com_plus. Each call registers a fresh instance, so each
        // registration handles every broadcast once.
        IntentFilter intentFilter = new IntentFilter("eu.ralravik.lsdebugap.debug.mode." + BuildConfig.APPLICATION_ID);
        context.registerReceiver(debugModeReceiver, intentFilter);
    }
}

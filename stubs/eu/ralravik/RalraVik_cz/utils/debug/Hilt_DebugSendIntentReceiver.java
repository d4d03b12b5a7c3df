// Stand-in for the base that Hilt generates: injects App's one PushLogger.
package eu.ralravik.RalraVik_cz.utils.debug;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import eu.ralravik.RalraVik_cz.App;

public abstract class Hilt_DebugSendIntentReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ((DebugSendIntentReceiver) this).pushLogger = ((App) context.getApplicationContext()).getPushLogger();
    }
}

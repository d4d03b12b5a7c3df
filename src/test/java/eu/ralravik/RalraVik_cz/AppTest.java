/*
 * Robolectric tests that drive the app through broadcasts and check what they visibly change: the
 * debug-mode flag and its log line, the debug report mail with its logcat attachment and push log,
 * and the permissions of the notifications directory. After each broadcast the main looper is
 * idled, so the receivers have run before the assertions.
 */
package eu.ralravik.RalraVik_cz;

import static org.junit.Assert.*;
import static eu.ralravik.RalraVik_cz.utils.debug.mode.DebugModeBroadcastReceiver.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import eu.ralravik.RalraVik_cz.utils.debug.DebugSendIntentReceiver;
import eu.ralravik.RalraVik_cz.utils.debug.mode.DebugModeHolder;
import eu.ralravik.RalraVik_cz.utils.notification.sound.SoundManagerFactory;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final App app = (App) RuntimeEnvironment.getApplication();

    /**
     * sendBroadcast only queues delivery, and idling the main looper runs the receivers so their
     * effects are visible.
     */
    private void send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void debugAppSwitchesDebugMode() {
        // The action is a fixed prefix plus this app's application id, and the enabled extra is
        // set to true.
        Intent debugMode = new Intent("eu.ralravik.lsdebugap.debug.mode." + BuildConfig.APPLICATION_ID)
                .putExtra(INTENT_DEBUG_MODE_ENABLED, true);
        send(debugMode);
        // Before the package named DEBUG_APP_PACKAGE is installed, the broadcast leaves the flag
        // false.
        assertFalse(DebugModeHolder.getInstance().isEnabled());
        // Registering that package in the shadow PackageManager makes the same broadcast take
        // effect.
        shadowOf(app.getPackageManager()).addPackage(DEBUG_APP_PACKAGE);
        send(debugMode);
        assertTrue(DebugModeHolder.getInstance().isEnabled());
        // Index 1 is the second line logged under the Kocka tag, and it must be the enable
        // message.
        assertEquals("Debug mode enabled", ShadowLog.getLogsForTag("Kocka").get(1).msg);
    }

    @Test
    public void debugReportMailsLogcatAndPushLog() throws Exception {
        // Creates a plain file where the log directory belongs, so saving fails, an error toast
        // appears and no mail activity starts.
        File logDir = new File(app.getFilesDir(), "log");
        logDir.createNewFile();
        Intent report = new Intent(app, DebugSendIntentReceiver.class);
        send(report);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("Error while saving debug!", ShadowToast.getTextOfLatestToast());
        // Removing the file lets the second attempt create the log directory.
        logDir.delete();
        app.getPushLogger().log("first");
        app.getPushLogger().log("second");
        send(report);
        Intent mail = shadowOf(app).getNextStartedActivity();
        String logcat = BuildConfig.APPLICATION_ID + ".logcat";
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The body is a header, a blank line, then the push messages joined with newlines.
        assertEquals("Push log: \n\nfirst\nsecond", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains(BuildConfig.APPLICATION_ID));
        // The attachment is a content URI under the app's file provider for
        // files/log/<applicationId>.logcat.
        assertEquals("content://eu.ralravik.RalraVik_cz.fileprovider/files/log/" + logcat, mail.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertTrue(new File(logDir, logcat).exists());
    }

    @Test
    public void soundManagerOpensNotificationsDirToAll() throws Exception {
        // Mounting storage makes the notifications directory reachable, and restricting it to the
        // owner lets the test see the permissions widened.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_NOTIFICATIONS);
        Files.setPosixFilePermissions(dir.toPath(), PosixFilePermissions.fromString("rwx------"));
        assertNotNull(SoundManagerFactory.create(app));
        // Only read and execute for others are asserted, and the other bits are not checked.
        assertTrue(Files.getPosixFilePermissions(dir.toPath()).containsAll(PosixFilePermissions.fromString("------r-x")));
        // With storage removed the directory lookup yields null, yet create must still return a
        // manager and must not recreate the deleted directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        dir.delete();
        assertNotNull(SoundManagerFactory.create(app));
        assertFalse(dir.exists());
    }
}

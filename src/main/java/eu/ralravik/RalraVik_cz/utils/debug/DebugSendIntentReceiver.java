/*
 * Dumps the device logcat to a file and opens a mail composer with that file attached and the push
 * log in the body, whenever a broadcast reaches this receiver. onReceive first lets the base class
 * finish its work and then calls sendMail. sendMail writes the file, shares it through a
 * FileProvider URI in an ACTION_SEND intent, and starts that intent. An IOException while writing
 * or sending shows a long toast instead.
 */
package eu.ralravik.RalraVik_cz.utils.debug;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import eu.ralravik.RalraVik_cz.BuildConfig;
import eu.ralravik.RalraVik_cz.push.PushLoggerFactory;
import eu.ralravik.RalraVik_cz.utils.FileUtils;
import eu.ralravik.RalraVik_cz.utils.SharedToast;
import eu.ralravik.javalib.push.logger.PushLogger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import javax.inject.Inject;

public class DebugSendIntentReceiver extends Hilt_DebugSendIntentReceiver {
    private static final String TYPE_MESSAGE_EMAIL = "message/rfc822";
    private static final String EMAIL = "debug@mail.example";

    @Inject
    PushLogger pushLogger;

    /**
     * The mail body is built from the injected pushLogger, so it depends on injection having run
     * in super.onReceive.
     */
    private String getContentText() {
        return "Push log: \n\n" + PushLoggerFactory.dump(pushLogger);
    }

    private void sendMail(Context context) {

        Process pLogcat;
        BufferedReader bufferedReader = null;
        BufferedWriter fwr = null;

        try {
            File dir = new File(FileUtils.getFilesRootDirectory() + "/log");
            // The mkdirs result is ignored because an existing directory is fine. The file name is
            // fixed per application id, and FileOutputStream truncates, so each run replaces the
            // previous dump.
            dir.mkdirs();
            File f = new File(dir, BuildConfig.APPLICATION_ID + ".logcat");

            fwr = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f)));

            // With -d, logcat prints its buffer and exits, so readLine eventually returns null and
            // the loop ends. With -v time, each line gets a timestamp.
            pLogcat = Runtime.getRuntime().exec("logcat -v time -d");

            bufferedReader = new BufferedReader(new InputStreamReader(pLogcat.getInputStream()));

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                fwr.write(line);
                fwr.newLine();
            }
            // Closing before the intent is built flushes the buffered writer, so the attachment is
            // complete.
            fwr.close();

            Intent emailIntent = new Intent(Intent.ACTION_SEND);

            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { EMAIL });
            emailIntent.setType(TYPE_MESSAGE_EMAIL);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT,"LOGCAT from "+BuildConfig.APPLICATION_ID);
            emailIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName()+".fileprovider", f));

            // This flag is required because the receiver's context is not an Activity.
            emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            emailIntent.putExtra(Intent.EXTRA_TEXT, getContentText());

            context.startActivity(emailIntent);

        } catch (IOException e) {
            SharedToast.showText("Error while saving debug!", Toast.LENGTH_LONG);
        } finally {
            // On the error path, the reader and writer are released here, and any close failure is
            // swallowed.
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (fwr != null) {
                    fwr.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        sendMail(context);
    }
}

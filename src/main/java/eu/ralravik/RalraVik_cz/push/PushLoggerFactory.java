/*
 * Joins a PushLogger's messages with newlines, so "first" and "second" become "first\nsecond", and
 * an empty log gives "".
 */
package eu.ralravik.RalraVik_cz.push;

import eu.ralravik.javalib.push.logger.PushLogger;

public class PushLoggerFactory {
    public static String dump(PushLogger pushLogger) {
        return String.join("\n", pushLogger.getMessages());
    }
}

/*
 * Collects log messages in memory in the order they are logged, so they can be dumped later as a
 * single string.
 */
package eu.ralravik.javalib.push.logger;

import java.util.ArrayList;
import java.util.List;

public class PushLogger {
    private final List<String> messages = new ArrayList<>();

    public void log(String message) {
        messages.add(message);
    }

    public List<String> getMessages() {
        // Returns the live list rather than a copy, so callers see messages logged later and can
        // change the list.
        return messages;
    }
}

package app.core;

import java.util.ArrayDeque;

/**
 * The app's side of the log wire: the application context, package name, tag and the connection to the log
 * receiver; while running and listening, the logcat reader (TaskRunnable3 kind 28) hands it each line, and
 * it keeps the latest lines for the connection to send on.
 */
public final class LogWireClient {
    public static final Logger2 Companion = new Logger2();
    public static volatile LogWireClient instance;
    public static final int MAX_LINES = 500;

    public Object owner;
    public String packageName;
    public String tag;
    public Object serviceConnection;
    public volatile boolean running;
    public volatile boolean listening;
    public final ArrayDeque<String> lines = new ArrayDeque<>();

    public final void appendLine(String line) {
        synchronized (lines) {
            if (lines.size() >= MAX_LINES) {
                lines.removeFirst();
            }
            lines.addLast(line);
        }
    }
}

/*
 * Holds one stored log row and formats it as a single space-separated line of text.
 */
package app.logs;

import android.icu.text.SimpleDateFormat;

import java.util.Date;

public final class LogEntry {

    public final int id;

    public final long threadId;

    public final boolean isMain;

    public final Date at;

    public final int priority;

    public final String tag;

    public final String message;

    public String error;

    public LogEntry(int id, long threadId, boolean isMain, Date at, int priority, String tag, String message, String error) {
        this.id = id;
        this.threadId = threadId;
        this.isMain = isMain;
        this.at = at;
        this.priority = priority;
        this.tag = tag;
        this.message = message;
        this.error = error;
    }

    // One line per entry; missing optional fields are written as a blank
    public String format(SimpleDateFormat dateFormat) {
        // For priority 4, a null tag, message "hi" and a null error, the end of the line is "4
        // hi  ". Each missing field, including a false isMain, leaves a blank between separators,
        // so the field count stays fixed.
        return dateFormat.format(at) + ' ' + (isMain ? "m" : " ") + ' ' +
                threadId + ' ' + priority + ' ' + (tag == null ? " " : tag) + ' ' + message + ' ' + (error == null ? " " : error);
    }

}

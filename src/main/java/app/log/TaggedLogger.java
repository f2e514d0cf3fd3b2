/*
 * Logs debug messages under a fixed Android tag, each prefixed by a bracketed list of labels built
 * once in the constructor. The lowest loggable priority is also found once there, so logDebug only
 * compares a stored int.
 */
package app.log;

import android.util.Log;

import java.util.Locale;

import com.google.android.gms.common.internal.Preconditions;

/** Convenience class for logging that carries contextual info. */
public final class TaggedLogger {

  public final String         prefix;
  public final String         tag;
  public final int            level;

  /** Build a tagged logger whose {@code prefix} is built from the given {@code labels}. */
  public TaggedLogger(String tag, String... labels) {
    int labelsLength = labels.length;
    String prefix;
    if (labelsLength == 0) {
      prefix = "";
    } else {
      StringBuilder prefixBuilder = new StringBuilder();
      prefixBuilder.append('[');
      for (int labelIndex = 0; labelIndex < labelsLength; labelIndex++) {
        String label = labels[labelIndex];
        // A comma is added only once something follows the bracket: labels a, b give "[a,b] ",
        // while an empty first label adds no comma.
        if (prefixBuilder.length() > 1) {
          prefixBuilder.append(",");
        }
        prefixBuilder.append(label);
      }
      prefixBuilder.append("] ");
      prefix = prefixBuilder.toString();
    }
    this.prefix = prefix;
    this.tag = tag;
    Preconditions.checkArgument(tag.length() <= 23, "tag \"%s\" is longer than the %d character maximum", tag, 23);
    int logLevel;
    // Tries priorities 2 to 7 in turn; if none is loggable, level ends at 8 and logDebug never
    // logs.
    for (logLevel = 2; logLevel <= 7 && !Log.isLoggable(this.tag, logLevel); logLevel++) {}
    this.level = logLevel;
  }

  /** Log a debug message. */
  public final void logDebug(String message, Object... args) {
    String    format;
    if (this.level <= 3) {
      // Formats only when args are given, so a lone message containing % signs is logged verbatim.
      if (args.length > 0) {
        format = String.format(Locale.US, message, args);
      } else {
        format = message;
      }
      Log.d(this.tag, this.prefix.concat(format));
    }
    return;
  }
}

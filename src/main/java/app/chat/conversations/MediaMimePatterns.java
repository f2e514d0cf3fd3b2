/*
 * Holds shared regexes that match image/ and video/ mime types followed by word-character
 * subtypes.
 */
package app.chat.conversations;

import kotlin.text.Regex;

public final class MediaMimePatterns {
    public static final Regex imageMimePattern = new Regex("image/[\\w\\d]*");
    public static final Regex videoMimePattern = new Regex("video/[\\w\\d]*");
}

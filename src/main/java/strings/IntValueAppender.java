/*
 * Appends an int and then one closing character to the caller's builder, which keeps both, and
 * returns the builder's whole text.
 */
package strings;

public final class IntValueAppender {
    private IntValueAppender() {
    }

    public static String appendClosing(StringBuilder builder, int value, char closing) {
        return builder.append(value).append(closing).toString();
    }
}

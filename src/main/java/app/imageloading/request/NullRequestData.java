/*
 * Singleton marker object whose toString returns a fixed name string.
 */
package app.imageloading.request;

public final class NullRequestData {
    public static final NullRequestData instance = new NullRequestData();

    @Override
    public final String toString() {
        return "coil.request.NullRequestData";
    }
}

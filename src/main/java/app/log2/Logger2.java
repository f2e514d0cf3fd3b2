package app.log2;

public interface Logger2 {

    final class DefaultImpls {
        /**
         * If bit 2 of mask is set, message is dropped (null is passed). The throwable is always null.
         */
        public static void w(Logger2 logger2, String tag, String message, int mask) {
            logger2.w(tag, (mask & 2) != 0 ? null : message, null);
        }
    }

    void d(String tag, String message);

    void e(String tag, String message, Throwable throwable);

    void i(String message);

    void v(String message);

    void w(String tag, String message, Throwable throwable);
}

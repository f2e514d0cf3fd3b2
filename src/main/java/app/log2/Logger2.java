package app.log2;

public interface Logger2 {

    final class DefaultImpls {
        /**
         * If bit 2 of mask is set, str2 is dropped (null is passed). The throwable is always null.
         */
        public static void w(Logger2 logger2, String str, String str2, int mask) {
            logger2.w(str, (mask & 2) != 0 ? null : str2, null);
        }
    }

    void d(String str, String str2);

    void e(String str, String str2, Throwable th);

    void i(String str);

    void v(String str);

    void w(String str, String str2, Throwable th);
}

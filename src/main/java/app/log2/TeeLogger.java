package app.log2;

/**
 * Sends every call to primary first, then to secondary, with the same arguments.
 */
public final class TeeLogger implements Logger2 {
    public final Logger2 primary;

    public final Logger2 secondary;

    public TeeLogger(Logger2 primary, Logger2 secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final void d(String str, String str2) {
        // If primary throws, secondary never gets that message. This holds for every method here.
        this.primary.d(str, str2);
        this.secondary.d(str, str2);
    }

    @Override
    public final void e(String str, String str2, Throwable th) {
        this.primary.e(str, str2, th);
        this.secondary.e(str, str2, th);
    }

    @Override
    public final void i(String str) {
        this.primary.i(str);
        this.secondary.i(str);
    }

    @Override
    public final void v(String str) {
        this.primary.v(str);
        this.secondary.v(str);
    }

    @Override
    public final void w(String str, String str2, Throwable th) {
        this.primary.w(str, str2, th);
        this.secondary.w(str, str2, th);
    }
}

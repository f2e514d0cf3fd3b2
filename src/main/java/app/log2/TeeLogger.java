/*
 * Sends every Logger2 call to two loggers, so one log call reaches both destinations. Each method
 * calls primary first and then secondary with the same arguments unchanged; if primary throws,
 * secondary is not reached for that call.
 */
package app.log2;

public final class TeeLogger implements Logger2 {
    public final Logger2 primary;

    public final Logger2 secondary;

    public TeeLogger(Logger2 primary, Logger2 secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final void d(String tag, String message) {
        this.primary.d(tag, message);
        this.secondary.d(tag, message);
    }

    @Override
    public final void e(String tag, String message, Throwable throwable) {
        this.primary.e(tag, message, throwable);
        this.secondary.e(tag, message, throwable);
    }

    @Override
    public final void i(String message) {
        this.primary.i(message);
        this.secondary.i(message);
    }

    @Override
    public final void v(String message) {
        this.primary.v(message);
        this.secondary.v(message);
    }

    @Override
    public final void w(String tag, String message, Throwable throwable) {
        // The w helper in Logger2.DefaultImpls passes null for the throwable, and that null
        // reaches both loggers as it is.
        this.primary.w(tag, message, throwable);
        this.secondary.w(tag, message, throwable);
    }
}

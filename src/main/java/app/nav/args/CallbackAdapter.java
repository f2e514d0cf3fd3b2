/*
 * Passes the string returned by a() on each incoming result to the stored callback, and drops
 * results whose string is null.
 */
package app.nav.args;

public final class CallbackAdapter implements y8.c_2.a_2 {
    public CallbackAdapter(gx.l_2 function1) {
        this.callback = function1;
    }

    public final gx.l_2 callback;

    @Override
    public final void a(m2.b_2 result) {
        String value = result.a();
        if (value != null) {
            this.callback.invoke(value);
        }
    }
}

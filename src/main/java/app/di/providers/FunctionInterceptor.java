package app.di.providers;

public final class FunctionInterceptor implements r00.j_2 {
    public final gx.l_2 handler;

    public FunctionInterceptor(gx.l_2 handler) {
        this.handler = handler;
    }

    @Override
    public final okhttp3.p_2 intercept(r00.j_2.a_2 chain) {
        // Delegates the whole chain to the handler and casts its result, so the handler must
        // return an okhttp3.p_2.
        return (okhttp3.p_2) handler.invoke(chain);
    }
}

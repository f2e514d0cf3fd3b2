package app.di.providers;

import kotlin.jvm.functions.Function1;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class FunctionInterceptor implements Interceptor {
    public final Function1 handler;

    public FunctionInterceptor(Function1 handler) {
        this.handler = handler;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) {
        // Delegates the whole chain to the handler and casts its result, so the handler must
        // return a Response.
        return (Response) handler.invoke(chain);
    }
}

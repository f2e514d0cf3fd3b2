/*
 * Builds the ApiProvider used for API calls. It blocks until the current Environment is known and
 * pairs the given OkHttpClient with that environment's base URL in a RetrofitApi.ApiConfig. That
 * config goes to ApiProvider with the call-adapter factory and both converter factories. Any
 * throwable from the lookup or construction leaves through rethrow unchanged.
 */
package com.quanebex.userapp.hilt;

import com.quanebex.userapp.modules.api.ApiProvider;
import com.quanebex.userapp.modules.api.RetrofitApi;
import com.quanebex.userapp.shared.data.Environment;

import app.club.ApiEnvironmentProvider;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;

public final class NetworkApiModule {
    public static ApiProvider provideApiM(NetworkModule networkModule, ApiEnvironmentProvider environmentProvider, OkHttpClient httpClient, CallAdapter.Factory requestHandler, Converter.Factory tokenStorage, Converter.Factory responseHandler) {
        try {
            // Dereferences networkModule so that a null module fails here; it is not otherwise
            // used.
            networkModule.getClass();
            // runBlocking with EmptyCoroutineContext runs the lookup on the caller's own thread
            // and returns only when it finishes.
            Environment environment = (Environment) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new NetworkModuleProvideApiMCurrentEnvironment1(environmentProvider));
            // The base URL is fixed to the environment current at creation; switching environment
            // later needs a new ApiProvider.
            return new ApiProvider(new RetrofitApi.ApiConfig(httpClient, environment.getApimUrl()), requestHandler, tokenStorage, responseHandler);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets checked exceptions pass undeclared; the return type exists only
        // for the throw rethrow(...) form.
        throw (T) thrown;
    }
}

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

/**
 * Builds the API provider for the API host of the current environment.
 */
public final class ApiModuleFactory {
    private ApiModuleFactory() {
    }

    public static ApiProvider create(NetworkModule module, ApiEnvironmentProvider environmentProvider, OkHttpClient client,
            CallAdapter.Factory callAdapterFactory, Converter.Factory converterFactory, Converter.Factory extraConverterFactory) {
        try {
            // Blocks until the environment is read, so the base URL matches the current environment.
            Environment environment = (Environment) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    new NetworkModuleProvideApiMCurrentEnvironment1(environmentProvider));
            return new ApiProvider(new RetrofitApi.ApiConfig(client, environment.getApimUrl()), callAdapterFactory, converterFactory,
                    extraConverterFactory);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

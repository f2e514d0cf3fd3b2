package app.api;

import apienv.ApiEnvironments;

import com.quanebex.userapp.shared.data.Environment;

import java.io.IOException;
import java.util.Locale;

import network.Interceptor;

import networkchain.RealInterceptorChain;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the standard headers to every outgoing request; the subscription key and API version go
 * only to hosts the environment matcher recognises.
 */
public final class ApiHeaderInterceptor implements Interceptor {

    public final ApiConfig apiConfig;

    public ApiHeaderInterceptor(ApiConfig apiConfig) {
        this.apiConfig = apiConfig;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request request = realChain.request;
        Request.Builder requestBuilder = request.newBuilder();
        Environment environment = ApiEnvironments.current;
        // Keeps the subscription key and API version off third-party hosts that share this client.
        if (ApiEnvironments.HostMatcher.isKnownHost(request.a.d)) {
            requestBuilder.d("Ocp-Apim-Subscription-Key", apiConfig.subscriptionKey);
            requestBuilder.c.h("Api-Version", apiConfig.apiVersion);
        }
        requestBuilder.c.h("Accept", "application/json");
        // Follows the device locale at call time, so a language change applies to the next request
        // without a restart.
        String languageTag = Locale.getDefault().toLanguageTag();
        requestBuilder.c.h("Accept-Language", languageTag);
        return realChain.proceed(requestBuilder.build());
    }
}

/*
 * An OkHttp interceptor that rewrites each outgoing request with standard headers before passing
 * it down the chain. Every request gets a JSON Accept header and the device locale as
 * Accept-Language. Only requests whose host the ApiEnvironmentProvider matcher recognises also get
 * the subscription key and API version from the AuthHeaders given at construction.
 */
package app.api;

import app.club.ApiEnvironmentProvider;

import com.quanebex.userapp.shared.data.Environment;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class ApiHeaderInterceptor implements Interceptor {

    public final AuthHeaders apiConfig;

    public ApiHeaderInterceptor(AuthHeaders apiConfig) {
        this.apiConfig = apiConfig;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        Environment environment = ApiEnvironmentProvider.Companion.getDefaultEnvironment();
        // Limiting these two headers to known hosts keeps the subscription key off requests this
        // client sends to other servers.
        if (ApiEnvironmentProvider.HostEnvironmentMatcher.Companion.isKnownHost(request.url().host())) {
            requestBuilder.header("Ocp-Apim-Subscription-Key", apiConfig.getSubscriptionKey());
            requestBuilder.header("Api-Version", apiConfig.getApiVersion());
        }
        // header() replaces any value already set under the same name, so these override
        // per-request Accept and Accept-Language values.
        requestBuilder.header("Accept", "application/json");
        // For a device set to US English this sends "en-US".
        String languageTag = Locale.getDefault().toLanguageTag();
        requestBuilder.header("Accept-Language", languageTag);
        return chain.proceed(requestBuilder.build());
    }
}

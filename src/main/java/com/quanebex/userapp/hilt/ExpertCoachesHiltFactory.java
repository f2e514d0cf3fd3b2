/*
 * Static factories for the expert-coaches view model and for the API header interceptor. The
 * interceptor provider blocks until the current Environment is known. It wraps that environment's
 * subscription key, together with the fixed value "5.0", in AuthHeaders for a new
 * ApiHeaderInterceptor. Failures propagate unchanged through rethrow.
 */
package com.quanebex.userapp.hilt;

import com.quanebex.userapp.shared.data.Environment;
import com.norvorio.community.coach.ExpertCoachesViewModel;
import com.norvorio.community.data.repository.ExpertCoachesRepository;

import app.club.ApiEnvironmentProvider;

import app.api.ApiHeaderInterceptor;
import app.api.AuthHeaders;

import kotlin.coroutines.EmptyCoroutineContext;

public final class ExpertCoachesHiltFactory {
    public static ExpertCoachesViewModel newExpertCoachesViewModel(ExpertCoachesRepository repository) {
        return new ExpertCoachesViewModel(repository);
    }

    public static ApiHeaderInterceptor provideApiHeaderInterceptor(NetworkModule networkModule, ApiEnvironmentProvider environmentProvider) {
        try {
            // Dereferences networkModule so that a null module fails here.
            networkModule.getClass();
            Environment environment = (Environment) kotlinx.coroutines.BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new NetworkModuleProvideApiHeaderInterceptorCurrentEnvironment1(environmentProvider));
            // The key is read once here, so a later environment change does not reach this
            // interceptor.
            return new ApiHeaderInterceptor(new AuthHeaders(environment.getApimSubscriptionKey(), "5.0"));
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

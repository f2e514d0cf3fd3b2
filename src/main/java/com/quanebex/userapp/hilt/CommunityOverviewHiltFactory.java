/*
 * Static factories for the community overview view model and for a content Stack. provideStack
 * blocks until the current Environment is known and takes the delivery token from it. It sets the
 * Config branch to the environment's name in lower case, then builds a live stack for the given
 * context. Throwables from any step propagate unchanged through rethrow.
 */
package com.quanebex.userapp.hilt;

import android.content.Context;

import com.quanebex.userapp.shared.data.Environment;
import com.contentstack.sdk.Config;
import com.contentstack.sdk.Contentstack;
import com.contentstack.sdk.Stack;
import com.norvorio.community.overview.CommunityOverviewViewModel;

import com.norvorio.community.data.repository.SdkConfigsRepository;

import content.ContentStackModule;

import app.club.ApiEnvironmentProvider;

import java.util.Locale;

import kotlin.coroutines.EmptyCoroutineContext;

public final class CommunityOverviewHiltFactory {
    public static CommunityOverviewViewModel newCommunityOverviewViewModel(SdkConfigsRepository sdkConfigsRepository) {
        return new CommunityOverviewViewModel(sdkConfigsRepository);
    }

    public static Stack provideStack(ContentStackModule module, Context context, ApiEnvironmentProvider apiEnvironmentProvider) {
        try {
            // Dereferences module so that a null module fails here; the module is not otherwise
            // used.
            module.getClass();
            Environment environment = (Environment) kotlinx.coroutines.BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ContentStackModuleProvideStackEnvironment1(apiEnvironmentProvider));
            String contentStackDeliveryToken = environment.getContentStackDeliveryToken();
            Config config = new Config();
            config.setBranch(environment.name().toLowerCase(Locale.ROOT));
            return Contentstack.stack(context, "YOUR_CONTENTSTACK_API_KEY", contentStackDeliveryToken, "live", config);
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

/*
 * Static factories for an argument-free AllTasksViewModel and for the shared OAuth2Client.
 * provideOidcClient blocks until the current Environment is known and passes the token storage to
 * V1ToV2StorageMigrator. It then installs a default configuration from the environment's client id
 * and issuer, and only after that reads the client. Any throwable leaves unchanged through
 * rethrow.
 */
package com.quanebex.userapp.hilt;

import android.content.Context;

import com.quanebex.userapp.modules.auth.data.OktaTokenStorage;
import com.quanebex.userapp.shared.data.Environment;
import com.norvorio.programenginesdk.learnarticle.AllTasksViewModel;
import com.okta.authfoundation.client.OAuth2Client;
import com.okta.authfoundation.client.f_2;
import com.okta.authfoundation.credential.storage.migration.V1ToV2StorageMigrator;

import app.club.ApiEnvironmentProvider;

import kotlin.coroutines.EmptyCoroutineContext;

import dagger.hilt.internal.Preconditions;

public final class AllTasksHiltFactory {
    public static AllTasksViewModel newAllTasksViewModel() {
        return new AllTasksViewModel();
    }

    public static OAuth2Client provideOidcClient(ApiEnvironmentProvider environmentProvider, Context context, OktaTokenStorage oktaTokenStorage) {
        try {
            // runBlocking holds the calling thread until the environment lookup block completes.
            Environment environment = (Environment) kotlinx.coroutines.BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new OktaModuleProvideOidcClientCurrentEnvironment1(environmentProvider));
            V1ToV2StorageMigrator.f.getClass();
            V1ToV2StorageMigrator.j.b(V1ToV2StorageMigrator.a_2.a[1], oktaTokenStorage);
            f_2.b_2 companion = f_2.Companion;
            f_2 configuration = new f_2(environment.getOktaClientId(), environment.getOktaIssuer());
            companion.getClass();
            // The default configuration is static and can be set once; a second call to this
            // provider in the same process reaches this throw.
            if (f_2.p != null) {
                throw new IllegalStateException("Attempted setting OidcConfiguration.default after initialization");
            }
            f_2.p = configuration;
            // The client is read only after the default configuration above has been installed.
            OAuth2Client client = OAuth2Client.d.getValue();
            Preconditions.checkNotNull(client);
            return client;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so the original throwable, checked or not, leaves as
        // it is. The RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}

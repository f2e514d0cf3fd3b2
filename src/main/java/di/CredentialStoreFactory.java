/*
 * Picks what to build from the kind fixed at construction. Kind 0 builds a new DefaultStore on
 * every call. Any other kind returns the value read from DefaultCredentialIdDataStore.g.
 */
package di;

import com.okta.authfoundation.credential.DefaultCredentialIdDataStore;
import com.okta.authfoundation.credential.storage.migration.V1ToV2StorageMigrator;
import functions.Function0;
import support.DefaultStore;

public final class CredentialStoreFactory implements Function0 {
    public final int kind;

    public CredentialStoreFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return new DefaultStore();
            default:
                {
                    // Reading the migrator's companion makes sure it is initialised first.
                    V1ToV2StorageMigrator.a_2 migratorCompanion = V1ToV2StorageMigrator.f;
                    // Referencing this static field initialises DefaultCredentialIdDataStore
                    // before its g field is read.
                    DefaultCredentialIdDataStore.d.getClass();
                    return (DefaultCredentialIdDataStore) DefaultCredentialIdDataStore.g.getValue();
                }
        }
    }
}

// Stand-in for Okta auth-foundation 2.x's V1ToV2StorageMigrator (no registry serves 2.x).
package com.okta.authfoundation.credential.storage.migration;

// The app hands it the older token store; without the sign-in service there is nothing to move
// over.
public final class V1ToV2StorageMigrator {
    public static final a_2 f = new a_2();
    /** Holds the older token store. */
    public static final LegacyStorage j = new LegacyStorage();

    private V1ToV2StorageMigrator() {}

    public static final class a_2 {
        /** The companion's properties; index 1 is the older token store. */
        public static final Object[] a = {"migrated", "legacyStorage"};

        private a_2() {}
    }

    public static final class LegacyStorage {
        public volatile com.okta.authfoundation.credential.a_2 value;

        public void b(Object property, com.okta.authfoundation.credential.a_2 storage) {
            value = storage;
        }
    }
}

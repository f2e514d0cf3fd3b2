/*
 * Supplies a loaded Android keystore, building and loading a new instance on every invoke call.
 */
package crypto;

import java.security.KeyStore;

import kotlin.jvm.functions.Function0;

public final class KeyStoreLoader implements Function0<KeyStore> {
    @Override
    public KeyStore invoke() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            return keyStore;
        } catch (Exception e) {
            // Checked failures are rethrown unchecked because Function0 cannot declare them.
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Returns the AES key stored under the spec's keystore alias, generating it with the
 * AndroidKeyStore provider on first use. The KeyStore itself is loaded once, lazily, through
 * KeyStoreLoader.
 */
package crypto;

import android.security.keystore.KeyGenParameterSpec;

import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;

import javax.crypto.KeyGenerator;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class KeyStoreHelper {
    public static final Lazy keyStoreLazy = LazyKt.lazy(new KeyStoreLoader());
    public static Key getOrCreateKey(KeyGenParameterSpec keySpec) throws InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException {
        // Because the lookup is by alias, repeated calls with the same spec return the same key,
        // read with a null password.
        if (((KeyStore) keyStoreLazy.getValue()).containsAlias(keySpec.getKeystoreAlias())) {
            return ((KeyStore) keyStoreLazy.getValue()).getKey(keySpec.getKeystoreAlias(), null);
        }
        // A key generated with the AndroidKeyStore provider is stored under the spec's alias, so
        // the next call finds it at the alias check above.
        KeyGenerator instance = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        instance.init(keySpec);
        return instance.generateKey();
    }
}

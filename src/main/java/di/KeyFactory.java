/*
 * Supplies key-related values chosen by the kind fixed at construction. Kind 0 yields a fixed key
 * alias string. Any other kind builds a new Android keystore spec for an AES key in GCM mode
 * without padding.
 */
package di;

import android.security.keystore.KeyGenParameterSpec;

import com.okta.authfoundation.AuthFoundationDefaults;
import kotlin.Lazy;
import crypto.AesGcmCipher;
import kotlin.jvm.functions.Function0;

public final class KeyFactory implements Function0 {
    public final int kind;

    public KeyFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    // Reading the companion makes sure AuthFoundationDefaults is initialised first.
                    AuthFoundationDefaults.a_2 defaultsCompanion = AuthFoundationDefaults.a_2.a;
                    return "com.okta.authfoundation.rsakey";
                }
            // Every kind other than 0, negatives included, lands here and gets a newly built spec.
            default:
                {
                    // Reading this static field initialises AesGcmCipher before the spec is built.
                    Lazy<KeyGenParameterSpec> lazy = AesGcmCipher.keyGenParameterSpec;
                    // Purpose 3 is encrypt and decrypt.
                    return new KeyGenParameterSpec.Builder("com.authfoundation.preferences.datastore.aesKey", 3)
                            .setBlockModes("GCM").setEncryptionPaddings("NoPadding").build();
                }
        }
    }
}

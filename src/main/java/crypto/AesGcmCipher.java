/*
 * Encrypts and decrypts strings with AES-GCM, using a key that KeyStoreHelper fetches from or
 * creates in the Android keystore. The key comes from one lazily built KeyGenParameterSpec shared
 * by all instances. Encryption emits the random IV and the cipher text, each Base64-encoded,
 * joined by a comma, and decryption parses that same form back.
 */
package crypto;

import android.security.keystore.KeyGenParameterSpec;
import android.util.Base64;

import app.bridge.MembershipDetails;

import di.KeyFactory;

import java.io.Serializable;
import java.security.Key;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

import kotlin.Result;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class AesGcmCipher {
    /**
     * The spec is built once, on first construction, and then reused by every instance.
     */
    public static final Lazy<KeyGenParameterSpec> keyGenParameterSpec = LazyKt.lazy(new KeyFactory(1));
    public final KeyGenParameterSpec keySpec;
    public AesGcmCipher(int ignored) {
        this.keySpec = keyGenParameterSpec.getValue();
    }
    // Input is "<base64 iv>,<base64 cipher text>"; errors are returned as Result.Failure
    public final Serializable decrypt(String body) {
        try {
            Key key = KeyStoreHelper.getOrCreateKey(this.keySpec);
            // The split limit of 2 keeps any further commas inside the cipher-text part.
            List parts = StringsKt.split(body, new String[]{","}, false, 2);
            String encodedIv = (String) parts.get(0);
            String encodedCipherText = (String) parts.get(1);
            byte[] iv = Base64.decode(encodedIv, 2);
            byte[] cipherText = Base64.decode(encodedCipherText, 2);
            Cipher instance = Cipher.getInstance("AES/GCM/NoPadding");
            // Mode 2 is Cipher.DECRYPT_MODE, and the 128-bit tag length must match the length used
            // when encrypting.
            instance.init(2, key, new GCMParameterSpec(128, iv));
            return new String(instance.doFinal(cipherText), Charsets.UTF_8);
        } catch (Throwable data) {
            return new Result.Failure(data);
        }
    }
    // Output is "<base64 iv>,<base64 cipher text>"
    public final String encrypt(String plainText) {
        try {
            Key key = KeyStoreHelper.getOrCreateKey(this.keySpec);
            Cipher instance = Cipher.getInstance("AES/GCM/NoPadding");
            // Mode 1 is ENCRYPT_MODE, and no IV is passed, so the provider generates one, which
            // getIV reads back below.
            instance.init(1, key);
            String strEncodeToString = Base64.encodeToString(instance.doFinal(plainText.getBytes(Charsets.UTF_8)), 2);
            return MembershipDetails.join(Base64.encodeToString(instance.getIV(), 2), ",", strEncodeToString);
        } catch (Throwable th) {
            // Failures here propagate to the caller unchecked, unlike decrypt, which returns them
            // as values.
            throw rethrow(th);
        }
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

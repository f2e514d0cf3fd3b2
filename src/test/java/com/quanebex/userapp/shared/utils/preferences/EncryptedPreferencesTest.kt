/*
 * Exercises EncryptedPreferences over a plain SharedPreferences file. Each value is read both
 * through the wrapper and through raw, to see what is actually stored. The wrapper gets its Aead
 * primitive from the KeysetProvider's keyset after Tink's AEAD types are registered. The tests
 * cover typed writes and reads, defaults for absent keys, writing null, and a stored value copied
 * to another key.
 */
package com.quanebex.userapp.shared.utils.preferences

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.crypto.tink.Aead
import com.google.crypto.tink.aead.AeadConfig
import java.security.GeneralSecurityException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EncryptedPreferencesTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val raw = context.getSharedPreferences("test_prefs", 0)
    private val prefs = run {
        // Registration has to come before getPrimitive, or Tink has no AEAD key manager to build
        // the primitive with.
        AeadConfig.register()
        val aead = EncryptedPreferences.KeysetProvider(context).keysetManager.keysetHandle.getPrimitive(Aead::class.java)
        EncryptedPreferences(raw, aead)
    }

    @Test
    fun valuesAreStoredEncryptedAndReadBackByType() {
        prefs.edit().putString("okta_token", "secret").putLong("okta_token_expiry", 42L)
            .putBoolean("okta_token_need_refresh", true).putStringSet("tags", setOf("a", "b")).commit()

        assertFalse(raw.getString("okta_token", null)!!.contains("secret"))
        assertEquals("secret", prefs.getString("okta_token", null))
        assertEquals(42L, prefs.getLong("okta_token_expiry", 0L))
        assertEquals(true, prefs.getBoolean("okta_token_need_refresh", false))
        assertEquals(setOf("a", "b"), prefs.getStringSet("tags", null))
        // A key that was never written returns the caller's default.
        assertEquals(7, prefs.getInt("missing", 7))

        // Putting null makes the later read come back null.
        prefs.edit().putString("okta_token", null).commit()
        assertNull(prefs.getString("okta_token", null))
    }

    @Test
    fun aValueMovedToAnotherKeyDoesNotDecrypt() {
        prefs.edit().putString("user", "ann").commit()
        raw.edit().putString("user_phone_number", raw.getString("user", null)).commit()
        // The stored text is copied unchanged to another key, yet decrypting it throws, so each
        // value is tied to the key it was written under.
        assertThrows(GeneralSecurityException::class.java) { prefs.getString("user_phone_number", null) }
    }
}

/*
 * Returns an EncryptedSharedPreferences view of that file. Its master key is made or loaded by
 * MasterKeys.getOrCreate from the caller's spec. Entry names are encrypted with AES256-SIV, which
 * is deterministic so a name can still be looked up, and values with AES256-GCM.
 */
package com.quanebex.userapp.shared.utils.preferences

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

/** Opens the older CryptoPrefs file ("encrypted_shared_prefs"), which is only read to migrate it. */
object PreferencesManager {
    @JvmStatic
    fun createCryptoPrefs(context: Context, spec: KeyGenParameterSpec): SharedPreferences =
        EncryptedSharedPreferences.create(
            "encrypted_shared_prefs",
            MasterKeys.getOrCreate(spec),
            context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
}

/*
 * Wraps SharedPreferences so values are encrypted as they are put and decrypted as they are read.
 * Each value is stored as a Base64 string of its ciphertext, and every read goes through decrypt
 * before a getter parses the text back. Keys, contains, remove and clear act directly on the
 * stored preferences.
 */
package com.quanebex.userapp.shared.utils.preferences

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.google.crypto.tink.Aead
import com.google.crypto.tink.KeyTemplates
import com.google.crypto.tink.integration.android.AndroidKeysetManager

/**
 * Preferences whose values are stored encrypted with a Tink [Aead]; the key name is the associated
 * data, so a value cannot be moved to another key. The first character of the plain text is the
 * value's type.
 */
class EncryptedPreferences(private val prefs: SharedPreferences, private val aead: Aead) : SharedPreferences {

    /** The AES-256-GCM keyset, kept in its own preferences file and wrapped by the Android Keystore. */
    class KeysetProvider(context: Context) {
        /**
         * build() reads the keyset from its preferences entry, creating and storing a new keyset
         * on first use.
         */
        @JvmField
        val keysetManager: AndroidKeysetManager = AndroidKeysetManager.Builder()
            .withSharedPref(context, "tink_keyset", "tink_keyset_prefs")
            .withKeyTemplate(KeyTemplates.get("AES256_GCM"))
            .withMasterKeyUri("android-keystore://tink_master_key")
            .build()
    }

    /**
     * For example, putInt("age", 42) encrypts "i42" with "age" as the associated data.
     */
    private fun encrypt(key: String, type: Char, value: String): String =
        Base64.encodeToString(aead.encrypt((type + value).toByteArray(), key.toByteArray()), Base64.NO_WRAP)

    private fun decrypt(key: String): Pair<Char, String>? {
        val stored = prefs.getString(key, null) ?: return null
        val plain = String(aead.decrypt(Base64.decode(stored, Base64.NO_WRAP), key.toByteArray()))
        // The type character that encrypt writes guarantees at least one character, so plain[0]
        // always exists for values this class wrote.
        return plain[0] to plain.substring(1)
    }

    private fun decode(type: Char, text: String): Any = when (type) {
        'i' -> text.toInt()
        'l' -> text.toLong()
        'f' -> text.toFloat()
        'b' -> text.toBoolean()
        'S' -> if (text.isEmpty()) emptySet() else text.split('\u0000').toSet()
        else -> text
    }

    override fun getAll(): Map<String, *> =
        prefs.all.keys.associateWith { key -> decrypt(key)?.let { decode(it.first, it.second) } }

    override fun getString(key: String, defValue: String?): String? = decrypt(key)?.second ?: defValue

    @Suppress("UNCHECKED_CAST")
    override fun getStringSet(key: String, defValues: Set<String>?): Set<String>? =
        decrypt(key)?.let { decode('S', it.second) as Set<String> } ?: defValues

    /**
     * The getters do not check the type character, so each key must be read with the getter that
     * matches how it was put. For example, getInt on a stored boolean throws
     * NumberFormatException.
     */
    override fun getInt(key: String, defValue: Int): Int = decrypt(key)?.second?.toInt() ?: defValue

    override fun getLong(key: String, defValue: Long): Long = decrypt(key)?.second?.toLong() ?: defValue

    override fun getFloat(key: String, defValue: Float): Float = decrypt(key)?.second?.toFloat() ?: defValue

    override fun getBoolean(key: String, defValue: Boolean): Boolean = decrypt(key)?.second?.toBoolean() ?: defValue

    override fun contains(key: String): Boolean = prefs.contains(key)

    override fun edit(): SharedPreferences.Editor = EncryptedEditor(prefs.edit())

    /**
     * The listener is registered on the stored preferences, so the instance it is handed returns
     * ciphertext. Values should be read through this wrapper rather than through that instance.
     */
    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) =
        prefs.registerOnSharedPreferenceChangeListener(listener)

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) =
        prefs.unregisterOnSharedPreferenceChangeListener(listener)

    /** Encrypts each value as it is put; a null string or set removes the key. */
    inner class EncryptedEditor(private val editor: SharedPreferences.Editor) : SharedPreferences.Editor {
        private fun put(key: String, type: Char, value: String?) = apply {
            if (value == null) editor.remove(key) else editor.putString(key, encrypt(key, type, value))
        }

        override fun putString(key: String, value: String?) = put(key, 's', value)
        // Set elements must not contain NUL, because NUL separates them in the stored text.
        override fun putStringSet(key: String, values: Set<String>?) = put(key, 'S', values?.joinToString("\u0000"))
        override fun putInt(key: String, value: Int) = put(key, 'i', value.toString())
        override fun putLong(key: String, value: Long) = put(key, 'l', value.toString())
        override fun putFloat(key: String, value: Float) = put(key, 'f', value.toString())
        override fun putBoolean(key: String, value: Boolean) = put(key, 'b', value.toString())
        override fun remove(key: String) = apply { editor.remove(key) }
        override fun clear() = apply { editor.clear() }
        override fun commit(): Boolean = editor.commit()
        override fun apply() = editor.apply()
    }
}

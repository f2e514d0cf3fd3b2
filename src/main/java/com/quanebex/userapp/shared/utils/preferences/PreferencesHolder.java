/*
 * Opens the app's Tink-backed encrypted preferences and, when that store did not exist yet, moves
 * a fixed set of eight values out of the older encrypted_shared_prefs file. create first notes
 * whether the Tink file was already on disk, builds the Aead primitive and the
 * EncryptedPreferences wrapper, and returns at once if the file existed. Otherwise it opens the
 * old store, wiping and recreating it once if opening fails, then copies the values over, commits,
 * and clears and deletes the old file.
 */
package com.quanebex.userapp.shared.utils.preferences;

import androidx.security.crypto.MasterKeys;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.aead.AeadConfig;

import logging.AppLogger;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;

import java.io.File;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Opens the Tink encrypted preferences and migrates data from the old CryptoPrefs file.
 */
public final class PreferencesHolder {

    public static final PreferencesHelper Companion = new PreferencesHelper();

    public static final class PreferencesHelper {

        /**
         * Any throwable raised while resolving the path or checking the file is caught here, so
         * the method answers false instead of propagating it.
         */
        public static boolean fileExists(Context context, String prefsFileName) {
            Object result;
            try {
                result = Boolean.valueOf(new File(getPrefsFilePath(context, prefsFileName)).exists());
            } catch (Throwable throwable) {
                result = new Result.Failure(throwable);
            }
            // A Result.Failure is mapped to null and Boolean.TRUE.equals(null) is false, so only a
            // successful lookup of an existing file returns true.
            return Boolean.TRUE.equals(result instanceof Result.Failure ? null : result);
        }

        /**
         * The path is built from the parent of the files directory: for example, files dir
         * <app>/files and name "user" give <app>/shared_prefs/user.xml.
         */
        public static String getPrefsFilePath(Context context, String prefsFileName) {
            StringBuilder sb = new StringBuilder();
            sb.append(context.getFilesDir().getParent());
            sb.append("/shared_prefs/");
            sb.append(prefsFileName);
            sb.append(".xml");
            return sb.toString();
        }

        public static EncryptedPreferences create(Context context) {
            try {
                SharedPreferences cryptoPrefs = null;
                // This is checked before the Tink store is opened below, so it reflects whether an
                // earlier run created the file, and this flag alone decides whether migration is
                // attempted.
                boolean tinkPrefsExist = fileExists(context, "tink_encrypted_shared_prefs");
                // Registers Tink's AEAD key types so that getPrimitive(Aead.class) below can find
                // an implementation for the keyset.
                AeadConfig.register();
                EncryptedPreferences.KeysetProvider keysetProvider = new EncryptedPreferences.KeysetProvider(context);
                Aead keyTypeToken = keysetProvider.keysetManager.getKeysetHandle().getPrimitive(Aead.class);
                EncryptedPreferences encryptedPreferences = new EncryptedPreferences(context.getSharedPreferences("tink_encrypted_shared_prefs", 0), keyTypeToken);

                // An existing Tink store skips migration entirely, even if the old file is still
                // present.
                if (tinkPrefsExist) {
                    return encryptedPreferences;
                }

                // CryptoPrefs exists
                if (fileExists(context, "encrypted_shared_prefs")) {
                    KeyGenParameterSpec keyGenParameterSpec = MasterKeys.AES256_GCM_SPEC;
                    Function0<SharedPreferences> createPrefs = () -> PreferencesManager.createCryptoPrefs(context, keyGenParameterSpec);
                    try {
                        cryptoPrefs = createPrefs.invoke();
                    } catch (Throwable throwable) {
                        AppLogger.log.error("Preferences | Can't open EncryptedSharedPreferences", throwable);
                        /* Deletes encrypted prefs and creates a new one */
                        File file = new File(getPrefsFilePath(context, "encrypted_shared_prefs"));
                        // The entries are cleared and the XML is removed so the retry starts from
                        // nothing; if the retry also throws, the outer catch rethrows it and
                        // create fails.
                        context.getSharedPreferences("encrypted_shared_prefs", 0).edit().clear().apply();
                        file.delete();

                        cryptoPrefs = createPrefs.invoke();
                    }
                }

                // cryptoPrefs stays null when the old file never existed, so a fresh install just
                // returns the empty new store.
                if (cryptoPrefs != null) {
                    AppLogger.LogChannel logger = AppLogger.log;
                    logger.info("Preferences | Has CryptoPrefs. Start migration");

                    // get items
                    String getUserPhoneNumber = cryptoPrefs.getString("user_phone_number", "");
                    boolean getOktaTokenNeedRefresh = cryptoPrefs.getBoolean("okta_token_NEED_REFRESH", false);
                    long getTokenExpiryKey = cryptoPrefs.getLong("okta_token_expiry", 0L);
                    String getOktaTokenKey = cryptoPrefs.getString("okta_token", null);
                    String getUserKey = cryptoPrefs.getString("user", null);
                    String getViTokenKey = cryptoPrefs.getString("vi_token_key", null);
                    if (getViTokenKey == null) {
                        getViTokenKey = "";
                    }
                    long getViTokenKeyExpiryKey = cryptoPrefs.getLong("vi_token_key_expiry_key", 0L);
                    String getViUrlKey = cryptoPrefs.getString("vi_url_key", null);
                    if (getViUrlKey == null) {
                        getViUrlKey = "";
                    }

                    // save items
                    EncryptedPreferences.EncryptedEditor editor = (EncryptedPreferences.EncryptedEditor) encryptedPreferences.edit();
                    editor.putString("user_phone_number", getUserPhoneNumber);
                    // The flag is read under okta_token_NEED_REFRESH but written under the
                    // lower-case key, so readers of the new store must use
                    // okta_token_need_refresh.
                    editor.putBoolean("okta_token_need_refresh", getOktaTokenNeedRefresh);
                    editor.putLong("okta_token_expiry", getTokenExpiryKey);
                    editor.putString("okta_token", getOktaTokenKey);
                    editor.putString("user", getUserKey);
                    editor.putString("vi_token_key", getViTokenKey);
                    editor.putLong("vi_token_key_expiry_key", getViTokenKeyExpiryKey);
                    editor.putString("vi_url_key", getViUrlKey);
                    // commit writes synchronously, so the copied values are saved before the old
                    // store is cleared below.
                    editor.commit();

                    logger.info("Preferences | Migration completed");

                    // delete CryptoPrefs
                    cryptoPrefs.edit().clear().commit();
                    try {
                        // The boolean result is only logged, and any throwable from the deletion
                        // is swallowed because the copy has already been committed.
                        logger.info("Preferences | CryptoPrefs deleted: " + context.deleteSharedPreferences("encrypted_shared_prefs"));
                        Unit unit = Unit.INSTANCE;
                    } catch (Throwable ignored) { /* ignore */
                    }
                }

                return encryptedPreferences;
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        // Rethrows any throwable, checked ones included, without declaring it
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to T is erased at runtime, so the original throwable is thrown unchanged;
            // the RuntimeException return type only lets callers write throw sneakyThrow(...).
            throw (T) thrown;
        }
    }
}

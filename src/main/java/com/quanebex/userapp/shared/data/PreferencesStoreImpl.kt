/*
 * Persists app settings in a Preferences DataStore and exposes each one as a Flow together with
 * suspend setters. Every reader maps dataStore.data to a single key and fills in a default or null
 * when the key is absent. flowOn runs that mapping on the injected dispatcher. Setters switch to
 * the same dispatcher and write one key in a single edit transaction. clear wipes every key at
 * once, so each reader falls back to its default, and the PreferencesKeys object pairs each reader
 * with its setter through a shared typed key.
 */
package com.quanebex.userapp.shared.data

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.club.PreferencesStore
import com.quanebex.userapp.shared.utils.measurement.MeasureUnitsType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * dataStore is internal, so other code in the same module can reach this exact store; both fields
 * are fixed at construction.
 */
internal class PreferencesStoreImpl(
    internal val dataStore: DataStore<Preferences>,
    private val dispatcher: CoroutineDispatcher
) : PreferencesStore {

    /**
     * Each access of the getter builds a new Flow. The mapping runs on every emission of the
     * store, so an edit to any other key re-emits the same environment. An absent id, or one that
     * Environment.fromId turns into null, yields PROD.
     */
    override val environment: Flow<Environment> get() = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.ENVIRONMENT_KEY]
            ?.let { Environment.fromId(it) }
            ?: Environment.PROD
    }.flowOn(dispatcher)

    /**
     * Stores the environment's id rather than the value itself, which is why the environment
     * reader has to convert it back through Environment.fromId.
     */
    override suspend fun setEnvironment(environment: Environment) {
        withContext(dispatcher) {
            dataStore.edit { it[PreferencesKeys.ENVIRONMENT_KEY] = environment.id }

        }
    }

    /**
     * Emits null while no URL is stored, which includes the state after removeWelcomeImageUrl or
     * clear.
     */
    override val welcomeImageUrl: Flow<String?> get() = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.WELCOME_IMAGE_URL_KEY]
    }.flowOn(dispatcher)

    override suspend fun setWelcomeImageUrl(url: String) {
        withContext(dispatcher) {
            dataStore.edit { it[PreferencesKeys.WELCOME_IMAGE_URL_KEY] = url }
        }
    }

    /**
     * Removing the key, instead of writing some placeholder string, is what lets welcomeImageUrl
     * return to null.
     */
    override suspend fun removeWelcomeImageUrl() {
        withContext(dispatcher) {
            dataStore.edit { it.remove(PreferencesKeys.WELCOME_IMAGE_URL_KEY) }
        }
    }

    /**
     * There is no default here, so null means that no denial date has been recorded yet.
     */
    override val googleFitPermissionDenialDate: Flow<Long?>
        get() = dataStore.data.map { preferences ->
            preferences[PreferencesKeys.GOOGLE_FIT_PERMISSION_DENIAL_DATE_KEY]
        }.flowOn(dispatcher)

    override suspend fun setGoogleFitPermissionDenialDate(date: Long) {
        withContext(dispatcher) {
            dataStore.edit { it[PreferencesKeys.GOOGLE_FIT_PERMISSION_DENIAL_DATE_KEY] = date }
        }
    }

    /**
     * An unset or unknown key yields METRIC; the stored id is the entry's ordinal.
     */
    override val measurementSystem: Flow<MeasureUnitsType> get() = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.MEASUREMENT_SYSTEM_KEY]
            ?.let { MeasureUnitsType.entries.getOrNull(it) }
            ?: MeasureUnitsType.METRIC
    }.flowOn(dispatcher)

    /**
     * Writes the ordinal, so reordering the MeasureUnitsType entries would change what
     * already-stored values read back as. An ordinal past the end of the entries falls back to
     * METRIC.
     */
    override suspend fun setMeasurementSystem(type: MeasureUnitsType) {
        withContext(dispatcher) {
            dataStore.edit { it[PreferencesKeys.MEASUREMENT_SYSTEM_KEY] = type.ordinal }
        }
    }

    /**
     * Nullable, so callers can tell an unset flag apart from an explicit false.
     */
    override val reviewTest: Flow<Boolean?> get() = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.REVIEW_TEST_KEY]
    }.flowOn(dispatcher)

    override suspend fun setTestReview(value: Boolean) {
        withContext(dispatcher) {
            dataStore.edit { it[PreferencesKeys.REVIEW_TEST_KEY] = value }
        }
    }

    override val lastReviewDate: Flow<Long?> get() = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.LAST_REVIEW_DATE_KEY]
    }.flowOn(dispatcher)

    override suspend fun setLastReviewDate(date: Long) {
        withContext(dispatcher) {
            dataStore.edit { it[PreferencesKeys.LAST_REVIEW_DATE_KEY] = date }
        }
    }

    /**
     * Kept under its own key, separate from lastReviewDate, so writing one of the two leaves the
     * other unchanged.
     */
    override val lastPromptToReviewDate: Flow<Long?> get() = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.LAST_PROMPT_TO_REVIEW_DATE_KEY]
    }.flowOn(dispatcher)

    override suspend fun setLastPromptToReviewDate(date: Long) {
        withContext(dispatcher) {
            dataStore.edit { it[PreferencesKeys.LAST_PROMPT_TO_REVIEW_DATE_KEY] = date }
        }
    }

    override val lastReviewAppVersion: Flow<String?> get() = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.LAST_REVIEW_APP_VERSION_KEY]
    }.flowOn(dispatcher)

    override suspend fun setLastReviewAppVersion(version: String) {
        withContext(dispatcher) {
            dataStore.edit { it[PreferencesKeys.LAST_REVIEW_APP_VERSION_KEY] = version }
        }
    }

    override val lastTestReviewAppVersion: Flow<String?> get() = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.LAST_TEST_REVIEW_APP_VERSION_KEY]
    }.flowOn(dispatcher)

    override suspend fun setLastTestReviewAppVersion(version: String) {
        withContext(dispatcher) {
            dataStore.edit { it[PreferencesKeys.LAST_TEST_REVIEW_APP_VERSION_KEY] = version }
        }
    }

    /**
     * Reads the key named next_dk_prompt_date, which is also one of the entries in ALL_KEYS.
     */
    override val nextDkReminderDate: Flow<Long?> get() = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.NEXT_DK_PROMPT_DATE_KEY]
    }.flowOn(dispatcher)

    override suspend fun setNextDkReminderDate(date: Long) {
        withContext(dispatcher) {
            dataStore.edit {
                it[PreferencesKeys.NEXT_DK_PROMPT_DATE_KEY] = date
            }
        }
    }

    /**
     * Stores the phone string exactly as given under user_phone, with no formatting or checks.
     */
    override suspend fun setUserPhoneNumber(phone: String) {
        withContext(dispatcher) {
            dataStore.edit {
                it[PreferencesKeys.USER_PHONE_KEY] = phone
            }
        }
    }

    /**
     * Defaults to false, so an unset key reads as not yet viewed.
     */
    override val coachMarkViewed: Flow<Boolean> get() = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.PLAN_TAB_COACH_MARK_KEY] ?: false
    }.flowOn(dispatcher)

    override suspend fun setCoachMarkViewed(viewed: Boolean) {
        withContext(dispatcher) {
            dataStore.edit {
                it[PreferencesKeys.PLAN_TAB_COACH_MARK_KEY] = viewed
            }
        }
    }

    /**
     * Only the key's presence matters: this is true while the key is absent and false once any
     * value is written, even false.
     */
    override val isCoachTabFirstVisit: Flow<Boolean> get() = dataStore.data.map { preferences ->
        (preferences[PreferencesKeys.COACH_TAB_FIRST_VISIT_KEY] == null)
    }.flowOn(dispatcher)


    /**
     * Writes true only to create the key. After this call, only clear can bring
     * isCoachTabFirstVisit back to true.
     */
    override suspend fun setCoachTabVisited() {
        withContext(dispatcher) {
            dataStore.edit { it[PreferencesKeys.COACH_TAB_FIRST_VISIT_KEY] = true }
        }
    }

    /**
     * The key is built inline from the name enabled on every call. Preferences keys compare by
     * name, so every call writes the same entry, which PreferencesKeys does not list.
     */
    override suspend fun setEnabled(enabled: Boolean) {
        withContext(dispatcher) {
            dataStore.edit { it[booleanPreferencesKey("enabled")] = enabled }
        }
    }

    /**
     * Unlike the other writers, this does not switch to dispatcher. It drops every key in one
     * edit, so afterwards environment reads PROD, measurementSystem reads METRIC and
     * isCoachTabFirstVisit reads true.
     */
    override suspend fun clear() {
        dataStore.edit { it.clear() }
    }

    /**
     * Typed keys shared by the readers and writers above. A reader and its writer must use the
     * same name and type to see each other's values.
     */
    object PreferencesKeys {
        val WELCOME_IMAGE_URL_KEY = stringPreferencesKey("welcome_image_url")
        val ENVIRONMENT_KEY = intPreferencesKey("environment")
        val COACH_TAB_FIRST_VISIT_KEY = booleanPreferencesKey("coach_tab_first_visit")
        val GOOGLE_FIT_PERMISSION_DENIAL_DATE_KEY = longPreferencesKey("google_fit_permission_denial_date")
        val REVIEW_TEST_KEY = booleanPreferencesKey("review_test")
        val LAST_REVIEW_DATE_KEY = longPreferencesKey("last_review_date")
        val LAST_PROMPT_TO_REVIEW_DATE_KEY = longPreferencesKey("last_prompt_to_review_date")
        val LAST_REVIEW_APP_VERSION_KEY = stringPreferencesKey("last_review_app_version")
        val LAST_TEST_REVIEW_APP_VERSION_KEY = stringPreferencesKey("last_test_review_app_version")
        val NEXT_DK_PROMPT_DATE_KEY = longPreferencesKey("next_dk_prompt_date")
        val MEASUREMENT_SYSTEM_KEY = intPreferencesKey("measurement_system")
        val USER_PHONE_KEY = stringPreferencesKey("user_phone")
        val PLAN_TAB_COACH_MARK_KEY = booleanPreferencesKey("plan_tab_coach_mark")

        /**
         * Holds four keys. Two are built here by name and are not read or written by any other
         * member of this class; the other two are constants defined above.
         */
        val ALL_KEYS = listOf(
            booleanPreferencesKey("asked_location_permission"),
            booleanPreferencesKey("shown_fine_permission_dialog"),
            GOOGLE_FIT_PERMISSION_DENIAL_DATE_KEY,
            NEXT_DK_PROMPT_DATE_KEY
        )
    }
}

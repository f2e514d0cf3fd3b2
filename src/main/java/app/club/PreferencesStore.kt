/*
 * Settings are read as Flows and written through suspend calls. Flows typed nullable may emit
 * null, and every date is passed as a Long.
 */
package app.club

import com.quanebex.userapp.shared.data.Environment
import com.quanebex.userapp.shared.utils.measurement.MeasureUnitsType
import kotlinx.coroutines.flow.Flow

/**
 * The app's stored settings, each read as a flow and written by a suspend call.
 */
interface PreferencesStore {
    val environment: Flow<Environment>
    suspend fun setEnvironment(environment: Environment)
    val welcomeImageUrl: Flow<String?>
    suspend fun setWelcomeImageUrl(url: String)
    /**
     * Only this call removes the URL, since setWelcomeImageUrl takes a non-null String.
     */
    suspend fun removeWelcomeImageUrl()
    val googleFitPermissionDenialDate: Flow<Long?>
    suspend fun setGoogleFitPermissionDenialDate(date: Long)
    val measurementSystem: Flow<MeasureUnitsType>
    suspend fun setMeasurementSystem(type: MeasureUnitsType)
    val reviewTest: Flow<Boolean?>
    suspend fun setTestReview(value: Boolean)
    val lastReviewDate: Flow<Long?>
    suspend fun setLastReviewDate(date: Long)
    val lastPromptToReviewDate: Flow<Long?>
    suspend fun setLastPromptToReviewDate(date: Long)
    val lastReviewAppVersion: Flow<String?>
    suspend fun setLastReviewAppVersion(version: String)
    val lastTestReviewAppVersion: Flow<String?>
    suspend fun setLastTestReviewAppVersion(version: String)
    val nextDkReminderDate: Flow<Long?>
    suspend fun setNextDkReminderDate(date: Long)
    /**
     * The phone number and the enabled flag have setters only, with no flow here to read them
     * back.
     */
    suspend fun setUserPhoneNumber(phone: String)
    val coachMarkViewed: Flow<Boolean>
    suspend fun setCoachMarkViewed(viewed: Boolean)
    val isCoachTabFirstVisit: Flow<Boolean>
    /**
     * setCoachTabVisited takes no value, unlike setCoachMarkViewed, which can set the mark either
     * way.
     */
    suspend fun setCoachTabVisited()
    suspend fun setEnabled(enabled: Boolean)
    suspend fun clear()
}

/*
 * Holds the signed-in user in one StateFlow, seeded at construction from a JSON copy in
 * SharedPreferences and replaced by fetching the user and membership endpoints in parallel.
 * `setUser` writes non-null users to both the flow and storage, and resets the action monitor's
 * membership state when the member id changes. The update methods send changes to the API and then
 * merge the server's reply into the cached user through `updateCachedUser`, which falls back to a
 * full refresh when no user is known. A coroutine started in `init` derives the presence flags
 * from `userFlow` for as long as `scope` lives.
 */
package com.quanebex.userapp.shared.data

import android.content.SharedPreferences
import androidx.core.content.edit
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.apiservice.AccessType
import com.quanebex.userapp.modules.api.apiservice.MemberType
import com.quanebex.userapp.modules.api.apiservice.UserToUpdateResource
import com.quanebex.userapp.modules.api.dto.GenderDTO
import com.quanebex.userapp.modules.api.dto.UnitOfMeasureDTO
import com.quanebex.userapp.modules.api.internal.retrofit.getOrNull
import com.quanebex.userapp.modules.api.internal.retrofit.getOrThrow
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import java.time.LocalDate
import java.time.OffsetDateTime
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import com.squareup.moshi.JsonClass
import app.titles.TitleLocalizer
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * `scope` runs the flag-sync collector; `dispatcher` runs the network calls and their mapping.
 */
class UserService(
    private val apiProvider: ApiProvider,
    private val prefs: SharedPreferences,
    scope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
    private val actionMonitor: UserActionMonitor,
    private val moshi: Moshi,
) {

    /**
     * Moshi serializes this class into the "user" preference; `membership` and `evoltId` have
     * defaults, so stored JSON without those keys still parses.
     */
    @JsonClass(generateAdapter = true)
    data class User(
        val id: String,
        val firstName: String?,
        val lastName: String?,
        val email: String?,
        val phoneNumber: String?,
        val demographics: Demographics?,
        val memberType: MemberType?,
        val membership: Membership? = null,
        val evoltId: String? = null,
    ) {
        /**
         * A weight of 0.0 counts as unset just like null, so a missing weight and a zero weight
         * give the same result.
         */
        val isWeightUnset: Boolean
            get() = demographics?.weightInKg == null || demographics.weightInKg == 0.0

        /**
         * A null `memberType` makes `isStaff`, `isOnTrial` and `isMember` all false.
         */
        val isStaff: Boolean
            get() = memberType == MemberType.STAFF

        fun isOnTrial(): Boolean = memberType == MemberType.TRIAL

        fun isMember(): Boolean = memberType == MemberType.MEMBER
    }

    @JsonClass(generateAdapter = true)
    data class Demographics(
        val dateOfBirth: LocalDate?,
        val weightInKg: Double?,
        val heightInCm: Double?,
        val gender: Gender?,
        val unitOfMeasure: UnitType?
    ) {

        enum class Gender(override val titleResId: Int, override val titleLongResId: Int? = null) : TitleLocalizer {
            MALE(R.string.gender_male),
            FEMALE(R.string.gender_female),
            NON_BINARY(R.string.gender_non_binary),
            DID_NOT_ANSWER(R.string.gender_did_not_answer);

            /**
             * No entry passes `titleLongResId`, so for every gender the long title is the same
             * string as the short one.
             */
            @Composable
            override fun localizeLong(): String = stringResource(titleLongResId ?: titleResId)
        }

        /**
         * `label` lowercases these names, so METRIC gives "metric"; renaming an entry changes that
         * key.
         */
        enum class UnitType {
            METRIC, IMPERIAL
        }

        /** The units key ("metric"/"imperial") a player session is configured with; imperial when unset. */
        val label: String get() = (unitOfMeasure ?: UnitType.IMPERIAL).name.lowercase()
    }

    /**
     * `memberId` is what `setUser` compares to decide that the membership changed.
     */
    @JsonClass(generateAdapter = true)
    data class Membership(
        val memberId: Long,
        val afNumber: String?,
        val clubCountry: String?,
        val clubStateProvince: String?,
        val membershipStartDate: String?,
        val membershipStatus: String?,
        val membershipGender: String?,
        val typeDescription: String?,
        val preferredAccessType: AccessType?,
        val appLastUpdatedPreferredAccessType: OffsetDateTime?,
    )

    /**
     * Null means not yet known, before the init collector has run.
     */
    private val _hasUser = MutableStateFlow<Boolean?>(null)
    private val _hasMembership = MutableStateFlow<Boolean?>(null)
    /**
     * Reads storage during construction, which may also delete an unparsable stored user. The init
     * block reads `userFlow`, so these properties must stay declared above it.
     */
    private val user = MutableStateFlow(readStoredUser())
    val userFlow = user.asStateFlow()
    val hasMembership = _hasMembership.asStateFlow()

    init {
        // Keep the presence flags in sync with the current user.
        scope.launch {
            // A StateFlow emits its current value first, so the flags reflect the stored user as
            // soon as collection starts; `collect()` suspends until `scope` is cancelled.
            userFlow.onEach { user ->
                _hasUser.update { user != null }
                _hasMembership.update { user?.membership != null }
            }.collect()
        }
    }

    /**
     * A null argument means keep the cached value, so this path cannot clear a field. For example,
     * `email = "a@b"` replaces only the email. If there is no user in memory or storage, it does a
     * full refresh and the passed values are not used.
     */
    private suspend fun updateCachedUser(
        firstName: String? = null,
        lastName: String? = null,
        email: String? = null,
        demographics: Demographics? = null,
    ): User? {
        val user = this.user.value ?: restoreUser()
        return if (user != null) {
            user.copy(
                firstName = firstName ?: user.firstName,
                lastName = lastName ?: user.lastName,
                email = email ?: user.email,
                demographics = demographics ?: user.demographics,
            ).also { setUser(it) }
        } else {
            refreshUser()
        }
    }

    /**
     * If the user request fails, the result is null and `setUser(null)` clears the in-memory user,
     * but the stored copy stays. If only the membership request fails, the user keeps a null
     * membership.
     */
    suspend fun refreshUser(): User? {
        val user = withContext(dispatcher) {
            val newUserDeferred = async {
                apiProvider.userClient().getUser().getOrNull()?.run {
                    User(
                        userId,
                        firstName,
                        lastName,
                        email,
                        phoneNumber,
                        profile?.demographics?.run { UserMapper.toDemographics(this) },
                        memberType,
                        evoltId = evoltId,
                    )
                }
            }
            val membershipDeferred = async {
                apiProvider.membershipService().getMembership().getOrNull()
                    ?.let { UserMapper.toMembership(it) }
            }
            // Returning early here still waits for `membershipDeferred`, because `withContext`
            // does not finish until its child coroutines complete.
            val newUser = newUserDeferred.await() ?: return@withContext null

            newUser.copy(
                membership = membershipDeferred.await(),
            )
        }
        setUser(user)
        return user
    }

    /**
     * This is the write path used by refresh and the update methods. Null clears only memory,
     * which is why `clearUserCache` removes the prefs entries itself. If the member id goes from
     * null to 42, the monitor gets `membershipRequired = true` and its cached membership is
     * dropped; the same id leaves the monitor alone.
     */
    private fun setUser(user: User?) {
        if (user == null) {
            this.user.value = null
            return
        }

        val previousMemberId = this.user.value?.membership?.memberId
        val newMemberId = user.membership?.memberId
        if (previousMemberId != newMemberId) {
            AppLogger.channel.info("UserService | user afNumber: ${user.membership?.afNumber ?: "-"}, member type: ${user.memberType ?: "-"}")
            actionMonitor.membershipRequired = user.membership != null
            actionMonitor.cachedMembership = null
        }
        prefs.edit {
            putString("user", moshi.adapter(User::class.java).toJson(user))
            apply()
        }
        this.user.value = user
    }

    /**
     * Only `JsonDataException` is handled. In that case the stored user and phone number are
     * removed and null is returned.
     */
    private fun readStoredUser(): User? {
        val userJson = prefs.getString("user", null) ?: return null
        val user: User? = try {
            moshi.adapter(User::class.java).fromJson(userJson)
        } catch (exception: JsonDataException) {
            // Drop stored user data that can no longer be parsed.
            AppLogger.channel.warn("UserService | Could not load user from storage", exception)
            prefs.edit {
                remove("user")
                remove("user_phone_number")
                apply()
            }
            null
        }
        return user
    }

    /**
     * Unlike `setUser`, this sets the flow directly and touches neither storage nor the action
     * monitor.
     */
    private fun restoreUser(): User? {
        val user = readStoredUser()
        AppLogger.channel.info("UserService | Retrieved user from storage ${user?.id}, user afNumber: ${user?.membership?.afNumber ?: "-"}, member type: ${user?.memberType ?: "-"}")
        this.user.value = user
        return this.user.value
    }

    /** On logout: forgets the user in memory and the stored copy, with its phone number. */
    fun clearUserCache() {
        prefs.edit {
            remove("user")
            remove("user_phone_number")
            apply()
        }
        setUser(null)
    }

    /**
     * With no current user, the `copy` yields null and the in-memory user is cleared. A null
     * membership removes it and, when a member id was set, resets the monitor.
     */
    fun updateMembership(membership: Membership?) {
        setUser(this.userFlow.value?.copy(membership = membership))
    }

    /**
     * Sends every demographics field, with nulls passed through as null DTO values.
     */
    suspend fun updateDemographics(demographics: Demographics): User? {
        val response = withContext(dispatcher) {
            apiProvider.userClient().updateDemographics(
                com.quanebex.userapp.modules.api.apiservice.DemographicsDTO(
                    dateOfBirth = demographics.dateOfBirth,
                    weightInKg = demographics.weightInKg,
                    heightInCm = demographics.heightInCm,
                    gender = demographics.gender.run {
                        // Maps each app gender to the DTO gender of the same name.
                        when (this) {
                            null -> null
                            Demographics.Gender.MALE -> GenderDTO.MALE
                            Demographics.Gender.FEMALE -> GenderDTO.FEMALE
                            Demographics.Gender.NON_BINARY -> GenderDTO.NON_BINARY
                            Demographics.Gender.DID_NOT_ANSWER -> GenderDTO.DID_NOT_ANSWER
                        }
                    },
                    preferredDisplayUnitOfMeasure = demographics.unitOfMeasure.run {
                        when (this) {
                            null -> null
                            Demographics.UnitType.METRIC -> UnitOfMeasureDTO.METRIC
                            Demographics.UnitType.IMPERIAL -> UnitOfMeasureDTO.IMPERIAL
                        }
                    }
                )
            )
        }
        // `getOrThrow` raises on a failed response before the cache is touched. The cache then
        // takes the demographics the server returned, not the ones that were sent.
        return response.getOrThrow().run {
            updateCachedUser(demographics = UserMapper.toDemographics(this))
        }
    }

    /**
     * Inputs are trimmed before sending, and nulls are sent as null.
     */
    suspend fun updateUserPersonalData(firstName: String?, lastName: String?, email: String?) {
        val response = withContext(dispatcher) {
            apiProvider.userClient().updateUserResources(
                UserToUpdateResource(
                    firstName = firstName?.trim(),
                    lastName = lastName?.trim(),
                    email = email?.trim()
                )
            )
        }
        // The cache merges the server's returned names and email; any that come back null keep
        // their cached values.
        response.getOrThrow().run {
            updateCachedUser(
                firstName = this.firstName,
                lastName = this.lastName,
                email = this.email,
            )
        }
    }
}

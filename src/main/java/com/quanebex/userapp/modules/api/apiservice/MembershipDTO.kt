package com.quanebex.userapp.modules.api.apiservice

import java.time.OffsetDateTime

/**
 * Represents details of a membership account.
 */
data class MembershipDTO(
    /** User id.*/
    val userId: String,
    /** User's first name. */
    val firstName: String?,
    /** User's last name. */
    val lastName: String?,
    /** User's email. */
    val email: String?,
    /** User's date of birth. */
    val dateOfBirth: String?,
    /** Phone number. */
    val phoneNumber: String?,
    /** Member id. */
    val memberId: Long,
    /** Gender. */
    val gender: String?,
    /** Club identifier. */
    val afNumber: String?,
    /** Membership details. */
    val membershipDetails: MembershipDetails,
    /** User's club country. */
    val clubCountry: String?,
    /** User's club state/province. */
    val clubStateProvince: String?,
    /** User's preferred access type for their membership */
    val preferredAccessType: AccessType?,
    /** Last updated date time of preferred access type */
    val appLastUpdatedPreferredAccessType: OffsetDateTime?
)

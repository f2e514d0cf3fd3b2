/*
 * Parcelable coach record with a numeric id and required first and last names; the other fields
 * are nullable.
 */
package com.quanebex.userapp.modules.api.apiservice

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CoachDTO(
    val id: Long,

    val name: String?,

    val firstName: String,

    val lastName: String,

    val avatarUrl: String?,

    val bio: String?,

    val type: String?
): Parcelable

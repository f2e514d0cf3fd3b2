/*
 * Parcelize-generated Parcelable value that carries a phone number, a username, a linking flag and
 * an auth method between screens or bundles.
 */
package com.quanebex.userapp.modules.auth.presentation.create

import android.os.Parcelable
import com.quanebex.userapp.modules.auth.data.IAuthService
import kotlinx.parcelize.Parcelize

@Parcelize
data class VerifyCodeModel(
    val phoneNumber: String,
    val oktaUsername: String,
    val shouldLinkAccount: Boolean,
    val authMethod: IAuthService.AuthMethod
) : Parcelable

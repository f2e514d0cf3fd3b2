/*
 * The stages a permission request can be in. Only Denied carries data: whether a rationale should
 * be shown.
 */
package com.quanebex.userapp.shared.permission

/**
 * Where a permission request stands.
 */
sealed interface PermissionState {
    data object Unspecified : PermissionState
    data object Granted : PermissionState
    data object Requesting : PermissionState
    data object NotAllRevoked : PermissionState
    data class Denied(val shouldShowRationale: Boolean = false) : PermissionState
}

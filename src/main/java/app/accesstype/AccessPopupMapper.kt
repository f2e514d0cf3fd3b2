/*
 * Maps pass problem types to the text a popup shows. getPopupMessage resolves the string resource
 * inside a composition, and toPopupType converts a pass error into the matching popup type by enum
 * name.
 */
package app.accesstype

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.accesstype.data.PassCommonPopupType
import com.quanebex.userapp.modules.googewallet.PassesManager

/**
 * Messages and popup types for pass issues.
 */
object AccessPopupMapper {
    @Composable
    fun getPopupMessage(type: PassCommonPopupType): String = stringResource(
        when (type) {
            PassCommonPopupType.MEMBER_MISSING_DOB -> R.string.selected_access_type_member_missing_dob
            // The when lists every PassCommonPopupType, so adding a constant fails compilation
            // until it is given a message. These two types share the general error text, and the
            // two under-18 types share one message.
            PassCommonPopupType.MEMBER_PASSES_NOT_ENABLED, PassCommonPopupType.UNKNOWN -> R.string.selected_access_type_member_general_error_new
            PassCommonPopupType.MEMBER_UNDER_18_FROM_USA, PassCommonPopupType.MEMBER_UNDER_18_FROM_AUSTRALIA -> R.string.selected_access_type_member_under_18
            PassCommonPopupType.CLUB_IS_IN_PRESALE -> R.string.selected_access_type_club_is_in_presale
            PassCommonPopupType.ONLINE_SIGN_UP_MEMBER -> R.string.selected_access_type_online_sign_up_member
            PassCommonPopupType.MEMBER_OR_CONTRACT_IN_INVALID_STATE -> R.string.selected_access_type_member_or_contract_in_invalid_state
            PassCommonPopupType.MEMBER_MISSING_OR_INACTIVE -> R.string.selected_access_type_member_missing_or_inactive
            PassCommonPopupType.STAFF_MEMBER_PASSES_NOT_ENABLED -> R.string.selected_access_type_staff_member_passes_not_enabled
        }
    )

    /**
     * Matching is by constant name, so every PassErrorType needs a PassCommonPopupType with the
     * same name. valueOf throws IllegalArgumentException for any name without one.
     */
    fun toPopupType(errorType: PassesManager.PassErrorType): PassCommonPopupType = PassCommonPopupType.valueOf(errorType.name)
}

/*
 * Maps pass errors to popup text in two steps. toPopupType turns a PassesManager.PassErrorType
 * into the PassCommonPopupType of the same name, one to one. getPopupMessage then turns that popup
 * type into a string resource, looked up during composition. Several popup types share one
 * message, so the second step is many-to-one. Both methods are static and keep no state.
 */
package app.accesstype;

import com.quanebex.userapp.R;
import com.quanebex.userapp.modules.accesstype.data.PassCommonPopupType;
import com.quanebex.userapp.modules.googewallet.PassesManager;

import androidx.compose.runtime.Composer;

import app.resources.Assertions;

import kotlin.NoWhenBranchMatchedException;

/**
 * String provider for passes issues
 */
public final class AccessPopupMapper {

    /**
     * popup message by error type
     */
    public static String getPopupMessage(PassCommonPopupType passCommonPopupType, Composer $composer) {
        // Declared final with no initializer, so each case below must assign it exactly once or
        // throw; an enum value not listed falls to default.
        final int resource_id;
        $composer.f(-338258565);
        // A null type throws NullPointerException here, before any resource is chosen.
        switch (passCommonPopupType) {
            case MEMBER_MISSING_DOB:
                resource_id = R.string.selected_access_type_member_missing_dob;
                break;
            // Disabled member passes and an unknown error show the same general error text.
            case MEMBER_PASSES_NOT_ENABLED:
            case UNKNOWN:{
                resource_id = R.string.selected_access_type_member_general_error_new;
                break;
            }
            // Under-18 members from either country get one shared message, so the message alone
            // doesn't tell the two apart.
            case MEMBER_UNDER_18_FROM_USA:
            case MEMBER_UNDER_18_FROM_AUSTRALIA:
                resource_id= R.string.selected_access_type_member_under_18;
                break;
            case CLUB_IS_IN_PRESALE:
                resource_id= R.string.selected_access_type_club_is_in_presale;
                break;
            case ONLINE_SIGN_UP_MEMBER:
                resource_id=R.string.selected_access_type_online_sign_up_member;
                break;
            case MEMBER_OR_CONTRACT_IN_INVALID_STATE:
                resource_id= R.string.selected_access_type_member_or_contract_in_invalid_state;
                break;
            case MEMBER_MISSING_OR_INACTIVE:
                resource_id= R.string.selected_access_type_member_missing_or_inactive;
                break;
            case STAFF_MEMBER_PASSES_NOT_ENABLED:
                resource_id= R.string.selected_access_type_staff_member_passes_not_enabled;
                break;
            // Reached only by a PassCommonPopupType value not named above.
            default:{
                throw new NoWhenBranchMatchedException();
            }
        }
        final String resource_string = Assertions.getString(resource_id, $composer);
        $composer.I();
        return resource_string;
    }

    /**
     * convert to PassCommonPopupType
     */
    public static PassCommonPopupType toPopupType(PassesManager.PassErrorType passErrorType) {
        // Each listed error becomes the popup type of the same name; a null argument throws
        // NullPointerException and an unlisted value throws NoWhenBranchMatchedException.
        switch (passErrorType) {
            case MEMBER_UNDER_18_FROM_USA:
                return PassCommonPopupType.MEMBER_UNDER_18_FROM_USA;
            case MEMBER_UNDER_18_FROM_AUSTRALIA:
                return PassCommonPopupType.MEMBER_UNDER_18_FROM_AUSTRALIA;
            case CLUB_IS_IN_PRESALE:
                return PassCommonPopupType.CLUB_IS_IN_PRESALE;
            case ONLINE_SIGN_UP_MEMBER:
                return PassCommonPopupType.ONLINE_SIGN_UP_MEMBER;
            case MEMBER_OR_CONTRACT_IN_INVALID_STATE:
                return PassCommonPopupType.MEMBER_OR_CONTRACT_IN_INVALID_STATE;
            case STAFF_MEMBER_PASSES_NOT_ENABLED:
                return PassCommonPopupType.STAFF_MEMBER_PASSES_NOT_ENABLED;
            case MEMBER_PASSES_NOT_ENABLED:
                return PassCommonPopupType.MEMBER_PASSES_NOT_ENABLED;
            case MEMBER_MISSING_OR_INACTIVE:
                return PassCommonPopupType.MEMBER_MISSING_OR_INACTIVE;
            case MEMBER_MISSING_DOB:
                return PassCommonPopupType.MEMBER_MISSING_DOB;
            case UNKNOWN:
                return PassCommonPopupType.UNKNOWN;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}

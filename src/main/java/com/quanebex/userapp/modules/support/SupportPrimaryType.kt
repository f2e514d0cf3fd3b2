package com.quanebex.userapp.modules.support

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.quanebex.userapp.R

/**
 * Lists the primary support topics, each tied to a string resource for its label and a drawable
 * for its icon. SupportViewModel builds one category per constant in declaration order. The
 * constant's name is what gets written into parcels, so renaming a constant changes what parcels
 * hold.
 */
enum class SupportPrimaryType(
    @StringRes
    val nameResId: Int,
    @DrawableRes
    val iconResId: Int,
) {
    GYM_ACCESS(
        nameResId = R.string.support_category_gym_access,
        iconResId = R.drawable.ic_gym,
    ),
    CHATTING(
        nameResId = R.string.support_category_chatting,
        iconResId = R.drawable.ic_profile,
    ),
    TROUBLE_LOGIN(
        nameResId = R.string.support_category_trouble_login,
        iconResId = R.drawable.ic_smartphone,
    ),
    GYM_MEMBERSHIP(
        nameResId = R.string.support_category_gym_membership,
        iconResId = R.drawable.ic_access_pass,
    ),
    SCHEDULING(
        nameResId = R.string.support_category_scheduling,
        iconResId = R.drawable.ic_calendar,
    ),
    WORKOUT_PLAN(
        nameResId = R.string.support_category_workout_plan,
        iconResId = R.drawable.ic_dumbbell_monochrome,
    ),
    /**
     * Last in declaration order, so it ends the category list built from entries.
     */
    OTHER(
        nameResId = R.string.support_category_other,
        iconResId = R.drawable.ic_chat_monochrome,
    )
}

/*
 * Lists support subcategories. Each one has a display string, the primary types it belongs to, and
 * a gym-contact flag that defaults to false.
 */
package com.quanebex.userapp.modules.support

import androidx.annotation.StringRes
import com.quanebex.userapp.R

/**
 * The subcategory of a support request, listed under each primary type it names. A billing or
 * cancellation question is sent to the member's gym when it can be reached.
 */
enum class SupportSecondaryType(
    @StringRes
    val nameResId: Int,
    val primaryTypes: List<SupportPrimaryType>,
    val shouldContactGym: Boolean = false,
) {
    ACCESS_PASS_PROBLEM(R.string.support_subcategory_access_pass_problem, listOf(SupportPrimaryType.GYM_ACCESS)),
    BILLING_QUESTION(R.string.support_subcategory_billing_question, listOf(SupportPrimaryType.GYM_MEMBERSHIP), true),
    CANCEL_MEMBERSHIP(R.string.support_subcategory_cancel_membership, listOf(SupportPrimaryType.GYM_MEMBERSHIP), true),
    /**
     * OTHER takes every entry of SupportPrimaryType, so it is offered under each primary type,
     * including any added later.
     */
    OTHER(R.string.support_category_other, SupportPrimaryType.entries),
}

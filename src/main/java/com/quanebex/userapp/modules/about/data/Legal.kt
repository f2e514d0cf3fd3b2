/*
 * Maps each legal document to a string key, a display string resource and a content description
 * resource, with a lookup from key to entry.
 */
package com.quanebex.userapp.modules.about.data

import com.quanebex.userapp.R

enum class Legal(val key: String, val resId: Int, val contentDescriptionResId: Int) {
    EULA("eula", R.string.auth_createByPhone_eula_new, R.string.auth_createByPhone_eula_content_description),
    PRIVACY_POLICY("privacyPolicy", R.string.auth_createByPhone_privacyPolicy_new, R.string.auth_createByPhone_privacyPolicy_content_description),
    TERMS("termsAndConditions", R.string.auth_createByPhone_terms_conditions_new, R.string.auth_createByPhone_terms_conditions_content_description),
    CALIFORNIA_NOTICE("californiaNotice", R.string.auth_createByPhone_ccpa_notice_new, R.string.auth_createByPhone_ccpa_notice_content_description),
    WASHINGTON_NOTICE("washingtonNotice", R.string.auth_createByPhone_washington_notice, R.string.auth_createByPhone_washington_notice_content_description),
    AU_PRIVACY_COLLECTION_NOTICE("australiaPrivacyCollectionNotice", R.string.auth_createByPhone_au_privacy_collection_notice_new, R.string.auth_createByPhone_au_privacy_collection_notice_content_description),
    ADDITIONAL_TERMS("additionalTerms", R.string.member_referral_program_additional_terms, R.string.member_referral_program_additional_terms_content_description);

    companion object {
        /**
         * Built once from all entries and keyed by key; looking up a key not listed here gives
         * null, so callers must handle documents this enum does not know.
         */
        val map = entries.associateBy(Legal::key)
    }
}

/*
 * Enumerates the feature flags the app refers to, each constant carrying its exact string key in
 * `key`. The key is fixed text and is not derived from the constant's name, so renaming a constant
 * leaves its key unchanged, while editing a string changes the key that constant stands for. All
 * keys here are distinct and kebab-case, so each key maps back to exactly one constant.
 */
package com.quanebex.userapp.shared.launchdarkly

enum class LDFlag(val key: String) {
    DIGITAL_KEYS("digital-keys"),
    SHOW_PREFERRED_ACCESS_TYPE("show-preferred-access-type"),
    EVOLT("evolt"),
    /**
     * The key adds a "-feature" suffix that the constant name lacks.
     */
    RECAPTCHA("recaptcha-feature"),
    APP_REVIEW_ENABLE("enable-app-review"),
    FEEDBACK_PORTAL_URL("localized-feedback-portal-url"),
    CHAT_REACTIONS_ENABLED("chat-message-reactions"),
    TANNING_USAGE("tanning-usage"),
    MINIMUM_AGE("localized-minimum-age"),
    OTP_DIGIT_BOXES_UX("otp-digit-boxes-ux"),
    OTP_VIA_VOICE_CALL("otp-via-voice-call"),
    GYM_BUSY_METER_GRAPH("gym-busy-meter-graph"),
    SHOW_NEARBY_GYM_BUSY_METERS("show-nearby-gym-busy-meters"),
    GYM_MAP_SHOW_TEST_CLUBS("gym-map-show-test-clubs"),
    NOTIFICATION_PREFERENCES_ENABLED("notification-preferences"),
    APP_FORCED_UPGRADE_ENABLED("mobile-app-forced-upgrade"),
    LEGAL_LINKS("legal-links"),
    MEMBERSHIP_EMAIL_LINKING_ENABLED("mobile-email-linking"),
    PREFERRED_ACCESS_TYPE_CONFIRMATION_PERIOD_IN_MINUTES("preferred-access-type-confirmation-period-in-minutes"),
    SHOW_SMART_WORKOUTS("show-smart-workouts"),
    SHOW_DIGITAL_KEY_ENABLED_IN_SOME_LOCATIONS_PROMPT("show-digital-key-enabled-in-some-locations-prompt"),
    INVERT_FIRST_LAST_NAME_ORDER("invert-first-last-name-order"),
    /**
     * The key carries an "android-" prefix that the constant name omits.
     */
    MEASUREMENT_SYSTEM_SELECTION_ENABLED("android-measurement-system-selection"),
    MEMBER_REFERRAL_FEATURE_ENABLED("member-referral-feature"),
    MEMBER_REFERRAL_BUTTON_TITLE("member-referral-button-title"),
    TODAY_LINK_MEMBERSHIP_BUTTON("today-link-membership-button"),
    TODAY_CLAIM_PASS_BUTTON("today-claim-pass-button"),
    SHOW_ALLYANT_LOGO("show-allyant-logo"),
    SHOW_ACTIVITY_HISTORY("show-activity-history"),
    ENHANCED_SUPPORT_ENABLED("enhanced-support"),
    SHOW_MEMBERSHIP_AGREEMENT("show-gym-membership-agreement"),
    SHOW_GUEST_PASS_TERMS("show-share-guest-pass-terms-conditions"),
    SHOW_SCHEDULE_TAB("show-schedule-tab"),
    /**
     * Key and name differ here: the key names a coaching results section, not a tab.
     */
    EVOLT_COACHING_TAB("show-coaching-your-results-section"),
    EVOLT_PLAN_TAB("evolt-on-plan-tab"),
    SMALL_GROUP_TRAINING("small-group-training"),
    PERSONAL_TRAINING("personal-training"),
    BOOK_GROUP_SESSION("book-group-session"),
    FITNESS_CONSULTATION("fitness-consultation"),
    CAN_TRIAL_MEMBERS_SCHEDULE_SERVICES("can-trial-members-schedule-services"),
    TASK_DELETION("task-deletion"),
    SCHEDULING_WAITLIST("scheduling-waitlist"),
    SHOW_EVOLT_LEGAL_TEXT("show-evolt-legal-text"),
    /**
     * The key starts with "use-", unlike the constant name.
     */
    QUEUED_SUPPORT_ENDPOINTS("use-queued-support-endpoints")
}

/*
 * Declares Play services Feature constants, each pairing a name string with a long version. All of
 * them are built once, in the static initializer, when the class is first initialized. The block's
 * order differs from the alphabetical field list, which does not matter because no constant reads
 * another. Every name except PAY's is "pay_" followed by the field name in lower case.
 */
package app.pay.parcel;

import com.google.android.gms.common.Feature;

/**
 * Holds only static constants and declares no constructor, so Java supplies a public no-argument
 * one.
 */
public final class PayFeatures {
    /**
     * Java requires each static final field here to be assigned exactly once in the static block.
     * Adding a constant therefore needs both a declaration and one assignment below, or
     * compilation fails.
     */
    public static final Feature ATTESTATION_SIGNAL;
    public static final Feature BLOCK_CLOSED_LOOP_CARDS;
    public static final Feature CHANGE_SE_POSTPAID_DEFAULT_STATUS;
    public static final Feature CHECK_READINESS_FOR_EMONEY;
    public static final Feature CLEAR_BULLETIN_INTERACTION_FOR_DEV;
    public static final Feature CLOCK_SKEW_MILLIS;
    public static final Feature DEBIT_SE_PREPAID_CARD;
    public static final Feature DELETE_DATA_FOR_TESTS;
    public static final Feature DELETE_SE_PREPAID_CARD;
    public static final Feature FEATURE_CHECK;
    public static final Feature GET_CALLOUTS;
    public static final Feature GET_CARD_CENTRIC_BUNDLE;
    public static final Feature GET_CLOCK_SKEW_MILLIS;
    public static final Feature GET_IMAGES_FOR_VALUABLE;
    public static final Feature GET_LAST_USER_PRESENT_TIMESTAMP;
    public static final Feature GET_MDL_REFRESH_TIMESTAMPS;
    public static final Feature GET_MDOC_CREDENTIAL_PENDING_INTENT;
    public static final Feature GET_PASSES;
    public static final Feature GET_PAY_API_AVAILABILITY_STATUS;
    public static final Feature GET_PENDING_INTENT_FOR_WALLET_ON_WEAR;
    public static final Feature GET_PREDEFINED_ROTATING_BARCODE_VALUES;
    public static final Feature GET_SE_FEATURE_READINESS_STATUS;
    public static final Feature GET_SE_MFI_PREPAID_CARDS;
    public static final Feature GET_SE_PREPAID_CARD;
    public static final Feature GET_SPECIFIC_BULLETIN;
    public static final Feature GET_TRANSIT_CARDS;
    public static final Feature GET_WALLET_BULLETINS;
    public static final Feature GET_WALLET_STATUS;
    public static final Feature GLOBAL_ACTIONS;
    public static final Feature GP3_SUPPORT;
    public static final Feature HOMESCREEN_BULLETINS;
    public static final Feature HOMESCREEN_SORTING;
    public static final Feature LIST_COMMUTER_PASS_RENEWAL_OPTIONS_FOR_SE_PREPAID_CARD;
    public static final Feature MARK_TOS_ACCEPTED_FOR_PARTNER;
    public static final Feature MDOC;
    public static final Feature MOVE_CARD_ON_OTHER_DEVICE;
    public static final Feature MSE_OPERATION;
    public static final Feature NOTIFY_CARD_TAP_EVENT;
    public static final Feature NOTIFY_EMONEY_CARD_STATUS_UPDATE;
    public static final Feature ONBOARDING;
    public static final Feature PASSES_FIELD_UPDATE_NOTIFICATIONS;
    public static final Feature PASSES_NOTIFICATIONS;
    public static final Feature PAY;
    public static final Feature PAYMENT_METHOD;
    public static final Feature PAYMENT_METHOD_ACTION_TOKENS;
    public static final Feature PAYMENT_METHOD_SERVER_ACTION;
    public static final Feature PAY_CAPABILITIES;
    public static final Feature PERFORM_CLOSED_LOOP_OPERATION;
    public static final Feature PERFORM_EMONEY_CARD_OPERATION;
    public static final Feature PERFORM_GW4_OPERATION;
    public static final Feature PERFORM_ID_CARD_OPERATION;
    public static final Feature PERFORM_PIX_OPERATION;
    public static final Feature PERFORM_WEAR_OPERATION;
    public static final Feature PROVISION_SE_PREPAID_CARD;
    public static final Feature PUSH_EMONEY_CARD;
    public static final Feature RECOVER_SE_CARD;
    public static final Feature RENEW_COMMUTER_PASS_FOR_SE_PREPAID_CARD;
    public static final Feature REMOVE_SE_POSTPAID_TOKEN;
    public static final Feature REQUEST_MODULE;
    public static final Feature REVERSE_PURCHASE;
    public static final Feature SAVE_IMAGES_FOR_VALUABLE;
    public static final Feature SAVE_PASSES;
    public static final Feature SAVE_PASSES_JWT;
    public static final Feature SAVE_PURCHASED_CARD;
    public static final Feature SETTINGS;
    public static final Feature SET_LOGGING_SESSION_ID;
    public static final Feature SET_SE_TRANSIT_DEFAULT;
    public static final Feature SET_WALLET_ITEM_SURFACING;
    public static final Feature SE_POSTPAID_TRANSACTIONS;
    public static final Feature SE_PREPAID_TRANSACTIONS;
    public static final Feature STORE_MDL_REFRESH_TIMESTAMP;
    public static final Feature SYNC_BUNDLE;
    public static final Feature SYNC_TRANSACTION_BY_ID;
    public static final Feature TOPUP_SE_PREPAID_CARD;
    public static final Feature TRANSACTIONS;
    public static final Feature TRANSIT_ISSUER_TOS;
    public static final Feature UPDATE_BUNDLE_WITH_CLIENT_SETTINGS;
    public static final Feature WEAR_CLOSED_LOOP_CARDS;
    public static final Feature WEAR_PAYMENT_METHODS;

    static {
        // PAY has version 10, the highest in this class; the other constants range from 1 to 7. In
        // the Play services client, a feature offered under the same name is matched by version,
        // with a higher number meaning a newer one.
        PAY = new Feature("pay", 10L);
        // Most constants use version 1; the ones above 1 are noted where they appear.
        ATTESTATION_SIGNAL = new Feature("pay_attestation_signal", 1L);
        PAY_CAPABILITIES = new Feature("pay_pay_capabilities", 1L);
        FEATURE_CHECK = new Feature("pay_feature_check", 1L);
        GET_CARD_CENTRIC_BUNDLE = new Feature("pay_get_card_centric_bundle", 1L);
        GET_PASSES = new Feature("pay_get_passes", 1L);
        // Version 3 applies to this name only, and GET_PAY_API_AVAILABILITY_STATUS shares no
        // version with the others around it.
        GET_PAY_API_AVAILABILITY_STATUS = new Feature("pay_get_pay_api_availability_status", 3L);
        GET_SE_PREPAID_CARD = new Feature("pay_get_se_prepaid_card", 1L);
        DEBIT_SE_PREPAID_CARD = new Feature("pay_debit_se_prepaid_card", 1L);
        // Created but not kept in a field.
        new Feature("pay_set_se_transit_default_status", 1L);
        GET_SPECIFIC_BULLETIN = new Feature("pay_get_specific_bulletin", 1L);
        GET_TRANSIT_CARDS = new Feature("pay_get_transit_cards", 1L);
        GET_WALLET_STATUS = new Feature("pay_get_wallet_status", 1L);
        GLOBAL_ACTIONS = new Feature("pay_global_actions", 1L);
        GP3_SUPPORT = new Feature("pay_gp3_support", 1L);
        // These two share the homescreen prefix but have versions 3 and 2. Each constant's version
        // is independent of any name it resembles.
        HOMESCREEN_SORTING = new Feature("pay_homescreen_sorting", 3L);
        HOMESCREEN_BULLETINS = new Feature("pay_homescreen_bulletins", 2L);
        ONBOARDING = new Feature("pay_onboarding", 2L);
        MARK_TOS_ACCEPTED_FOR_PARTNER = new Feature("pay_mark_tos_accepted_for_partner", 1L);
        MOVE_CARD_ON_OTHER_DEVICE = new Feature("pay_move_card_on_other_device", 1L);
        PASSES_FIELD_UPDATE_NOTIFICATIONS = new Feature("pay_passes_field_update_notifications", 1L);
        // PASSES_NOTIFICATIONS is at 2, while PASSES_FIELD_UPDATE_NOTIFICATIONS above stays at 1.
        PASSES_NOTIFICATIONS = new Feature("pay_passes_notifications", 2L);
        PAYMENT_METHOD = new Feature("pay_payment_method", 1L);
        // PAYMENT_METHOD_ACTION_TOKENS is at 2, unlike the PAYMENT_METHOD and
        // PAYMENT_METHOD_SERVER_ACTION constants beside it.
        PAYMENT_METHOD_ACTION_TOKENS = new Feature("pay_payment_method_action_tokens", 2L);
        PAYMENT_METHOD_SERVER_ACTION = new Feature("pay_payment_method_server_action", 1L);
        PROVISION_SE_PREPAID_CARD = new Feature("pay_provision_se_prepaid_card", 1L);
        REQUEST_MODULE = new Feature("pay_request_module", 1L);
        REVERSE_PURCHASE = new Feature("pay_reverse_purchase", 1L);
        // SAVE_PASSES at 5 and SAVE_PASSES_JWT at 3 are separate names, so a version change to one
        // leaves the other alone.
        SAVE_PASSES = new Feature("pay_save_passes", 5L);
        SAVE_PASSES_JWT = new Feature("pay_save_passes_jwt", 3L);
        SAVE_PURCHASED_CARD = new Feature("pay_save_purchased_card", 1L);
        // SYNC_BUNDLE is at 2.
        SYNC_BUNDLE = new Feature("pay_sync_bundle", 2L);
        SETTINGS = new Feature("pay_settings", 1L);
        TOPUP_SE_PREPAID_CARD = new Feature("pay_topup_se_prepaid_card", 1L);
        LIST_COMMUTER_PASS_RENEWAL_OPTIONS_FOR_SE_PREPAID_CARD = new Feature("pay_list_commuter_pass_renewal_options_for_se_prepaid_card", 1L);
        // TRANSACTIONS is at 6, separate from SE_POSTPAID_TRANSACTIONS and SE_PREPAID_TRANSACTIONS
        // below, which stay at 1.
        TRANSACTIONS = new Feature("pay_transactions", 6L);
        SYNC_TRANSACTION_BY_ID = new Feature("pay_sync_transaction_by_id", 1L);
        UPDATE_BUNDLE_WITH_CLIENT_SETTINGS = new Feature("pay_update_bundle_with_client_settings", 1L);
        // CLOCK_SKEW_MILLIS and GET_CLOCK_SKEW_MILLIS further down are two different names, both
        // at version 1.
        CLOCK_SKEW_MILLIS = new Feature("pay_clock_skew_millis", 1L);
        SE_POSTPAID_TRANSACTIONS = new Feature("pay_se_postpaid_transactions", 1L);
        SE_PREPAID_TRANSACTIONS = new Feature("pay_se_prepaid_transactions", 1L);
        GET_CLOCK_SKEW_MILLIS = new Feature("pay_get_clock_skew_millis", 1L);
        RENEW_COMMUTER_PASS_FOR_SE_PREPAID_CARD = new Feature("pay_renew_commuter_pass_for_se_prepaid_card", 1L);
        REMOVE_SE_POSTPAID_TOKEN = new Feature("pay_remove_se_postpaid_token", 1L);
        CHANGE_SE_POSTPAID_DEFAULT_STATUS = new Feature("pay_change_se_postpaid_default_status", 1L);
        // WEAR_PAYMENT_METHODS is at 2, while the other wear constants next to it are at 1.
        WEAR_PAYMENT_METHODS = new Feature("pay_wear_payment_methods", 2L);
        WEAR_CLOSED_LOOP_CARDS = new Feature("pay_wear_closed_loop_cards", 1L);
        PERFORM_WEAR_OPERATION = new Feature("pay_perform_wear_operation", 1L);
        DELETE_SE_PREPAID_CARD = new Feature("pay_delete_se_prepaid_card", 1L);
        TRANSIT_ISSUER_TOS = new Feature("pay_transit_issuer_tos", 1L);
        GET_SE_MFI_PREPAID_CARDS = new Feature("pay_get_se_mfi_prepaid_cards", 1L);
        GET_LAST_USER_PRESENT_TIMESTAMP = new Feature("pay_get_last_user_present_timestamp", 1L);
        // MDOC is at 7, the highest after PAY. GET_MDOC_CREDENTIAL_PENDING_INTENT further down is
        // a separate name at 1.
        MDOC = new Feature("pay_mdoc", 7L);
        GET_SE_FEATURE_READINESS_STATUS = new Feature("pay_get_se_feature_readiness_status", 1L);
        RECOVER_SE_CARD = new Feature("pay_recover_se_card", 1L);
        SET_LOGGING_SESSION_ID = new Feature("pay_set_logging_session_id", 1L);
        // SET_WALLET_ITEM_SURFACING is at 2.
        SET_WALLET_ITEM_SURFACING = new Feature("pay_set_wallet_item_surfacing", 2L);
        // This is the field kept for the transit default name, as opposed to the unassigned
        // _status feature above.
        SET_SE_TRANSIT_DEFAULT = new Feature("pay_set_se_transit_default", 1L);
        // GET_WALLET_BULLETINS is at 2, while GET_SPECIFIC_BULLETIN and
        // CLEAR_BULLETIN_INTERACTION_FOR_DEV are at 1.
        GET_WALLET_BULLETINS = new Feature("pay_get_wallet_bulletins", 2L);
        MSE_OPERATION = new Feature("pay_mse_operation", 1L);
        CLEAR_BULLETIN_INTERACTION_FOR_DEV = new Feature("pay_clear_bulletin_interaction_for_dev", 1L);
        // GET_PENDING_INTENT_FOR_WALLET_ON_WEAR is at 2.
        GET_PENDING_INTENT_FOR_WALLET_ON_WEAR = new Feature("pay_get_pending_intent_for_wallet_on_wear", 2L);
        GET_PREDEFINED_ROTATING_BARCODE_VALUES = new Feature("pay_get_predefined_rotating_barcode_values", 1L);
        GET_MDL_REFRESH_TIMESTAMPS = new Feature("pay_get_mdl_refresh_timestamps", 1L);
        STORE_MDL_REFRESH_TIMESTAMP = new Feature("pay_store_mdl_refresh_timestamp", 1L);
        PERFORM_ID_CARD_OPERATION = new Feature("pay_perform_id_card_operation", 1L);
        BLOCK_CLOSED_LOOP_CARDS = new Feature("pay_block_closed_loop_cards", 1L);
        DELETE_DATA_FOR_TESTS = new Feature("pay_delete_data_for_tests", 1L);
        PERFORM_CLOSED_LOOP_OPERATION = new Feature("pay_perform_closed_loop_operation", 1L);
        GET_CALLOUTS = new Feature("pay_get_callouts", 1L);
        PERFORM_GW4_OPERATION = new Feature("pay_perform_gw4_operation", 1L);
        GET_MDOC_CREDENTIAL_PENDING_INTENT = new Feature("pay_get_mdoc_credential_pending_intent", 1L);
        GET_IMAGES_FOR_VALUABLE = new Feature("pay_get_images_for_valuable", 1L);
        SAVE_IMAGES_FOR_VALUABLE = new Feature("pay_save_images_for_valuable", 1L);
        NOTIFY_CARD_TAP_EVENT = new Feature("pay_notify_card_tap_event", 1L);
        PERFORM_EMONEY_CARD_OPERATION = new Feature("pay_perform_emoney_card_operation", 1L);
        CHECK_READINESS_FOR_EMONEY = new Feature("pay_check_readiness_for_emoney", 1L);
        PUSH_EMONEY_CARD = new Feature("pay_push_emoney_card", 1L);
        NOTIFY_EMONEY_CARD_STATUS_UPDATE = new Feature("pay_notify_emoney_card_status_update", 1L);
        // This is the last assignment. Once the block finishes, every field of the class is
        // non-null.
        PERFORM_PIX_OPERATION = new Feature("pay_perform_pix_operation", 1L);
    }
}

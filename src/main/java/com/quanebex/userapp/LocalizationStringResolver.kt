/*
 * Turns each community-SDK LocalizationKey into text by switching on the key's ordinal and reading
 * the corresponding string from the app's resources at call time. The resolver is a plain function
 * type, so the SDK can call it directly as a lambda, and it keeps no state beyond the UserApp
 * reference. Each call reads the resources afresh, so the text follows whatever configuration
 * those resources hold when the SDK asks. An ordinal with no branch ends in an exception rather
 * than a fallback string.
 */
package com.quanebex.userapp

import com.norvorio.community.config.LocalizationKey

/**
 * String-resource resolver passed to the community SDK.
 * Maps every [LocalizationKey], by its declaration order, to the matching
 * Android string resource of the app.
 */
internal class LocalizationStringResolver(
    private val app: UserApp,
) : (LocalizationKey) -> String {
    /**
     * Matching on ordinal ties each branch to the position of a constant in LocalizationKey, not
     * to its name. Inserting, removing or reordering a constant there shifts every later key onto
     * the wrong string with no compile error, so any change to that enum must be mirrored here in
     * the same order. The branches run without gaps from 0 to 113, one per ordinal.
     */
    override fun invoke(key: LocalizationKey): String = when (key.ordinal) {
        0 -> app.resources.getString(R.string.expert_answer_by)
        1 -> app.resources.getString(R.string.answered_by)
        2 -> app.resources.getString(R.string.ada_close)
        3 -> app.resources.getString(R.string.cancel)
        4 -> app.resources.getString(R.string.expert_coaches)
        5 -> app.resources.getString(R.string.by)
        6 -> app.resources.getString(R.string.nutrition_questions)
        7 -> app.resources.getString(R.string.pending_approval_label)
        // Ordinals 8 through 19 come in singular/plural pairs for each time unit, with the
        // singular on the even ordinal and the plural on the next odd one. For example, ordinal 10
        // gives time_unit_month and 11 gives time_unit_month_plural. Each is a plain getString, so
        // choosing between the two for a given quantity is left to the caller.
        8 -> app.resources.getString(R.string.time_unit_year)
        9 -> app.resources.getString(R.string.time_unit_year_plural)
        10 -> app.resources.getString(R.string.time_unit_month)
        11 -> app.resources.getString(R.string.time_unit_month_plural)
        12 -> app.resources.getString(R.string.time_unit_week)
        13 -> app.resources.getString(R.string.time_unit_week_plural)
        14 -> app.resources.getString(R.string.time_unit_day)
        15 -> app.resources.getString(R.string.time_unit_day_plural)
        16 -> app.resources.getString(R.string.time_unit_hour)
        17 -> app.resources.getString(R.string.time_unit_hour_plural)
        18 -> app.resources.getString(R.string.time_unit_minute)
        19 -> app.resources.getString(R.string.time_unit_minute_plural)
        20 -> app.resources.getString(R.string.just_now)
        21 -> app.resources.getString(R.string.ada_profile_picture_of)
        22 -> app.resources.getString(R.string.flag_as_inappropriate)
        23 -> app.resources.getString(R.string.flag_response_dialog_title)
        24 -> app.resources.getString(R.string.flag_response_dialog_body)
        25 -> app.resources.getString(R.string.be_the_first_to_answer_with_dots)
        26 -> app.resources.getString(R.string.post_button)
        27 -> app.resources.getString(R.string.ada_back)
        28 -> app.resources.getString(R.string.leave_a_comment_hint)
        29 -> app.resources.getString(R.string.send_button)
        30 -> app.resources.getString(R.string.post_question_dialog_title)
        31 -> app.resources.getString(R.string.post_answer_dialog_body)
        32 -> app.resources.getString(R.string.trending_title)
        33 -> app.resources.getString(R.string.tag_for_me)
        34 -> app.resources.getString(R.string.tag_training)
        35 -> app.resources.getString(R.string.tag_nutrition)
        36 -> app.resources.getString(R.string.tag_recovery)
        37 -> app.resources.getString(R.string.tag_unanswered)
        38 -> app.resources.getString(R.string.tag_my_questions)
        39 -> app.resources.getString(R.string.all_expert_coaches)
        40 -> app.resources.getString(R.string.not_available)
        41 -> app.resources.getString(R.string.it_is_not_you)
        42 -> app.resources.getString(R.string.something_went_wrong)
        43 -> app.resources.getString(R.string.unanswered_caption_title)
        44 -> app.resources.getString(R.string.explore_more_questions)
        45 -> app.resources.getString(R.string.submitting_question)
        46 -> app.resources.getString(R.string.submit_question)
        47 -> app.resources.getString(R.string.ada_like_tap_action)
        48 -> app.resources.getString(R.string.activate)
        49 -> app.resources.getString(R.string.asked_by)
        50 -> app.resources.getString(R.string.ago)
        51 -> app.resources.getString(R.string.be_the_first_to_answer)
        52 -> app.resources.getString(R.string.ok)
        53 -> app.resources.getString(R.string.ada_full_screen_reel_muted)
        54 -> app.resources.getString(R.string.ada_full_screen_reel)
        55 -> app.resources.getString(R.string.your_question)
        56 -> app.resources.getString(R.string.description)
        57 -> app.resources.getString(R.string.category)
        58 -> app.resources.getString(R.string.tags)
        59 -> app.resources.getString(R.string.search_placeholder)
        60 -> app.resources.getString(R.string.search_wait_for_input)
        61 -> app.resources.getString(R.string.search_no_results)
        62 -> app.resources.getString(R.string.add_a_question)
        63 -> app.resources.getString(R.string.add_tag_btn_label)
        64 -> app.resources.getString(R.string.all_tags)
        // Ordinals 65 to 67 form a zero/one/many set for comment counts. The strings are returned
        // as stored, with no formatting arguments applied here, so inserting any count happens
        // after this resolver returns.
        65 -> app.resources.getString(R.string.ada_comment_zero_talkback)
        66 -> app.resources.getString(R.string.ada_comment_count_talkback)
        67 -> app.resources.getString(R.string.ada_comment_count_talkback_plural)
        68 -> app.resources.getString(R.string.see_all_tags)
        69 -> app.resources.getString(R.string.specialty)
        70 -> app.resources.getString(R.string.answers)
        71 -> app.resources.getString(R.string.answer_by)
        72 -> app.resources.getString(R.string.trending_questions)
        73 -> app.resources.getString(R.string.you_are_offline)
        74 -> app.resources.getString(R.string.check_internet_connection_try_again)
        75 -> app.resources.getString(R.string.tap_to_retry)
        // Ordinals 76 to 78 repeat the same zero/one/many pattern for likes, next to the visible
        // unlike/like labels at 79 and 80.
        76 -> app.resources.getString(R.string.ada_like_zero_talkback)
        77 -> app.resources.getString(R.string.ada_like_count_talkback)
        78 -> app.resources.getString(R.string.ada_like_count_talkback_plural)
        79 -> app.resources.getString(R.string.unlike)
        80 -> app.resources.getString(R.string.like)
        81 -> app.resources.getString(R.string.ada_pill)
        82 -> app.resources.getString(R.string.nutrition)
        83 -> app.resources.getString(R.string.training)
        84 -> app.resources.getString(R.string.recovery)
        85 -> app.resources.getString(R.string.club_related)
        86 -> app.resources.getString(R.string.add_an_answer_hint)
        87 -> app.resources.getString(R.string.show_more)
        // Ordinals 88 to 91 supply the title, body, retry and dismiss texts of one error dialog.
        // The four must stay adjacent and in this order to line up with the SDK's keys.
        88 -> app.resources.getString(R.string.error_dialog_title)
        89 -> app.resources.getString(R.string.error_dialog_body)
        90 -> app.resources.getString(R.string.error_dialog_retry)
        91 -> app.resources.getString(R.string.error_dialog_dismiss)
        92 -> app.resources.getString(R.string.ada_unlike)
        93 -> app.resources.getString(R.string.ada_like)
        94 -> app.resources.getString(R.string.ada_open_coach_details)
        95 -> app.resources.getString(R.string.ada_open_category_questions)
        96 -> app.resources.getString(R.string.ada_share)
        97 -> app.resources.getString(R.string.ada_open_author_details)
        // Ordinals 98 and 99 describe the captions state as on and off. Ordinals 100 and 101 are
        // the matching actions in the opposite order, disable and then enable, so swapping either
        // pair mislabels the control.
        98 -> app.resources.getString(R.string.ada_closed_captions_on)
        99 -> app.resources.getString(R.string.ada_closed_captions_off)
        100 -> app.resources.getString(R.string.ada_action_disable_close_captions)
        101 -> app.resources.getString(R.string.ada_action_enable_close_captions)
        102 -> app.resources.getString(R.string.collective_noun_for_answered_by)
        103 -> app.resources.getString(R.string.ada_button)
        104 -> app.resources.getString(R.string.ada_comment)
        105 -> app.resources.getString(R.string.ada_you_liked_this)
        106 -> app.resources.getString(R.string.coaching_just_for_you)
        107 -> app.resources.getString(R.string.ada_open_reel)
        108 -> app.resources.getString(R.string.ada_videos)
        109 -> app.resources.getString(R.string.ada_action_open_question)
        110 -> app.resources.getString(R.string.ada_unanswered_question)
        111 -> app.resources.getString(R.string.ada_action_swipe_to_dismiss)
        112 -> app.resources.getString(R.string.ada_more_options)
        // Ordinal 113 is the last one mapped. A LocalizationKey with ordinal 114 or higher, such
        // as a constant added to the enum without a branch here, falls to the else branch and
        // throws NoWhenBranchMatchedException instead of returning text.
        113 -> app.resources.getString(R.string.ada_action_more_options)
        else -> throw NoWhenBranchMatchedException()
    }
}

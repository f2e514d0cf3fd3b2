/*
 * Lists the text keys of the community screens as an enum, each constant paired with a fixed
 * snake_case string held in key. Entries fall into loose groups: labels and buttons, relative-time
 * units, TalkBack content descriptions for comments and likes, an error dialog, and many entries
 * whose names begin with Ada. The key string is the only data each constant carries.
 */
package com.norvorio.community.config

/**
 * Each key string here is distinct and is mostly the constant name in snake_case. The enum itself
 * does not check that keys are unique, so a duplicated string would give two constants the same
 * key.
 */
enum class LocalizationKey(val key: String) {
    ExpertAnswerBy("expert_answer_by"),
    AnsweredBy("answered_by"),
    AdaClose("ada_close"),
    Cancel("cancel"),
    ExpertCoaches("expert_coaches"),
    By("by"),
    NutritionQuestions("nutrition_questions"),
    PendingApprovalLabel("pending_approval_label"),

    /**
     * Each time unit from year down to minute comes as a singular and a _plural pair, so code
     * choosing a form must pick one of the two constants by count. JustNow stands apart with no
     * plural.
     */
    TimeUnitYear("time_unit_year"),
    TimeUnitYearPlural("time_unit_year_plural"),
    TimeUnitMonth("time_unit_month"),
    TimeUnitMonthPlural("time_unit_month_plural"),
    TimeUnitWeek("time_unit_week"),
    TimeUnitWeekPlural("time_unit_week_plural"),
    TimeUnitDay("time_unit_day"),
    TimeUnitDayPlural("time_unit_day_plural"),
    TimeUnitHour("time_unit_hour"),
    TimeUnitHourPlural("time_unit_hour_plural"),
    TimeUnitMinute("time_unit_minute"),
    TimeUnitMinutePlural("time_unit_minute_plural"),
    JustNow("just_now"),

    AdaProfilePictureOf("ada_profile_picture_of"),
    FlagAsInappropriate("flag_as_inappropriate"),
    FlagResponseDialogTitle("flag_response_dialog_title"),
    FlagResponseDialogBody("flag_response_dialog_body"),
    BeTheFirstToAnswerWithDots("be_the_first_to_answer_with_dots"),
    PostButton("post_button"),
    AdaBack("ada_back"),
    LeaveACommentHint("leave_a_comment_hint"),

    SendButton("send_button"),

    PostQuestionDialogTitle("post_question_dialog_title"),
    PostAnswerDialogBody("post_answer_dialog_body"),
    TrendingTitle("trending_title"),
    TagForMe("tag_for_me"),
    TagTraining("tag_training"),
    TagNutrition("tag_nutrition"),
    TagRecovery("tag_recovery"),
    TagUnanswered("tag_unanswered"),
    TagMyQuestions("tag_my_questions"),
    AllExpertCoaches("all_expert_coaches"),
    NotAvailable("not_available"),
    ItIsNotYou("it_is_not_you"),
    SomethingWentWrong("something_went_wrong"),
    UnansweredCaptionTitle("unanswered_caption_title"),
    ExploreMoreQuestions("explore_more_questions"),
    SubmittingQuestion("submitting_question"),
    SubmitQuestion("submit_question"),

    AdaLikeTapAction("ada_like_tap_action"),
    Activate("activate"),

    AskedBy("asked_by"),
    Ago("ago"),
    BeTheFirstToAnswer("be_the_first_to_answer"),

    Ok("ok"),

    AdaFullScreenReelMuted("ada_full_screen_reel_muted"),
    AdaFullScreenReel("ada_full_screen_reel"),

    YourQuestion("your_question"),
    Description("description"),
    Category("category"),
    Tags("tags"),
    SearchPlaceholder("search_placeholder"),

    SearchWaitForInput("search_wait_for_input"),

    SearchNoResults("search_no_results"),

    AddAQuestion("add_a_question"),

    AddTagBtnLabel("add_tag_btn_label"),

    AllTags("all_tags"),

    // ── TalkBack comment content descriptions ─────────────────────────────────
    AdaCommentZeroTalkback("ada_comment_zero_talkback"),

    AdaCommentCountTalkback("ada_comment_count_talkback"),

    AdaCommentCountTalkbackPlural("ada_comment_count_talkback_plural"),

    SeeAllTags("see_all_tags"),
    Specialty("specialty"),
    Answers("answers"),
    AnswerBy("answer_by"),

    TrendingQuestions("trending_questions"),
    YouAreOffline("you_are_offline"),
    CheckInternetConnectionTryAgain("check_internet_connection_try_again"),
    TapToRetry("tap_to_retry"),

    // ── TalkBack like content descriptions ────────────────────────────────────
    AdaLikeZeroTalkback("ada_like_zero_talkback"),

    AdaLikeCountTalkback("ada_like_count_talkback"),

    AdaLikeCountTalkbackPlural("ada_like_count_talkback_plural"),

    Unlike("unlike"),
    Like("like"),
    AdaPill("ada_pill"),
    Nutrition("nutrition"),
    Training("training"),
    Recovery("recovery"),
    ClubRelated("club_related"),

    AddAnAnswerHint("add_an_answer_hint"),

    ShowMore("show_more"),

    // ── Error dialog ──────────────────────────────────────────────────────────
    ErrorDialogTitle("error_dialog_title"),
    ErrorDialogBody("error_dialog_body"),
    ErrorDialogRetry("error_dialog_retry"),
    ErrorDialogDismiss("error_dialog_dismiss"),
    AdaUnlike("ada_unlike"),
    AdaLike("ada_like"),
    AdaOpenCoachDetails("ada_open_coach_details"),
    AdaOpenCategoryQuestions("ada_open_category_questions"),
    AdaShare("ada_share"),
    /**
     * Its key string is ada_open_author_questions, which does not follow the constant name the way
     * the other entries do. Searching by either spelling finds only one of them.
     */
    AdaOpenAuthorDetails("ada_open_author_questions"),
    AdaClosedCaptionsOn("ada_closed_captions_on"),
    AdaClosedCaptionsOff("ada_closed_captions_off"),
    AdaActionDisableCloseCaptions("ada_action_disable_close_captions"),
    AdaActionEnableCloseCaptions("ada_action_enable_close_captions"),
    CollectiveNounForAnsweredBy("collective_noun_for_answered_by"),
    AdaButton("ada_button"),
    AdaComment("ada_comment"),
    AdaYouLikedThis("ada_you_liked_this"),
    CoachingJustForYou("coaching_just_for_you"),
    AdaOpenReel("ada_open_reel"),
    AdaVideos("ada_videos"),
    AdaActionOpenQuestion("ada_action_open_question"),
    AdaUnansweredQuestion("ada_unanswered_question"),
    AdaActionSwipeToDismiss("ada_action_swipe_to_dismiss"),
    AdaMoreOptions("ada_more_options"),
    /**
     * The semicolon closes the entry list. It is optional while no members follow, but any
     * function or property added to the enum must come after it.
     */
    AdaActionMoreOptions("ada_action_more_options");
}

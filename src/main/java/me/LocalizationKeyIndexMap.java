/*
 * Builds three lookup tables, one for each of three separate LocalizationKey enums (in the
 * programenginesdk.config, community.config and oblania.config packages), that turn a constant's
 * ordinal into a case number starting at 1. Each table is an int array as long as its enum, filled
 * once during class initialization by independent assignments, one per named constant, and then
 * stored in a public static final field. A lookup is table[key.ordinal()]. A listed constant
 * yields its number, while a constant not listed, or absent from the enum loaded at run time,
 * yields 0. The tables share no state and are filled in that order.
 */
package me;

import com.norvorio.programenginesdk.config.LocalizationKey;

/**
 * Holds no instance state, only the three static arrays. They are complete before any caller can
 * read them, because the JVM finishes the static initializer before other code sees this class's
 * static fields. The JVM also runs that initializer at most once, even when several threads reach
 * the class at the same moment.
 */
public final class LocalizationKeyIndexMap {
    /**
     * Case numbers for the programenginesdk.config enum, the only LocalizationKey imported here,
     * indexed by its ordinals. Assigned values run from 1 to 154 in the order the initializer
     * writes them. Slots follow the enum's own declaration order, so the array is not sorted by
     * case number. final fixes only the reference: any write to an element changes the answer of
     * every later lookup through this field.
     */
    public static final int[] $SwitchMap$com$norvorio$programenginesdk$config$LocalizationKey;
    /**
     * Case numbers for the community.config enum, indexed by that enum's ordinals, with assigned
     * values 1 to 114. An ordinal taken from one enum must never index another enum's table. The
     * lengths can differ, so the index may fall outside this array, and even a slot that exists
     * holds an unrelated number.
     */
    public static final int[] $SwitchMap$com$norvorio$community$config$LocalizationKey;
    /**
     * Case numbers for the oblania.config enum, indexed by its ordinals, with assigned values 1 to
     * 94. This field is assigned last, after the other two tables are complete, although filling
     * one table never reads another.
     */
    public static final int[] $SwitchMap$com$norvorio$oblania$config$LocalizationKey;

    // Maps each enum ordinal to its switch case number; constants missing at runtime are skipped.
    static {
        // values() returns one element per constant of the enum as loaded at run time, so the
        // length always covers every ordinal and ordinal() never indexes past the end. A new int
        // array starts as all zeros, which is why case numbers begin at 1: zero stays the answer
        // for any constant that gets no assignment. Only NoSuchFieldError is caught below, so if
        // the enum class itself cannot be loaded, the error from values() escapes and this class
        // fails to initialize.
        int[] programEngineIndices = new int[LocalizationKey.values().length];

        // Each assignment sits in its own try so that one missing constant leaves only its own
        // slot at zero. If a single try wrapped the whole run, the first NoSuchFieldError would
        // skip every assignment after it and leave all later constants at zero too. The error is
        // raised when the loaded enum class has no static field for the named constant.
        try {
            // Worked case: if TodaysTasks has ordinal 7 in the loaded enum, slot 7 becomes 1, and
            // a lookup with TodaysTasks.ordinal() returns 1. Numbers are tied to names, not
            // positions. Reordering the enum changes which slots are written but not the number
            // each name yields, because ordinal() is called at run time.
            programEngineIndices[LocalizationKey.TodaysTasks.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            // Case numbers rise by one per statement: LogActivity gets 2 and LogWeight gets 3. A
            // name's number depends only on how many assignments come before it. Inserting a
            // statement in the middle renumbers every later name, while appending one at the end
            // leaves all existing numbers unchanged.
            programEngineIndices[LocalizationKey.LogActivity.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.LogWeight.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            // Cancel receives 4 here. The community table also gives its own Cancel the value 4,
            // but only because both sit fourth in their runs. The two arrays are separate, and
            // nothing keeps their numbers in step.
            programEngineIndices[LocalizationKey.Cancel.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.RemainingButtonTitle.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.Done.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.RecommendedBy.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.CreatedBy.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.Equipment.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.WorkoutPreview.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            // Each gets 11 and is the only assignment for that name, so every name appears at most
            // once in this run. A duplicate statement for the same name would simply overwrite the
            // earlier value in the same slot.
            programEngineIndices[LocalizationKey.Each.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.ComingSoonTitle1.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.ComingSoonTitle2.ordinal()] = 13;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.ComingSoonTitle3.ordinal()] = 14;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.ComingSoonSubtitle.ordinal()] = 15;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.GoBackForNow.ordinal()] = 16;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.MarkCompleted.ordinal()] = 17;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AlternativeWorkoutsTitle.ordinal()] = 18;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            // The Ada-prefixed names here take 19 through 29 in an unbroken run, but the numbering
            // does not group by prefix. AdaOpenImage later gets 34, just after WorkoutStartTime at
            // 33, because numbers follow statement order only.
            programEngineIndices[LocalizationKey.AdaCloseVideo.ordinal()] = 19;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AdaSelectedDateIs.ordinal()] = 20;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AdaChoose.ordinal()] = 21;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AdaMarkAsDone.ordinal()] = 22;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AdaMarkAsNotDone.ordinal()] = 23;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AdaTipImage.ordinal()] = 24;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AdaTapToCloseImage.ordinal()] = 25;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AdaEdit.ordinal()] = 26;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AdaWorkoutDone.ordinal()] = 27;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AdaWorkoutNotDone.ordinal()] = 28;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AdaVideoFor.ordinal()] = 29;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            // WorkoutDuration through WorkoutStartTime take 30 to 33. A lookup for any of them
            // returns one of these values only if this assignment ran without error; otherwise it
            // returns 0.
            programEngineIndices[LocalizationKey.WorkoutDuration.ordinal()] = 30;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.WorkoutIntensity.ordinal()] = 31;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.WorkoutLocation.ordinal()] = 32;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.WorkoutStartTime.ordinal()] = 33;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AdaOpenImage.ordinal()] = 34;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.BodyFocus.ordinal()] = 35;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            // No is numbered before Yes (36, then 37) because that is the statement order. These
            // values say nothing about the two constants' ordinals or their order inside the enum.
            programEngineIndices[LocalizationKey.No.ordinal()] = 36;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.Yes.ordinal()] = 37;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AppointmentPTorFCTitle.ordinal()] = 38;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AppointmentCardDescription.ordinal()] = 39;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AppointmentCardDescriptionWithoutCoach.ordinal()] = 40;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AppointmentDetailsAddedBy.ordinal()] = 41;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AppointmentDetailsCoachedBy.ordinal()] = 42;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AppointmentDetailsDefaultCoach.ordinal()] = 43;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AppointmentDetailsTime.ordinal()] = 44;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AppointmentDetailsLocation.ordinal()] = 45;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AppointmentDetailsDuration.ordinal()] = 46;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            // The appointment detail names occupy 41 to 51 in sequence. Adding another such name
            // in this run would push every number from here to 154 up by one.
            programEngineIndices[LocalizationKey.AppointmentDetailsStartTimeFormat.ordinal()] = 47;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AppointmentDetailsDidNotComplete.ordinal()] = 48;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AppointmentDetailsRemoveWorkout.ordinal()] = 49;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AppointmentDetailsCoachDetails.ordinal()] = 50;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AppointmentDetailsGymStaff.ordinal()] = 51;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.RemoveWorkoutDialogTitle.ordinal()] = 52;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.RemoveWorkoutDialogText.ordinal()] = 53;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.Gym.ordinal()] = 54;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.WorkoutSummary.ordinal()] = 55;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.ExerciseDetails.ordinal()] = 56;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.DoneCustomizingWorkout.ordinal()] = 57;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AddCustomWorkout.ordinal()] = 58;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.ExerciseLabelSetsAbbr.ordinal()] = 59;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.ExerciseLabelDurationSecondAbbr.ordinal()] = 60;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.ExerciseLabelDurationMinuteAbbr.ordinal()] = 61;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.ExerciseLabelRepetitionsAbbr.ordinal()] = 62;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.ShowMoreText.ordinal()] = 63;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.ExerciseLabelRest.ordinal()] = 64;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.ExerciseLabelIncline.ordinal()] = 65;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.RateTaskTitleWorkoutComplete.ordinal()] = 66;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.RateTaskTitleCongrats.ordinal()] = 67;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.RateTaskHelpUsImprove.ordinal()] = 68;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.RateTaskDidYouEnjoyTheWorkout.ordinal()] = 69;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.RateTaskRequired.ordinal()] = 70;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.RateTaskHowDifficultWasTheWorkout.ordinal()] = 71;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.RateTaskTooEasy.ordinal()] = 72;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.RateTaskJustRight.ordinal()] = 73;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.RateTaskTooHard.ordinal()] = 74;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.RateTaskSave.ordinal()] = 75;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            // ErrorDialogTitle through ErrorDialogDismiss take 76 to 79 here. The same four names
            // are 89 to 92 in the community table and 1 to 4 in the oblania table. A value read
            // from one table therefore has meaning only against that table's numbering.
            programEngineIndices[LocalizationKey.ErrorDialogTitle.ordinal()] = 76;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.ErrorDialogBody.ordinal()] = 77;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.ErrorDialogRetry.ordinal()] = 78;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.ErrorDialogDismiss.ordinal()] = 79;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            // ExerciseLabelSetAbbr gets 80, separate from ExerciseLabelSetsAbbr at 59. Names this
            // close are still different constants with their own ordinals, so each needs its own
            // assignment to get a non-zero value.
            programEngineIndices[LocalizationKey.ExerciseLabelSetAbbr.ordinal()] = 80;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AdaOpenTheWorkoutDetails.ordinal()] = 81;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AdaCreateCustomWorkout.ordinal()] = 82;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AdaOpenTheWorkoutSummary.ordinal()] = 83;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.Minutes.ordinal()] = 84;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            // AdaClose gets 85 in this table but 3 in the community table. The names match, but
            // the enums, their ordinals and their case numbers are all separate. A lookup must use
            // the array that belongs to the enum its key came from.
            programEngineIndices[LocalizationKey.AdaClose.ordinal()] = 85;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.Workout.ordinal()] = 86;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AdaCreateWorkoutPreview.ordinal()] = 87;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AdaGenerateWorkoutUpdates.ordinal()] = 88;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AdaExpandDescription.ordinal()] = 89;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AdaCollapseDescription.ordinal()] = 90;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AdaWorkoutDetails.ordinal()] = 91;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AdaCustomizeWorkout.ordinal()] = 92;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AdaOpenWorkoutCustomizer.ordinal()] = 93;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AdaWorkoutSection.ordinal()] = 94;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AdaExercise.ordinal()] = 95;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AdaOpenExercisePreview.ordinal()] = 96;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AdaSeeNextWeek.ordinal()] = 97;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AdaSeePreviousWeek.ordinal()] = 98;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AdaExerciseVideoPlayerDescription.ordinal()] = 99;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            // Values pass 100 here with no special handling. An int element holds any of these
            // case numbers, and the highest in this table is 154.
            programEngineIndices[LocalizationKey.AdaRatingSelected.ordinal()] = 100;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AdaActionRatingSelect.ordinal()] = 101;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AdaActionsSaveSeeSummary.ordinal()] = 102;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AdaRatingSaveNotEnabled.ordinal()] = 103;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AdaWorkoutNotLiked.ordinal()] = 104;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AdaWorkoutLiked.ordinal()] = 105;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AdaActionUnlike.ordinal()] = 106;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AdaActionLike.ordinal()] = 107;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AdaActionCollapseTheExerciseCard.ordinal()] = 108;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AdaActionExpandTheExerciseCard.ordinal()] = 109;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            // CustomizerSectionType through CustomizerSectionBodyFocus take 110 to 113, and the
            // three CustomizerType names follow at 114 to 116. Like every entry, these hold only
            // when the named constant exists in the loaded enum.
            programEngineIndices[LocalizationKey.CustomizerSectionType.ordinal()] = 110;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.CustomizerSectionEquipment.ordinal()] = 111;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.CustomizerSectionProgram.ordinal()] = 112;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.CustomizerSectionBodyFocus.ordinal()] = 113;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.CustomizerTypeCardio.ordinal()] = 114;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.CustomizerTypeStrength.ordinal()] = 115;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.CustomizerTypeRecovery.ordinal()] = 116;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.OpenPdf.ordinal()] = 117;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.HistoryButtonTitle.ordinal()] = 118;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.RepeatDialogTitle.ordinal()] = 119;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.RepeatDialogNote.ordinal()] = 120;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.RepeatDialogConfirm.ordinal()] = 121;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            // Paired names alternate: RepeatDialogConfirm 121, AdaRepeatDialogConfirm 122,
            // RepeatDialogCancel 123, AdaRepeatDialogCancel 124. Each member of a pair gets its
            // own number, so a lookup for one never returns the other's value.
            programEngineIndices[LocalizationKey.AdaRepeatDialogConfirm.ordinal()] = 122;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.RepeatDialogCancel.ordinal()] = 123;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AdaRepeatDialogCancel.ordinal()] = 124;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.ActionPreviousWeek.ordinal()] = 125;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.ActionNextWeek.ordinal()] = 126;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.CompletedOn.ordinal()] = 127;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.ExercisesIncomplete.ordinal()] = 128;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AdaShowingWeekFrom.ordinal()] = 129;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AdaShowingWeekTo.ordinal()] = 130;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.WorkoutCreating.ordinal()] = 131;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.DeleteWorkout.ordinal()] = 132;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AdaWorkoutMenu.ordinal()] = 133;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AdaWorkoutMenuAction.ordinal()] = 134;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.DeleteTask.ordinal()] = 135;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AdaTaskMenu.ordinal()] = 136;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AdaTaskMenuAction.ordinal()] = 137;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.DeleteFailedErrorMessage.ordinal()] = 138;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            // The delete confirmation names take 139 to 150, in the same alternating
            // plain-then-Ada pattern used for the repeat dialog. Cancel comes before Confirm
            // within each group, so, for example, DeleteTaskConfirmationDialogCancel is 147 and
            // DeleteTaskConfirmationDialogConfirm is 149.
            programEngineIndices[LocalizationKey.DeleteWorkoutConfirmationDialogTitle.ordinal()] = 139;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.DeleteWorkoutConfirmationDialogSubtitle.ordinal()] = 140;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.DeleteWorkoutConfirmationDialogCancel.ordinal()] = 141;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AdaDeleteWorkoutConfirmationDialogCancel.ordinal()] = 142;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.DeleteWorkoutConfirmationDialogConfirm.ordinal()] = 143;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AdaDeleteWorkoutConfirmationDialogConfirm.ordinal()] = 144;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.DeleteTaskConfirmationDialogTitle.ordinal()] = 145;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.DeleteTaskConfirmationDialogSubtitle.ordinal()] = 146;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.DeleteTaskConfirmationDialogCancel.ordinal()] = 147;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AdaDeleteTaskConfirmationDialogCancel.ordinal()] = 148;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.DeleteTaskConfirmationDialogConfirm.ordinal()] = 149;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.AdaDeleteTaskConfirmationDialogConfirm.ordinal()] = 150;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.ThisWeekWorkouts.ordinal()] = 151;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.NoWorkoutsForThisWeek.ordinal()] = 152;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            programEngineIndices[LocalizationKey.NoTasksForToday.ordinal()] = 153;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            // Last assignment in this table, giving NoTasksForThisDay the value 154, the highest
            // program-engine case number. At most 154 slots become non-zero, and any other
            // constants the enum may have keep 0. A name appended after this one would take 155.
            programEngineIndices[LocalizationKey.NoTasksForThisDay.ordinal()] = 154;
        } catch (NoSuchFieldError ignored) {
        }

        // The field is assigned only after every attempt above has run, so it never refers to a
        // partly filled array. Because the field is final, this is the only assignment it ever
        // receives.
        $SwitchMap$com$norvorio$programenginesdk$config$LocalizationKey = programEngineIndices;

        // Sized from the community enum through its fully qualified name, because the unqualified
        // LocalizationKey in this class means the program-engine enum. This length does not depend
        // on the first table's: if this enum has, say, 120 constants, this array has 120 slots,
        // whatever the first one's length.
        int[] communityIndices = new int[com.norvorio.community.config.LocalizationKey.values().length];

        try {
            // Numbering restarts at 1 for this table: ExpertAnswerBy gets 1 even though
            // TodaysTasks also holds 1 in the program-engine table. Each table is a separate
            // number space, and a missing constant here is skipped the same way as in the first
            // table.
            communityIndices[com.norvorio.community.config.LocalizationKey.ExpertAnswerBy.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.AnsweredBy.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            // AdaClose gets 3 here against 85 in the program-engine table. Indexing this array
            // with the program-engine AdaClose ordinal would read whatever community constant
            // shares that position, or fail if the position is past this array's end.
            communityIndices[com.norvorio.community.config.LocalizationKey.AdaClose.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.Cancel.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.ExpertCoaches.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.By.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.NutritionQuestions.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.PendingApprovalLabel.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            // TimeUnitYear through TimeUnitMinutePlural take 9 to 20, each singular placed
            // directly before its plural. Each singular value is therefore odd and its plural the
            // next even number: TimeUnitDay is 15 and TimeUnitDayPlural is 16.
            communityIndices[com.norvorio.community.config.LocalizationKey.TimeUnitYear.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.TimeUnitYearPlural.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.TimeUnitMonth.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.TimeUnitMonthPlural.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.TimeUnitWeek.ordinal()] = 13;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.TimeUnitWeekPlural.ordinal()] = 14;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.TimeUnitDay.ordinal()] = 15;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.TimeUnitDayPlural.ordinal()] = 16;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.TimeUnitHour.ordinal()] = 17;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.TimeUnitHourPlural.ordinal()] = 18;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.TimeUnitMinute.ordinal()] = 19;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.TimeUnitMinutePlural.ordinal()] = 20;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.JustNow.ordinal()] = 21;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.AdaProfilePictureOf.ordinal()] = 22;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.FlagAsInappropriate.ordinal()] = 23;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.FlagResponseDialogTitle.ordinal()] = 24;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.FlagResponseDialogBody.ordinal()] = 25;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.BeTheFirstToAnswerWithDots.ordinal()] = 26;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.PostButton.ordinal()] = 27;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.AdaBack.ordinal()] = 28;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.LeaveACommentHint.ordinal()] = 29;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.SendButton.ordinal()] = 30;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.PostQuestionDialogTitle.ordinal()] = 31;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.PostAnswerDialogBody.ordinal()] = 32;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.TrendingTitle.ordinal()] = 33;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            // TagForMe through TagMyQuestions take 34 to 39. The tag names are separate constants
            // from Nutrition, Training and Recovery, which later get 83 to 85, so TagNutrition at
            // 36 and Nutrition at 83 never share a value.
            communityIndices[com.norvorio.community.config.LocalizationKey.TagForMe.ordinal()] = 34;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.TagTraining.ordinal()] = 35;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.TagNutrition.ordinal()] = 36;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.TagRecovery.ordinal()] = 37;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.TagUnanswered.ordinal()] = 38;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.TagMyQuestions.ordinal()] = 39;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.AllExpertCoaches.ordinal()] = 40;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.NotAvailable.ordinal()] = 41;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.ItIsNotYou.ordinal()] = 42;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.SomethingWentWrong.ordinal()] = 43;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.UnansweredCaptionTitle.ordinal()] = 44;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.ExploreMoreQuestions.ordinal()] = 45;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.SubmittingQuestion.ordinal()] = 46;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.SubmitQuestion.ordinal()] = 47;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.AdaLikeTapAction.ordinal()] = 48;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.Activate.ordinal()] = 49;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.AskedBy.ordinal()] = 50;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.Ago.ordinal()] = 51;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            // BeTheFirstToAnswer gets 52, distinct from BeTheFirstToAnswerWithDots at 26. Similar
            // names are still different constants with their own ordinals.
            communityIndices[com.norvorio.community.config.LocalizationKey.BeTheFirstToAnswer.ordinal()] = 52;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.Ok.ordinal()] = 53;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.AdaFullScreenReelMuted.ordinal()] = 54;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.AdaFullScreenReel.ordinal()] = 55;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.YourQuestion.ordinal()] = 56;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.Description.ordinal()] = 57;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.Category.ordinal()] = 58;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.Tags.ordinal()] = 59;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.SearchPlaceholder.ordinal()] = 60;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.SearchWaitForInput.ordinal()] = 61;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.SearchNoResults.ordinal()] = 62;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.AddAQuestion.ordinal()] = 63;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.AddTagBtnLabel.ordinal()] = 64;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.AllTags.ordinal()] = 65;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            // The comment talkback names take 66 to 68 in zero, count, plural order. The like
            // talkback names later repeat that pattern at 77 to 79, so each zero, single and
            // plural form has its own number.
            communityIndices[com.norvorio.community.config.LocalizationKey.AdaCommentZeroTalkback.ordinal()] = 66;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.AdaCommentCountTalkback.ordinal()] = 67;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.AdaCommentCountTalkbackPlural.ordinal()] = 68;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.SeeAllTags.ordinal()] = 69;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.Specialty.ordinal()] = 70;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.Answers.ordinal()] = 71;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.AnswerBy.ordinal()] = 72;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.TrendingQuestions.ordinal()] = 73;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.YouAreOffline.ordinal()] = 74;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.CheckInternetConnectionTryAgain.ordinal()] = 75;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.TapToRetry.ordinal()] = 76;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.AdaLikeZeroTalkback.ordinal()] = 77;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.AdaLikeCountTalkback.ordinal()] = 78;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.AdaLikeCountTalkbackPlural.ordinal()] = 79;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.Unlike.ordinal()] = 80;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.Like.ordinal()] = 81;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.AdaPill.ordinal()] = 82;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.Nutrition.ordinal()] = 83;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.Training.ordinal()] = 84;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.Recovery.ordinal()] = 85;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.ClubRelated.ordinal()] = 86;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.AddAnAnswerHint.ordinal()] = 87;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.ShowMore.ordinal()] = 88;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            // The four error dialog names take 89 to 92 here, against 76 to 79 in the
            // program-engine table and 1 to 4 in the oblania table.
            communityIndices[com.norvorio.community.config.LocalizationKey.ErrorDialogTitle.ordinal()] = 89;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.ErrorDialogBody.ordinal()] = 90;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.ErrorDialogRetry.ordinal()] = 91;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.ErrorDialogDismiss.ordinal()] = 92;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            // AdaUnlike comes before AdaLike here, at 93 and 94. The oblania table numbers them
            // the other way round, AdaLike 70 and AdaUnlike 71, which shows again that each
            // table's order is set only by its own statements.
            communityIndices[com.norvorio.community.config.LocalizationKey.AdaUnlike.ordinal()] = 93;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.AdaLike.ordinal()] = 94;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.AdaOpenCoachDetails.ordinal()] = 95;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.AdaOpenCategoryQuestions.ordinal()] = 96;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.AdaShare.ordinal()] = 97;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.AdaOpenAuthorDetails.ordinal()] = 98;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.AdaClosedCaptionsOn.ordinal()] = 99;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.AdaClosedCaptionsOff.ordinal()] = 100;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            // AdaActionDisableCloseCaptions gets 101 and AdaActionEnableCloseCaptions gets 102,
            // just after the captions-on and captions-off names at 99 and 100. All four are
            // separate slots.
            communityIndices[com.norvorio.community.config.LocalizationKey.AdaActionDisableCloseCaptions.ordinal()] = 101;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.AdaActionEnableCloseCaptions.ordinal()] = 102;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.CollectiveNounForAnsweredBy.ordinal()] = 103;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.AdaButton.ordinal()] = 104;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.AdaComment.ordinal()] = 105;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.AdaYouLikedThis.ordinal()] = 106;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.CoachingJustForYou.ordinal()] = 107;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.AdaOpenReel.ordinal()] = 108;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.AdaVideos.ordinal()] = 109;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.AdaActionOpenQuestion.ordinal()] = 110;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.AdaUnansweredQuestion.ordinal()] = 111;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.AdaActionSwipeToDismiss.ordinal()] = 112;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            communityIndices[com.norvorio.community.config.LocalizationKey.AdaMoreOptions.ordinal()] = 113;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            // Last community assignment, giving AdaActionMoreOptions the highest value, 114. The
            // next appended name would take 115.
            communityIndices[com.norvorio.community.config.LocalizationKey.AdaActionMoreOptions.ordinal()] = 114;
        } catch (NoSuchFieldError ignored) {
        }

        // Published only after all community attempts have run. The program-engine field was
        // already set, so both tables are in place before the oblania table is begun.
        $SwitchMap$com$norvorio$community$config$LocalizationKey = communityIndices;

        // Sized from the oblania enum through its fully qualified name. This array's slots line up
        // only with that enum's ordinals, and its length is independent of the other two tables'.
        int[] oblaNiaIndices = new int[com.norvorio.oblania.config.LocalizationKey.values().length];

        try {
            // Numbering restarts at 1 again. ErrorDialogTitle here is 1, while the same name is 76
            // and 89 in the other two tables.
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.ErrorDialogTitle.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.ErrorDialogBody.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.ErrorDialogRetry.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.ErrorDialogDismiss.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.ActionStart.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.ActionDone.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.ActionLog.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.ActionUndoLog.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.ActionDeleteSet.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.ActionCancel.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.ActionLogSet.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.ActionStartSet.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.ActionSkipRest.ordinal()] = 13;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.ActionLogged.ordinal()] = 14;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.LabelRest.ordinal()] = 15;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.ActionEndWorkout.ordinal()] = 16;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.LabelRecommendedBy.ordinal()] = 17;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.ActionReplace.ordinal()] = 18;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.WorkoutCompleted.ordinal()] = 19;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.ConfirmReplaceExercise.ordinal()] = 20;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.WarningReplaceExercise.ordinal()] = 21;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.ActionConfirmReplace.ordinal()] = 22;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.ActionDismissReplace.ordinal()] = 23;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.ConfirmFinishWorkout.ordinal()] = 24;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.WarningFinishWorkout.ordinal()] = 25;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.ActionConfirmFinishWorkout.ordinal()] = 26;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            // The finish-workout and discard names alternate plain and Ada forms:
            // ActionConfirmFinishWorkout 26, AdaActionConfirmFinishWorkout 27,
            // ActionDismissFinishWorkout 28, AdaActionDismissFinishWorkout 29, and the discard
            // pair takes 30 and 31.
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.AdaActionConfirmFinishWorkout.ordinal()] = 27;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.ActionDismissFinishWorkout.ordinal()] = 28;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.AdaActionDismissFinishWorkout.ordinal()] = 29;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.ActionDiscardWorkout.ordinal()] = 30;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.AdaActionDiscardWorkout.ordinal()] = 31;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.PercentIncline.ordinal()] = 32;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.RepetitionsAbbr.ordinal()] = 33;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            // AdaActionConfirmReplace gets 34, not a number next to ActionConfirmReplace at 22,
            // unlike the finish-workout pairs. The numbering follows statement order only, so
            // related names need not have adjacent values.
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.AdaActionConfirmReplace.ordinal()] = 34;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.AdaActionDismissReplace.ordinal()] = 35;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.LabelRepetitions.ordinal()] = 36;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.LabelTimeHour.ordinal()] = 37;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.LabelTimeMinute.ordinal()] = 38;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.LabelTimeSecond.ordinal()] = 39;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.LabelIncline.ordinal()] = 40;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.LabelListMode.ordinal()] = 41;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.PrescriptionRemaining.ordinal()] = 42;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.AddSet.ordinal()] = 43;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.PrescriptionDone.ordinal()] = 44;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            // PauseLabel and PlayLabel take 45 and 46, while AdaResume and AdaPause later take 51
            // and 52. These are four separate constants, and a lookup for one never returns
            // another's value.
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.PauseLabel.ordinal()] = 45;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.PlayLabel.ordinal()] = 46;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.AdaMedia.ordinal()] = 47;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.AdaList.ordinal()] = 48;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.AdaToggleModeDescription.ordinal()] = 49;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.AdaListFooterDescription.ordinal()] = 50;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.AdaResume.ordinal()] = 51;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.AdaPause.ordinal()] = 52;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.AdaEndWorkout.ordinal()] = 53;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.AdaLogged.ordinal()] = 54;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.AdaExerciseCardCta.ordinal()] = 55;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.AdaSelect.ordinal()] = 56;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            // AdaWorkoutSection gets 57 here but 94 in the program-engine table. AdaExercise
            // likewise gets 59 here against 95 there. The lookup must pick the array by the key's
            // enum type, not by its name.
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.AdaWorkoutSection.ordinal()] = 57;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.AdaCaloriesBurned.ordinal()] = 58;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.AdaExercise.ordinal()] = 59;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.AdaSelectedLabel.ordinal()] = 60;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.AdaStartedLabel.ordinal()] = 61;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.AdaCompletedLabel.ordinal()] = 62;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.AdaInactiveLabel.ordinal()] = 63;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.AdaWorkoutTimer.ordinal()] = 64;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.AdaHour.ordinal()] = 65;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            // AdaMinutes at 66 and AdaMinute at 67 are distinct constants with distinct numbers,
            // placed between AdaHour at 65 and AdaSeconds at 68.
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.AdaMinutes.ordinal()] = 66;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.AdaMinute.ordinal()] = 67;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.AdaSeconds.ordinal()] = 68;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.AdaAddSet.ordinal()] = 69;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            // AdaLike gets 70 here against 94 in the community table, the third table to hold a
            // constant with this name.
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.AdaLike.ordinal()] = 70;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.AdaUnlike.ordinal()] = 71;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.AdaLikeExercise.ordinal()] = 72;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.AdaUnlikeExercise.ordinal()] = 73;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.AdaLikeExerciseAction.ordinal()] = 74;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.AdaReplace.ordinal()] = 75;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.LabelAlternativeExercises.ordinal()] = 76;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.SwapEquipmentHarder.ordinal()] = 77;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.SwapEquipmentEasier.ordinal()] = 78;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.SwapEquipmentOriginal.ordinal()] = 79;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.SwapEquipmentEquivalent.ordinal()] = 80;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.EditExercisePrescription.ordinal()] = 81;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.EditLoggedExercise.ordinal()] = 82;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.ExerciseTimer.ordinal()] = 83;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.InactiveExercise.ordinal()] = 84;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.GenerateWorkoutUpdates.ordinal()] = 85;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.EditExerciseTumbler.ordinal()] = 86;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.AdaCoachNotesFrom.ordinal()] = 87;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            // LeftSideExercise and RightSideExercise take 88 and 89, and their abbreviated forms
            // follow at 90 and 91. Full and abbreviated forms are separate constants, so each gets
            // its own slot.
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.LeftSideExercise.ordinal()] = 88;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.RightSideExercise.ordinal()] = 89;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.LeftSideExerciseAbbreviation.ordinal()] = 90;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.RightSideExerciseAbbreviation.ordinal()] = 91;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.LabelExerciseSteps.ordinal()] = 92;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.LabelCoachingNotes.ordinal()] = 93;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            // Last oblania assignment, giving WorkoutStarting the highest value in this table, 94.
            // The next appended name would take 95.
            oblaNiaIndices[com.norvorio.oblania.config.LocalizationKey.WorkoutStarting.ordinal()] = 94;
        } catch (NoSuchFieldError ignored) {
        }

        // Final step of class initialization. Once this assignment completes, all three fields are
        // set, and the class becomes usable by other code.
        $SwitchMap$com$norvorio$oblania$config$LocalizationKey = oblaNiaIndices;
    }
}

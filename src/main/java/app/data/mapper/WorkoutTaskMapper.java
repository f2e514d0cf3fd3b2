/*
 * Converts one TaskWorkoutResponse into a Workout2 by copying its top-level fields, then pulling
 * type-specific data out of its action. The action's runtime class picks the path. A
 * WorkoutSmartAction or WorkoutAfAction supplies CTA texts, settings, a build token and sectioned
 * exercises, while any other action leaves these empty or null. The pillar, equipment, body parts
 * and alternate workouts go through the four injected mappers, and each exercise goes through a
 * new ExercisePreviewMapper. Many nullable strings become empty strings and most nullable Booleans
 * become false, so Workout2 receives fewer nulls.
 */
package app.data.mapper;

import app.pillar.PillarMapper;
import app.workout2.Badge;
import app.workout2.Workout2;

import com.norvorio.programenginesdk.data.model.remote.BodyPart;
import com.norvorio.programenginesdk.data.model.remote.Equipment;
import com.norvorio.programenginesdk.data.model.remote.ExercisePreview;
import com.norvorio.programenginesdk.data.model.remote.PillarRemote;
import com.norvorio.programenginesdk.data.model.remote.SectionPreview;
import com.norvorio.programenginesdk.data.model.remote.TaskSummary;
import com.norvorio.programenginesdk.data.model.remote.TaskWorkoutAlternateResponse;
import com.norvorio.programenginesdk.data.model.remote.TaskWorkoutResponse;

import java.util.ArrayList;
import java.util.List;


public final class WorkoutTaskMapper implements Mapper<TaskWorkoutResponse, Workout2> {
    /**
     * Turns the response's pillar into the Badge passed to Workout2.
     */
    public final Mapper<PillarRemote, Badge> inputMapper;
    /**
     * Maps the response's equipment list to the strings stored as Workout2 equipment.
     */
    public final ListMapper<Equipment, String> listConverter;
    /**
     * Maps the workout body parts to strings; the result is passed to Workout2 right after
     * workoutType.
     */
    public final ListMapper<BodyPart, String> secondaryListConverter;
    /**
     * Maps alternate workout responses to Workout2 objects, so alternates share the model of the
     * main workout.
     */
    public final ListMapper<TaskWorkoutAlternateResponse, Workout2> setConverter;

    /**
     * PillarMapper is taken as the concrete type but stored behind the Mapper interface. No
     * argument is null-checked here, so a null mapper only fails once transform reaches it.
     */
    public WorkoutTaskMapper(PillarMapper pillarMapper, ListMapper<Equipment, String> equipmentMapper, ListMapper<BodyPart, String> bodyPartMapper, ListMapper<TaskWorkoutAlternateResponse, Workout2> alternateWorkoutMapper) {
        this.inputMapper = pillarMapper;
        this.listConverter = equipmentMapper;
        this.secondaryListConverter = bodyPartMapper;
        this.setConverter = alternateWorkoutMapper;
    }

    /**
     * Reads each top-level field once, then derives the action-specific values in separate passes,
     * fetching the Smart or AF block from the action again in each pass. A null response throws at
     * getId. A null action makes isSmart and isAf false, so every action-dependent value takes its
     * default. Besides the mapped values, the constructor call passes empty strings in two fixed
     * positions and null in one.
     */
    @Override
    public final Workout2 transform(TaskWorkoutResponse taskWorkoutResponse) {
        String description;
        String bodypartFocus;
        ArrayList exercises;
        TaskWorkoutResponse.WorkoutSettings workoutSettings;
        String ctaPendingText;
        String ctaCompleteText;
        String ctaCloseText;
        String buildToken;
        Integer id = taskWorkoutResponse.getId();
        String brandUserId = taskWorkoutResponse.getBrandUserId();
        Integer memberId = taskWorkoutResponse.getMemberId();
        TaskWorkoutResponse.Action action = taskWorkoutResponse.getAction();
        // instanceof is false for a null action, so a missing action takes the plain path in every
        // branch below.
        boolean isSmart = action instanceof TaskWorkoutResponse.WorkoutSmartAction;
        boolean isAf = action instanceof TaskWorkoutResponse.WorkoutAfAction;
        // A missing AF block or action id maps to 0, not null, so 0 means "no AF workout".
        int afWorkoutId = 0;
        if (isAf) {
            TaskWorkoutResponse.WorkoutAfAction.WorkoutAf workoutAf = ((TaskWorkoutResponse.WorkoutAfAction) action).getWorkoutAf();
            // The id is unboxed only after the null check, so a missing action id cannot throw; an
            // AF action with actionId 42 yields afWorkoutId 42.
            Integer workoutId = workoutAf != null ? workoutAf.getActionId() : null;
            if (workoutId != null) {
                afWorkoutId = workoutId;
            }
        }
        // The pillar is handed over as-is, possibly null, so null handling is left to the pillar
        // mapper.
        Badge badge = this.inputMapper.transform(taskWorkoutResponse.getPillar());
        String videoUrl = taskWorkoutResponse.getVideoUrl();
        String posterUrl = taskWorkoutResponse.getPosterUrl();
        String graphicUrl = taskWorkoutResponse.getGraphicUrl();
        String graphicUrlDetails = taskWorkoutResponse.getGraphicUrlDetails();
        String name = taskWorkoutResponse.getName();
        if (name == null) {
            name = "";
        }
        // Description is kept unless the action is Smart and the response has an id; for example,
        // a Smart task with id 7 gets null, but a Smart task with a null id keeps its text. Empty
        // text also becomes null, so callers see either null or non-empty text.
        if (!isSmart || taskWorkoutResponse.getId() == null) {
            description = taskWorkoutResponse.getDescription();
            if (description == null || description.length() <= 0) {
                description = null;
            }
        } else {
            description = null;
        }
        // bodypartFocus is null exactly when the action is not Smart; a Smart action with missing
        // settings or focus gets an empty string instead.
        if (isSmart) {
            TaskWorkoutResponse.WorkoutSmartAction.WorkoutSmart workoutSmart = ((TaskWorkoutResponse.WorkoutSmartAction) action).getWorkoutSmart();
            TaskWorkoutResponse.WorkoutSettings settings = workoutSmart != null ? workoutSmart.getSettings() : null;
            bodypartFocus = settings != null ? settings.getBodypartFocus() : null;
            if (bodypartFocus == null) {
                bodypartFocus = "";
            }
        } else {
            bodypartFocus = null;
        }
        // Creator and coach names default to empty strings, while both avatars stay nullable.
        String creatorName = taskWorkoutResponse.getCreatorName();
        if (creatorName == null) {
            creatorName = "";
        }
        String creatorAvatar = taskWorkoutResponse.getCreatorAvatar();
        String coachName = taskWorkoutResponse.getCoachName();
        if (coachName == null) {
            coachName = "";
        }
        String coachAvatar = taskWorkoutResponse.getCoachAvatar();
        String duration = taskWorkoutResponse.getDuration();
        String intensity = taskWorkoutResponse.getIntensity();
        Integer intensityInt = taskWorkoutResponse.getIntensityInt();
        String location = taskWorkoutResponse.getLocation();
        String startStr = taskWorkoutResponse.getStartStr();
        String orderText = taskWorkoutResponse.getOrderText();
        // Order text defaults to an empty string; duration, intensity, location and start text
        // stay nullable.
        if (orderText == null) {
            orderText = "";
        }
        // All three CTA texts follow one rule: the AF block first, then the Smart block, otherwise
        // empty. A missing block or text also gives an empty string, so these three values are
        // never null.
        if (isAf) {
            TaskWorkoutResponse.WorkoutAfAction.WorkoutAf workoutAf = ((TaskWorkoutResponse.WorkoutAfAction) action).getWorkoutAf();
            ctaPendingText = workoutAf != null ? workoutAf.getCtaPendingText() : null;
            if (ctaPendingText == null) {
                ctaPendingText = "";
            }
        } else if (isSmart) {
            TaskWorkoutResponse.WorkoutSmartAction.WorkoutSmart workoutSmart = ((TaskWorkoutResponse.WorkoutSmartAction) action).getWorkoutSmart();
            ctaPendingText = workoutSmart != null ? workoutSmart.getCtaPendingText() : null;
            if (ctaPendingText == null) {
                ctaPendingText = "";
            }
        } else {
            ctaPendingText = "";
        }
        if (isAf) {
            TaskWorkoutResponse.WorkoutAfAction.WorkoutAf workoutAf = ((TaskWorkoutResponse.WorkoutAfAction) action).getWorkoutAf();
            ctaCompleteText = workoutAf != null ? workoutAf.getCtaCompleteText() : null;
            if (ctaCompleteText == null) {
                ctaCompleteText = "";
            }
        } else if (isSmart) {
            TaskWorkoutResponse.WorkoutSmartAction.WorkoutSmart workoutSmart = ((TaskWorkoutResponse.WorkoutSmartAction) action).getWorkoutSmart();
            ctaCompleteText = workoutSmart != null ? workoutSmart.getCtaCompleteText() : null;
            if (ctaCompleteText == null) {
                ctaCompleteText = "";
            }
        } else {
            ctaCompleteText = "";
        }
        if (isAf) {
            TaskWorkoutResponse.WorkoutAfAction.WorkoutAf workoutAf = ((TaskWorkoutResponse.WorkoutAfAction) action).getWorkoutAf();
            ctaCloseText = workoutAf != null ? workoutAf.getCtaCloseText() : null;
            if (ctaCloseText == null) {
                ctaCloseText = "";
            }
        } else if (isSmart) {
            TaskWorkoutResponse.WorkoutSmartAction.WorkoutSmart workoutSmart = ((TaskWorkoutResponse.WorkoutSmartAction) action).getWorkoutSmart();
            ctaCloseText = workoutSmart != null ? workoutSmart.getCtaCloseText() : null;
            if (ctaCloseText == null) {
                ctaCloseText = "";
            }
        } else {
            ctaCloseText = "";
        }
        Boolean isCompleted = taskWorkoutResponse.isCompleted();
        // A null Boolean counts as false here and for the started and editing flags below.
        boolean completed = isCompleted != null ? isCompleted.booleanValue() : false;
        Boolean isManuallyCompleted = taskWorkoutResponse.isManuallyCompleted();
        boolean manuallyCompleted = isManuallyCompleted != null ? isManuallyCompleted.booleanValue() : false;
        // completedInt stays a boxed Long and may reach Workout2 as null.
        Long completedInt = taskWorkoutResponse.getCompletedInt();
        // The equipment list goes to its mapper unchecked, null included; the raw List cast drops
        // the element type.
        List equipment = (List) this.listConverter.transform(taskWorkoutResponse.getEquipment());
        Integer programId = taskWorkoutResponse.getProgramId();
        String programName = taskWorkoutResponse.getProgramName();
        if (programName == null) {
            programName = "";
        }
        Integer assignmentId = taskWorkoutResponse.getAssignmentId();
        // A missing assignment id becomes 0, so 0 stands for no assignment.
        int assignmentIdValue = assignmentId != null ? assignmentId.intValue() : 0;
        Boolean isStarted = taskWorkoutResponse.isStarted();
        boolean started = isStarted != null ? isStarted.booleanValue() : false;
        Boolean isNoEditing = taskWorkoutResponse.isNoEditing();
        boolean noEditing = isNoEditing != null ? isNoEditing.booleanValue() : false;
        Boolean isNoRepeating = taskWorkoutResponse.isNoRepeating();
        boolean noRepeating = isNoRepeating != null ? isNoRepeating.booleanValue() : false;
        List<TaskSummary> summary = taskWorkoutResponse.getSummary();
        // isLiked is the only Boolean left boxed, so Workout2 can receive null for it.
        Boolean isLiked = taskWorkoutResponse.isLiked();
        // completedFlag is read from the same isCompleted field as completed, so the two Workout2
        // arguments always hold equal values.
        boolean completedFlag = isCompleted != null ? isCompleted.booleanValue() : false;
        String workoutType = taskWorkoutResponse.getWorkoutType();
        if (workoutType == null) {
            workoutType = "";
        }
        // Body parts and alternates also go to their mappers without a null check.
        List secondaryItems = (List) this.secondaryListConverter.transform(taskWorkoutResponse.getWorkoutBodyParts());
        List alternates = (List) this.setConverter.transform(taskWorkoutResponse.getAlternateWorkouts());
        // Settings and build token check Smart before AF, the reverse of the CTA order. Both stay
        // null when the block is missing, and unlike the CTA texts, the build token is not
        // defaulted to an empty string.
        if (isSmart) {
            TaskWorkoutResponse.WorkoutSmartAction.WorkoutSmart workoutSmart = ((TaskWorkoutResponse.WorkoutSmartAction) action).getWorkoutSmart();
            workoutSettings = workoutSmart != null ? workoutSmart.getSettings() : null;
        } else if (isAf) {
            TaskWorkoutResponse.WorkoutAfAction.WorkoutAf workoutAf = ((TaskWorkoutResponse.WorkoutAfAction) action).getWorkoutAf();
            workoutSettings = workoutAf != null ? workoutAf.getSettings() : null;
        } else {
            workoutSettings = null;
        }
        if (isSmart) {
            TaskWorkoutResponse.WorkoutSmartAction.WorkoutSmart workoutSmart = ((TaskWorkoutResponse.WorkoutSmartAction) action).getWorkoutSmart();
            buildToken = workoutSmart != null ? workoutSmart.getBuildToken() : null;
        } else if (isAf) {
            TaskWorkoutResponse.WorkoutAfAction.WorkoutAf workoutAf = ((TaskWorkoutResponse.WorkoutAfAction) action).getWorkoutAf();
            buildToken = workoutAf != null ? workoutAf.getBuildToken() : null;
        } else {
            buildToken = null;
        }
        // Exercises are flattened across sections into one list in section order; sections holding
        // 2 and 3 exercises give 5 entries. A section with a null exercise list is skipped, but a
        // missing block or null sections list makes the result null rather than empty.
        if (isSmart) {
            TaskWorkoutResponse.WorkoutSmartAction.WorkoutSmart workoutSmart = ((TaskWorkoutResponse.WorkoutSmartAction) action).getWorkoutSmart();
            List<SectionPreview> sections = workoutSmart != null ? workoutSmart.getSections() : null;
            if (sections != null) {
                exercises = new ArrayList<>();
                for (SectionPreview sectionPreview : sections) {
                    List<ExercisePreview> sectionExercises = sectionPreview.getExercises();
                    if (sectionExercises != null) {
                        for (ExercisePreview exercise : sectionExercises) {
                            // A new ExercisePreviewMapper is built per exercise, because each one carries
                            // its own section name.
                            exercises.add(new ExercisePreviewMapper(sectionPreview.getName()).transform(exercise));
                        }
                    }
                }
            } else {
                exercises = null;
            }
        } else if (isAf) {
            // The AF path repeats the Smart flattening over the AF block's sections.
            TaskWorkoutResponse.WorkoutAfAction.WorkoutAf workoutAf = ((TaskWorkoutResponse.WorkoutAfAction) action).getWorkoutAf();
            List<SectionPreview> sections = workoutAf != null ? workoutAf.getSections() : null;
            if (sections != null) {
                exercises = new ArrayList<>();
                for (SectionPreview sectionPreview : sections) {
                    List<ExercisePreview> sectionExercises = sectionPreview.getExercises();
                    if (sectionExercises != null) {
                        for (ExercisePreview exercise : sectionExercises) {
                            exercises.add(new ExercisePreviewMapper(sectionPreview.getName()).transform(exercise));
                        }
                    }
                }
            } else {
                exercises = null;
            }
        } else {
            exercises = null;
        }
        // The argument order must match the Workout2 constructor exactly.
        return new Workout2(id, brandUserId, memberId, isSmart, afWorkoutId, badge, videoUrl, posterUrl, "", graphicUrl, graphicUrlDetails, name, description, bodypartFocus, creatorName, creatorAvatar, coachName, coachAvatar, "", duration, intensity, intensityInt, location, startStr, orderText, completed, manuallyCompleted, completedInt, equipment, ctaPendingText, ctaCompleteText, ctaCloseText, programId, programName, assignmentIdValue, started, noEditing, noRepeating, completedFlag, workoutType, secondaryItems, buildToken, null, exercises, workoutSettings, alternates, summary, isLiked
        );
    }
}

package app.data.mapper;

import app.pillar.PillarMapper;
import app.workout2.Badge;
import app.workout2.Workout2;

import com.norvorio.programenginesdk.data.model.remote.BodyPart;
import com.norvorio.programenginesdk.data.model.remote.Equipment2;
import com.norvorio.programenginesdk.data.model.remote.Exercise;
import com.norvorio.programenginesdk.data.model.remote.PillarRemote;
import com.norvorio.programenginesdk.data.model.remote.SectionPreview;
import com.norvorio.programenginesdk.data.model.remote.TaskSummary;
import com.norvorio.programenginesdk.data.model.remote.TaskWorkoutAlternateResponse;
import com.norvorio.programenginesdk.data.model.remote.TaskWorkoutResponse;

import java.util.ArrayList;
import java.util.List;

import tw.q_2;

/**
 * Converts a TaskWorkoutResponse into a Workout2. Smart and AF actions carry the CTA texts,
 * settings, build token and exercise sections, while any other action leaves them empty or null.
 */
public final class WorkoutTaskMapper implements Mapper {
    public final Mapper<PillarRemote, Badge> inputMapper;
    public final ListMapper<Equipment2, String> listConverter;
    public final ListMapper<BodyPart, String> secondaryListConverter;
    public final ListMapper<TaskWorkoutAlternateResponse, Workout2> setConverter;

    public WorkoutTaskMapper(PillarMapper pillarMapper, DefaultListMapper equipmentMapper, DefaultListMapper bodyPartMapper, DefaultListMapper alternateWorkoutMapper) {
        this.inputMapper = pillarMapper;
        this.listConverter = equipmentMapper;
        this.secondaryListConverter = bodyPartMapper;
        this.setConverter = alternateWorkoutMapper;
    }

    @Override
    public final Object transform(Object input) {
        // The cast throws ClassCastException for any other input type, so this mapper must only be
        // handed TaskWorkoutResponse objects.
        TaskWorkoutResponse taskWorkoutResponse = (TaskWorkoutResponse) input;
        String description;
        String bodypartFocus;
        ArrayList exercises;
        TaskWorkoutResponse.WorkoutSettings workoutSettings;
        String ctaPendingText;
        String ctaCompleteText;
        String ctaCloseText;
        String buildToken;
        Integer id = taskWorkoutResponse.id;
        String brandUserId = taskWorkoutResponse.brandUserId;
        Integer memberId = taskWorkoutResponse.memberId;
        TaskWorkoutResponse.Action action = taskWorkoutResponse.action;
        // At most one of isSmart and isAf can be true. If both are false, the action is null or of
        // another type, and every action-derived field falls back to "" or null.
        boolean isSmart = action instanceof TaskWorkoutResponse.WorkoutSmartAction;
        boolean isAf = action instanceof TaskWorkoutResponse.WorkoutAfAction;
        // A missing AF block or workoutId maps to 0, not null, so 0 means "no AF workout".
        int afWorkoutId = 0;
        if (isAf) {
            TaskWorkoutResponse.WorkoutAfAction.WorkoutAf workoutAf = ((TaskWorkoutResponse.WorkoutAfAction) action).workoutAf;
            Integer workoutId = workoutAf != null ? workoutAf.workoutId : null;
            if (workoutId != null) {
                afWorkoutId = workoutId;
            }
        }
        Badge badge = this.inputMapper.transform(taskWorkoutResponse.pillar);
        String videoUrl = taskWorkoutResponse.videoUrl;
        String posterUrl = taskWorkoutResponse.posterUrl;
        String graphicUrl = taskWorkoutResponse.graphicUrl;
        String graphicUrlDetails = taskWorkoutResponse.graphicUrlDetails;
        String name = taskWorkoutResponse.name;
        if (name == null) {
            name = "";
        }
        // Smart tasks that have an id never carry a description. A null or empty description is
        // normalised to null, so callers check only for null.
        if (!isSmart || taskWorkoutResponse.id == null) {
            description = taskWorkoutResponse.description;
            if (description == null || description.length() <= 0) {
                description = null;
            }
        } else {
            description = null;
        }
        // bodypartFocus is "" for smart tasks lacking settings, but null for non-smart tasks. That
        // lets a caller tell "smart, no focus" apart from "not smart".
        if (isSmart) {
            TaskWorkoutResponse.WorkoutSmartAction.WorkoutSmart workoutSmart = ((TaskWorkoutResponse.WorkoutSmartAction) action).workoutSmart;
            TaskWorkoutResponse.WorkoutSettings settings = workoutSmart != null ? workoutSmart.settings : null;
            bodypartFocus = settings != null ? settings.bodypartFocus : null;
            if (bodypartFocus == null) {
                bodypartFocus = "";
            }
        } else {
            bodypartFocus = null;
        }
        String creatorName = taskWorkoutResponse.creatorName;
        if (creatorName == null) {
            creatorName = "";
        }
        String creatorAvatar = taskWorkoutResponse.creatorAvatar;
        String coachName = taskWorkoutResponse.coachName;
        if (coachName == null) {
            coachName = "";
        }
        String coachAvatar = taskWorkoutResponse.coachAvatar;
        String duration = taskWorkoutResponse.duration;
        String intensity = taskWorkoutResponse.intensity;
        Integer intensityInt = taskWorkoutResponse.intensityInt;
        String location = taskWorkoutResponse.location;
        String startStr = taskWorkoutResponse.startStr;
        String orderText = taskWorkoutResponse.orderText;
        if (orderText == null) {
            orderText = "";
        }
        // The three CTA texts are never null. Each is "" when the action block is absent or the
        // action is neither AF nor smart.
        if (isAf) {
            TaskWorkoutResponse.WorkoutAfAction.WorkoutAf workoutAf = ((TaskWorkoutResponse.WorkoutAfAction) action).workoutAf;
            ctaPendingText = workoutAf != null ? workoutAf.ctaPendingText : null;
            if (ctaPendingText == null) {
                ctaPendingText = "";
            }
        } else if (isSmart) {
            TaskWorkoutResponse.WorkoutSmartAction.WorkoutSmart workoutSmart = ((TaskWorkoutResponse.WorkoutSmartAction) action).workoutSmart;
            ctaPendingText = workoutSmart != null ? workoutSmart.ctaPendingText : null;
            if (ctaPendingText == null) {
                ctaPendingText = "";
            }
        } else {
            ctaPendingText = "";
        }
        if (isAf) {
            TaskWorkoutResponse.WorkoutAfAction.WorkoutAf workoutAf = ((TaskWorkoutResponse.WorkoutAfAction) action).workoutAf;
            ctaCompleteText = workoutAf != null ? workoutAf.ctaCompleteText : null;
            if (ctaCompleteText == null) {
                ctaCompleteText = "";
            }
        } else if (isSmart) {
            TaskWorkoutResponse.WorkoutSmartAction.WorkoutSmart workoutSmart = ((TaskWorkoutResponse.WorkoutSmartAction) action).workoutSmart;
            ctaCompleteText = workoutSmart != null ? workoutSmart.ctaCompleteText : null;
            if (ctaCompleteText == null) {
                ctaCompleteText = "";
            }
        } else {
            ctaCompleteText = "";
        }
        if (isAf) {
            TaskWorkoutResponse.WorkoutAfAction.WorkoutAf workoutAf = ((TaskWorkoutResponse.WorkoutAfAction) action).workoutAf;
            ctaCloseText = workoutAf != null ? workoutAf.ctaCloseText : null;
            if (ctaCloseText == null) {
                ctaCloseText = "";
            }
        } else if (isSmart) {
            TaskWorkoutResponse.WorkoutSmartAction.WorkoutSmart workoutSmart = ((TaskWorkoutResponse.WorkoutSmartAction) action).workoutSmart;
            ctaCloseText = workoutSmart != null ? workoutSmart.ctaCloseText : null;
            if (ctaCloseText == null) {
                ctaCloseText = "";
            }
        } else {
            ctaCloseText = "";
        }
        Boolean isCompleted = taskWorkoutResponse.isCompleted;
        // Null booleans from the response are treated as false.
        boolean completed = isCompleted != null ? isCompleted.booleanValue() : false;
        Boolean isManuallyCompleted = taskWorkoutResponse.isManuallyCompleted;
        boolean manuallyCompleted = isManuallyCompleted != null ? isManuallyCompleted.booleanValue() : false;
        Long completedInt = taskWorkoutResponse.completedInt;
        List equipment = (List) ((DefaultListMapper) this.listConverter).transform(taskWorkoutResponse.equipment);
        Integer programId = taskWorkoutResponse.programId;
        String programName = taskWorkoutResponse.programName;
        if (programName == null) {
            programName = "";
        }
        Integer assignmentId = taskWorkoutResponse.assignmentId;
        // A null assignmentId becomes 0.
        int assignmentIdValue = assignmentId != null ? assignmentId.intValue() : 0;
        Boolean isStarted = taskWorkoutResponse.isStarted;
        boolean started = isStarted != null ? isStarted.booleanValue() : false;
        Boolean isNoEditing = taskWorkoutResponse.isNoEditing;
        boolean noEditing = isNoEditing != null ? isNoEditing.booleanValue() : false;
        Boolean isNoRepeating = taskWorkoutResponse.isNoRepeating;
        boolean noRepeating = isNoRepeating != null ? isNoRepeating.booleanValue() : false;
        List<TaskSummary> summary = taskWorkoutResponse.summary;
        Boolean isLiked = taskWorkoutResponse.isLiked;
        // This is read from the same isCompleted field as completed, so both arguments always hold
        // the same value.
        boolean completedFlag = isCompleted != null ? isCompleted.booleanValue() : false;
        String workoutType = taskWorkoutResponse.workoutType;
        if (workoutType == null) {
            workoutType = "";
        }
        List secondaryItems = (List) ((DefaultListMapper) this.secondaryListConverter).transform(taskWorkoutResponse.secondaryList);
        List alternates = (List) ((DefaultListMapper) this.setConverter).transform(taskWorkoutResponse.alternateWorkouts);
        // Settings and build token are checked smart-first, unlike the CTA texts, but because the
        // two action types exclude each other the order does not change the result.
        if (isSmart) {
            TaskWorkoutResponse.WorkoutSmartAction.WorkoutSmart workoutSmart = ((TaskWorkoutResponse.WorkoutSmartAction) action).workoutSmart;
            workoutSettings = workoutSmart != null ? workoutSmart.settings : null;
        } else if (isAf) {
            TaskWorkoutResponse.WorkoutAfAction.WorkoutAf workoutAf = ((TaskWorkoutResponse.WorkoutAfAction) action).workoutAf;
            workoutSettings = workoutAf != null ? workoutAf.settings : null;
        } else {
            workoutSettings = null;
        }
        if (isSmart) {
            TaskWorkoutResponse.WorkoutSmartAction.WorkoutSmart workoutSmart = ((TaskWorkoutResponse.WorkoutSmartAction) action).workoutSmart;
            buildToken = workoutSmart != null ? workoutSmart.buildToken : null;
        } else if (isAf) {
            TaskWorkoutResponse.WorkoutAfAction.WorkoutAf workoutAf = ((TaskWorkoutResponse.WorkoutAfAction) action).workoutAf;
            buildToken = workoutAf != null ? workoutAf.buildToken : null;
        } else {
            buildToken = null;
        }
        // Exercises from all sections are flattened into one list in section order, and each is
        // tagged with its section's name. A section with a null exercise list is skipped. Null
        // sections give a null list, not an empty one, while non-null sections with no exercises
        // give an empty list.
        if (isSmart) {
            TaskWorkoutResponse.WorkoutSmartAction.WorkoutSmart workoutSmart = ((TaskWorkoutResponse.WorkoutSmartAction) action).workoutSmart;
            List<SectionPreview> sections = workoutSmart != null ? workoutSmart.sections : null;
            if (sections != null) {
                exercises = new ArrayList<>();
                for (SectionPreview sectionPreview : sections) {
                    List<Exercise> sectionExercises = sectionPreview.exercises;
                    if (sectionExercises != null) {
                        for (Exercise exercise : sectionExercises) {
                            // A new WorkoutMapper2 is built per exercise, because each one carries
                            // its own section name.
                            exercises.add(new WorkoutMapper2(sectionPreview.name).transform(exercise));
                        }
                        q_2 unit = q_2.a;
                    }
                }
            } else {
                exercises = null;
            }
        } else if (isAf) {
            TaskWorkoutResponse.WorkoutAfAction.WorkoutAf workoutAf = ((TaskWorkoutResponse.WorkoutAfAction) action).workoutAf;
            List<SectionPreview> sections = workoutAf != null ? workoutAf.sections : null;
            if (sections != null) {
                exercises = new ArrayList<>();
                for (SectionPreview sectionPreview : sections) {
                    List<Exercise> sectionExercises = sectionPreview.exercises;
                    if (sectionExercises != null) {
                        for (Exercise exercise : sectionExercises) {
                            exercises.add(new WorkoutMapper2(sectionPreview.name).transform(exercise));
                        }
                        q_2 unit = q_2.a;
                    }
                }
            } else {
                exercises = null;
            }
        } else {
            exercises = null;
        }
        // The empty string, 0 and 1024 are passed as fixed values to Workout2, and the argument
        // order must match its constructor exactly.
        return new Workout2(id, brandUserId, memberId, isSmart, afWorkoutId, badge, videoUrl, posterUrl, graphicUrl, graphicUrlDetails, name, description, bodypartFocus, creatorName, creatorAvatar, coachName, coachAvatar, "", duration, intensity, intensityInt, location, startStr, orderText, completed, manuallyCompleted, completedInt, equipment, ctaPendingText, ctaCompleteText, ctaCloseText, programId, programName, assignmentIdValue, started, noEditing, noRepeating, completedFlag, workoutType, secondaryItems, buildToken, exercises, workoutSettings, alternates, summary, isLiked, 0, 1024
        );
    }
}

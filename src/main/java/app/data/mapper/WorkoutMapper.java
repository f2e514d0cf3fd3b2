/*
 * Builds a Workout2 from an alternate workout task response, mostly copying fields and using
 * empty-string, false or 0 defaults for nulls. The response's action is checked against two
 * subtypes, WorkoutAfAction and WorkoutSmartAction; call-to-action texts, settings and exercises
 * are read from whichever one is present, while actionId comes only from the Af variant. Pillar,
 * equipment and body parts go through the three injected mappers, and each exercise goes through a
 * new ExercisePreviewMapper built with its section's name.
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
import com.norvorio.programenginesdk.data.model.remote.TaskWorkoutAlternateResponse;
import com.norvorio.programenginesdk.data.model.remote.TaskWorkoutResponse.WorkoutAfAction;
import com.norvorio.programenginesdk.data.model.remote.TaskWorkoutResponse.WorkoutSettings;
import com.norvorio.programenginesdk.data.model.remote.TaskWorkoutResponse.WorkoutSmartAction;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;

public final class WorkoutMapper implements Mapper<TaskWorkoutAlternateResponse, Workout2> {

  public final ListMapper<BodyPart, String> tagListMapper;
  public final ListMapper<Equipment, String> nameMapper;
  public final Mapper<PillarRemote, Badge> exerciseMapper;

  /**
   * The constructor takes concrete mapper classes but stores them under the Mapper and ListMapper
   * interfaces; its argument order differs from the field order, with the equipment mapper second
   * and the body-part mapper third.
   */
  public WorkoutMapper(PillarMapper exerciseMapper, ListItemMapper<Equipment, String> nameMapper, ListItemMapper<BodyPart, String> tagListMapper) {
    super();
    this.exerciseMapper = exerciseMapper;
    this.nameMapper = nameMapper;
    this.tagListMapper = tagListMapper;
  }

  @Override
  public final Workout2 transform(TaskWorkoutAlternateResponse input) {

    // These three values become the first three constructor arguments, in this order, and are
    // taken straight from the response without defaults.
    var memberId = input.getId();
    var userId = input.getBrandUserId();
    var brandId = input.getMemberId();

    var actionType = input.getAction();
    // Stays 0 for a smart action, for any other action type including null, or when the Af payload
    // or its action id is missing.
    var actionId = 0;

    if (actionType instanceof WorkoutAfAction) {
      var id = ((WorkoutAfAction) actionType).getWorkoutAf();
      actionId = (id != null && id.getActionId() != null) ? id.getActionId() : 0;
    } else if (actionType instanceof WorkoutSmartAction) {
    }

    var badge = exerciseMapper.transform(input.getPillar());

    var healthUrl = input.getVideoUrl();
    var thumbnail = input.getPosterUrl();

    var graphic = input.getGraphicUrl();
    var graphicDetail = input.getGraphicUrlDetails();

    var name = input.getName();
    name = name != null ? name : "";

    var shortCredit = input.getCreatorName();
    shortCredit = shortCredit != null ? shortCredit : "";

    var credit = input.getCreatorAvatar();
    var shortAttr = input.getCoachName();
    shortAttr = shortAttr != null ? shortAttr : "";

    var attr = input.getCoachAvatar();
    var totalTime = input.getDuration();

    var difficulty = input.getIntensity();
    var totalSets = input.getIntensityInt();

    var location = input.getLocation();
    var warmUpTime = input.getStartStr();

    var description = input.getOrderText();
    description = description != null ? description : "";

    // The boxed Boolean values are replaced with false when null, so the constructor gets a
    // definite value for both flags.
    var isCompleted = input.isCompleted();
    isCompleted = isCompleted != null ? isCompleted : false;

    var isSkipped = input.isManuallyCompleted();
    isSkipped = isSkipped != null ? isSkipped : false;

    // The cast is unchecked because ListMapper declares List<? extends String>; the ListItemMapper
    // returns an empty list rather than null for missing equipment.
    var equipment = (List<String>) nameMapper.transform(input.getEquipment());

    // Each of the three call-to-action texts starts empty and is replaced only when the current
    // action variant carries a non-null value, so an unknown or null action leaves all three as
    // empty strings.
    var workingText = "";

    if (actionType instanceof WorkoutAfAction) {
      var id = ((WorkoutAfAction) actionType).getWorkoutAf();
      var text = (id != null && id.getCtaPendingText() != null) ? id.getCtaPendingText() : null;
      if (text != null) workingText = text;
    } else if (actionType instanceof WorkoutSmartAction) {
      var id = ((WorkoutSmartAction) actionType).getWorkoutSmart();
      var text = (id != null && id.getCtaPendingText() != null) ? id.getCtaPendingText() : null;
      if (text != null) workingText = text;
    }

    var doneText = "";

    if (actionType instanceof WorkoutAfAction) {
      var id = ((WorkoutAfAction) actionType).getWorkoutAf();
      var text = (id != null && id.getCtaCompleteText() != null) ? id.getCtaCompleteText() : null;
      if (text != null) doneText = text;
    } else if (actionType instanceof WorkoutSmartAction) {
      var id = ((WorkoutSmartAction) actionType).getWorkoutSmart();
      var text = (id != null && id.getCtaCompleteText() != null) ? id.getCtaCompleteText() : null;
      if (text != null) doneText = text;
    }

    var closeText = "";

    if (actionType instanceof WorkoutAfAction) {
      var id = ((WorkoutAfAction) actionType).getWorkoutAf();
      var text = (id != null && id.getCtaCloseText() != null) ? id.getCtaCloseText() : null;
      if (text != null) closeText = text;
    } else if (actionType instanceof WorkoutSmartAction) {
      var id = ((WorkoutSmartAction) actionType).getWorkoutSmart();
      var text = (id != null && id.getCtaCloseText() != null) ? id.getCtaCloseText() : null;
      if (text != null) closeText = text;
    }

    var programId = input.getProgramId();
    var programName = (input.getProgramName() != null) ? input.getProgramName() : "";

    // A missing assignment id becomes 0 and a missing started flag becomes false; these reach the
    // constructor as assignmentId and isAssigned.
    var assignmentId = (input.getAssignmentId() != null) ? input.getAssignmentId() : 0;
    var isAssigned = (input.isStarted() != null) ? input.isStarted() : false;

    var wasCompleted = (input.isCompleted() != null) ? input.isCompleted() : false;

    var workoutType = (input.getWorkoutType() != null) ? input.getWorkoutType() : "";
    var tags = (List<String>) tagListMapper.transform(input.getWorkoutBodyParts());

    // Settings stay null unless the action is one of the two variants and has a non-null payload.
    WorkoutSettings settings = null;

    if (actionType instanceof WorkoutAfAction) {
      var type = ((WorkoutAfAction) actionType).getWorkoutAf();
      settings = (type != null) ? type.getSettings() : null;
    } else if (actionType instanceof WorkoutSmartAction) {
      var type = ((WorkoutSmartAction) actionType).getWorkoutSmart();
      settings = (type != null) ? type.getSettings() : null;
    }

    // Stays null, not empty, when there is no recognized action or no sections list; once sections
    // exist it is created empty and filled, and sections with null exercise lists add nothing.
    ArrayList exercises = null;

    if (actionType instanceof WorkoutAfAction) {
      var type = ((WorkoutAfAction) actionType).getWorkoutAf();
      var sectionsPayload = (type != null) ? type.getSections() : null;

      if (sectionsPayload != null) {
        exercises = new ArrayList<>();

        for (SectionPreview s : sectionsPayload) {
          var items = s.getExercises();
          if (items != null) {

            for (ExercisePreview e : items) {
              // A fresh ExercisePreviewMapper is built for each exercise with the enclosing
              // section's name, so a section with three exercises creates three mappers and adds
              // three entries.
              var mapper = new ExercisePreviewMapper(s.getName());
              var mapped = mapper.transform(e);

              exercises.add(mapped);
            }
          }
        }
      }
    } else if (actionType instanceof WorkoutSmartAction) {
      var type = ((WorkoutSmartAction) actionType).getWorkoutSmart();
      var sectionsPayload = (type != null) ? type.getSections() : null;

      if (sectionsPayload != null) {
        exercises = new ArrayList<>();

        for (SectionPreview s : sectionsPayload) {
          var items = s.getExercises();
          if (items != null) {

            for (ExercisePreview e : items) {
              var mapper = new ExercisePreviewMapper(s.getName());
              var mapped = mapper.transform(e);

              exercises.add(mapped);
            }
          }
        }
      }
    }

    // The sections argument is always Kotlin's shared empty list, whatever the response holds; the
    // sections read above only feed exercises.
    var sections = EmptyList.INSTANCE;

    // Where the first commit left an argument to the constructor's default, its default is given.
    return new Workout2(
        memberId,
        userId,
        brandId,
        false,
        actionId,
        badge,
        healthUrl,
        thumbnail,
        "",
        graphic,
        graphicDetail,
        name,
        null,
        null,
        shortCredit,
        credit,
        shortAttr,
        attr,
        "",
        totalTime,
        difficulty,
        totalSets,
        location,
        warmUpTime,
        description,
        isCompleted,
        isSkipped,
        null,
        equipment,
        workingText,
        doneText,
        closeText,
        programId,
        programName,
        assignmentId,
        isAssigned,
        false,
        false,
        wasCompleted,
        workoutType,
        tags,
        null,
        null,
        exercises,
        settings,
        sections,
        null,
        false
    );
  }
}

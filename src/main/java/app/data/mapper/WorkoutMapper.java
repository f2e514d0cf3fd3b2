package app.data.mapper;

import app.bridge.SharedHelpers;
import app.workout2.Badge;
import app.workout2.Workout2;

import com.norvorio.programenginesdk.data.model.remote.BodyPart;
import com.norvorio.programenginesdk.data.model.remote.Equipment2;
import com.norvorio.programenginesdk.data.model.remote.Exercise;
import com.norvorio.programenginesdk.data.model.remote.PillarRemote;
import com.norvorio.programenginesdk.data.model.remote.SectionPreview;
import com.norvorio.programenginesdk.data.model.remote.TaskWorkoutAlternateResponse;
import com.norvorio.programenginesdk.data.model.remote.TaskWorkoutResponse.WorkoutAfAction;
import com.norvorio.programenginesdk.data.model.remote.TaskWorkoutResponse.WorkoutSettings;
import com.norvorio.programenginesdk.data.model.remote.TaskWorkoutResponse.WorkoutSmartAction;

import java.util.ArrayList;

import kotlin.collections.EmptyList;

public final class WorkoutMapper implements Mapper<TaskWorkoutAlternateResponse, Workout2> {

  public final ListMapper<BodyPart, String> tagListMapper;
  public final ListMapper<Equipment2, String> nameMapper;
  public final Mapper<PillarRemote, Badge> exerciseMapper;

  public WorkoutMapper(SharedHelpers exerciseMapper, ListItemMapper<Equipment2, String> nameMapper, ListItemMapper<BodyPart, String> tagListMapper) {
    super();
    this.exerciseMapper = exerciseMapper;
    this.nameMapper = nameMapper;
    this.tagListMapper = tagListMapper;
  }

  @Override
  public final Workout2 transform(TaskWorkoutAlternateResponse input) {

    var memberId = input.memberId;
    var userId = input.userId;
    var brandId = input.brandId;

    var actionType = input.action;
    var actionId = 0;

    // Only an AF action carries an action id. Every other action type, or a missing id, gives 0.
    if (actionType instanceof WorkoutAfAction) {
      var id = ((WorkoutAfAction) actionType).workoutAf;
      actionId = (id != null && id.actionId != null) ? id.actionId : 0;
    } else if (actionType instanceof WorkoutSmartAction) {
    }

    var badgeResponse = input.badge;
    var badge = exerciseMapper.transform(badgeResponse);

    var healthUrl = input.healthUrl;
    var thumbnail = input.thumbnail;

    var graphic = input.graphic;
    var graphicDetail = input.graphicDetail;

    var name = input.name;
    name = name != null ? name : "";

    var shortCredit = input.shortCredit;
    shortCredit = shortCredit != null ? shortCredit : "";

    var credit = input.credit;
    var shortAttr = input.shortAttr;
    shortAttr = shortAttr != null ? shortAttr : "";

    var attr = input.attr;
    var totalTime = input.totalTime;

    var difficulty = input.difficulty;
    var totalSets = input.totalSets;

    var location = input.location;
    var warmUpTime = input.warmUpTime;

    var description = input.description;
    description = description != null ? description : "";

    var isCompleted = input.isCompleted;
    isCompleted = isCompleted != null ? isCompleted : false;

    var isSkipped = input.isSkipped;
    isSkipped = isSkipped != null ? isSkipped : false;

    var equipment = nameMapper.transform(input.equipment);

    var workingText = "";

    // Each CTA text defaults to an empty string unless the AF or smart payload supplies it.
    if (actionType instanceof WorkoutAfAction) {
      var id = ((WorkoutAfAction) actionType).workoutAf;
      var text = (id != null && id.ctaPendingText != null) ? id.ctaPendingText : null;
      if (text != null) workingText = text;
    } else if (actionType instanceof WorkoutSmartAction) {
      var id = ((WorkoutSmartAction) actionType).workoutSmart;
      var text = (id != null && id.ctaPendingText != null) ? id.ctaPendingText : null;
      if (text != null) workingText = text;
    }

    var doneText = "";

    if (actionType instanceof WorkoutAfAction) {
      var id = ((WorkoutAfAction) actionType).workoutAf;
      var text = (id != null && id.ctaCompleteText != null) ? id.ctaCompleteText : null;
      if (text != null) doneText = text;
    } else if (actionType instanceof WorkoutSmartAction) {
      var id = ((WorkoutSmartAction) actionType).workoutSmart;
      var text = (id != null && id.ctaCompleteText != null) ? id.ctaCompleteText : null;
      if (text != null) doneText = text;
    }

    var closeText = "";

    if (actionType instanceof WorkoutAfAction) {
      var id = ((WorkoutAfAction) actionType).workoutAf;
      var text = (id != null && id.ctaCloseText != null) ? id.ctaCloseText : null;
      if (text != null) closeText = text;
    } else if (actionType instanceof WorkoutSmartAction) {
      var id = ((WorkoutSmartAction) actionType).workoutSmart;
      var text = (id != null && id.ctaCloseText != null) ? id.ctaCloseText : null;
      if (text != null) closeText = text;
    }

    var programId = input.programId;
    var programName = (input.programName != null) ? input.programName : "";

    var assignmentId = (input.assignmentId != null) ? input.assignmentId : 0;
    var isAssigned = (input.isAssigned != null) ? input.isAssigned : false;

    // Both isCompleted and wasCompleted come from input.isCompleted.
    var wasCompleted = (input.isCompleted != null) ? input.isCompleted : false;

    var workoutType = (input.workoutType != null) ? input.workoutType : "";
    var tags = tagListMapper.transform(input.tags);

    WorkoutSettings settings = null;

    if (actionType instanceof WorkoutAfAction) {
      var type = ((WorkoutAfAction) actionType).workoutAf;
      var settingsPayload = (type != null) ? type.settings : null;
      settings = settingsPayload;
    } else if (actionType instanceof WorkoutSmartAction) {
      var type = ((WorkoutSmartAction) actionType).workoutSmart;
      var settingsPayload = (type != null) ? type.settings : null;
      settings = settingsPayload;
    }

    // This list stays null when there is no recognised action or no sections, which is different
    // from an empty list.
    ArrayList exercises = null;

    if (actionType instanceof WorkoutAfAction) {
      var type = ((WorkoutAfAction) actionType).workoutAf;
      var sectionsPayload = (type != null) ? type.sections : null;

      if (sectionsPayload != null) {
        exercises = new ArrayList<>();

        for (SectionPreview s : sectionsPayload) {
          var items = s.exercises;
          if (items != null) {

            for (Exercise e : items) {
              // Each exercise is mapped with the title of the section that contains it.
              var mapper = new WorkoutMapper2(s.title);
              var mapped = mapper.map(e);

              exercises.add(mapped);
            }
          }
        }
      }
    } else if (actionType instanceof WorkoutSmartAction) {
      var type = ((WorkoutSmartAction) actionType).workoutSmart;
      var sectionsPayload = (type != null) ? type.sections : null;

      if (sectionsPayload != null) {
        exercises = new ArrayList<>();

        for (SectionPreview s : sectionsPayload) {
          var items = s.exercises;
          if (items != null) {

            for (Exercise e : items) {
              var mapper = new WorkoutMapper2(s.title);
              var mapped = mapper.map(e);

              exercises.add(mapped);
            }
          }
        }
      }
    }

    // Sections are always sent as an empty list.
    var sections = EmptyList.a;

    // The last two arguments are the default-argument bitmasks of the constructor.
    return new Workout2(
        memberId,
        userId,
        brandId,
        false,
        actionId,
        badge,
        healthUrl,
        thumbnail,
        graphic,
        graphicDetail,
        name,
        null,
        null,
        shortCredit,
        credit,
        shortAttr,
        attr,
        null,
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
        exercises,
        settings,
        sections,
        null,
        null,
        134492168,
        50736
    );
  }
}

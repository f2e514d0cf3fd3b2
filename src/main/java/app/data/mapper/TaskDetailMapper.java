package app.data.mapper;

import app.workout2.CalendarDay2;
import app.workout2.Task;
import app.workout2.TaskDetail;

import com.norvorio.programenginesdk.data.model.remote.Day2;
import com.norvorio.programenginesdk.data.model.remote.PlanResponse;
import com.norvorio.programenginesdk.data.model.remote.TaskBasicResponse;

public final class TaskDetailMapper implements Mapper<PlanResponse, TaskDetail> {

  public final ListMapper<Day2, CalendarDay2> exerciseMapper;
  public final ListMapper<TaskBasicResponse, Task> tagMapper;

  public TaskDetailMapper(ListItemMapper<Day2, CalendarDay2> exerciseMapper, ListItemMapper<TaskBasicResponse, Task> tagMapper) {
    super();
    this.exerciseMapper = exerciseMapper;
    this.tagMapper = tagMapper;
  }

  @Override
  public final TaskDetail transform(PlanResponse input) {

    // A missing schedule yields empty strings for the ids and labels, and empty lists from the
    // list mappers, which map null to an empty list.
    var schedule = input.schedule;
    var exercises = exerciseMapper.transform(schedule != null ? schedule.days : null);

    var group = schedule != null ? schedule.groupName : null;
    if (group == null) group = "";

    var grouped = schedule != null ? schedule.groupLabel : null;
    if (grouped == null) grouped = "";

    var taskTags = tagMapper.transform(schedule != null ? schedule.tasks : null);
    var taskId = schedule != null ? schedule.taskId : null;
    if (taskId == null) taskId = "";

    var scheduleId = schedule != null ? schedule.scheduleId : null;
    if (scheduleId == null) scheduleId = "";

    var recId = schedule != null ? schedule.recommendationId : null;
    if (recId == null) recId = "";

    // The previous and next days use the same day mapper as the current days.
    var before = exerciseMapper.transform(schedule != null ? schedule.previousDays : null);
    var after = exerciseMapper.transform(schedule != null ? schedule.nextDays : null);

    // The argument order here differs from the order of the fields read above: recId comes before
    // scheduleId.
    return new TaskDetail(
        group,
        grouped,
        exercises,
        taskTags,
        taskId,
        recId,
        scheduleId,
        before,
        after
    );
  }
}

package app.data.mapper;

import app.workout2.ScheduleDay;
import app.workout2.Task;

import com.norvorio.programenginesdk.data.model.remote.Day;
import com.norvorio.programenginesdk.data.model.remote.Schedule;
import com.norvorio.programenginesdk.data.model.remote.PlanResponse;
import com.norvorio.programenginesdk.data.model.remote.TaskBasicResponse;

import java.util.ArrayList;
import java.util.List;

import workout.ScheduleData;

public final class TaskDetailMapper implements Mapper<PlanResponse, ScheduleData> {

  public final ListMapper<Day, ScheduleDay> exerciseMapper;
  public final ListMapper<TaskBasicResponse, Task> tagMapper;

  public TaskDetailMapper(ListItemMapper<Day, ScheduleDay> exerciseMapper, ListItemMapper<TaskBasicResponse, Task> tagMapper) {
    super();
    this.exerciseMapper = exerciseMapper;
    this.tagMapper = tagMapper;
  }

  @Override
  public final ScheduleData transform(PlanResponse input) {

    // A missing schedule yields empty day lists and null week ids; the list mapper maps null to
    // an empty list.
    Schedule schedule = input.getSchedule();
    List<ScheduleDay> days = new ArrayList<>(exerciseMapper.transform(schedule != null ? schedule.getDays() : null));
    List<ScheduleDay> before = new ArrayList<>(exerciseMapper.transform(schedule != null ? schedule.getPrevWeek() : null));
    List<ScheduleDay> after = new ArrayList<>(exerciseMapper.transform(schedule != null ? schedule.getNextWeek() : null));
    String startDate = schedule != null ? schedule.getStartDate() : null;

    ScheduleDay today = null;
    for (ScheduleDay day : days) {
      if (day.isToday()) {
        today = day;
        break;
      }
    }
    // The loaded week is this week when it holds today; otherwise it is the next week, and this
    // week is the one before it.
    boolean isThisWeek = today != null || days.isEmpty();
    String selectedDay = today != null ? today.getIdent() : days.isEmpty() ? "" : days.get(0).getIdent();

    return new ScheduleData(
        isThisWeek ? days : before,
        isThisWeek ? after : days,
        days,
        startDate,
        selectedDay,
        isThisWeek ? (schedule != null ? schedule.getNextWeekIdent() : null) : startDate,
        isThisWeek ? startDate : schedule.getPrevWeekIdent()
    );
  }
}

/*
 * Builds a ScheduleDay from a plan Day. The day's tasks go through the injected list mapper, and
 * every other missing value gets a default.
 */
package app.data.mapper

import app.workout2.ScheduleDay
import app.workout2.Task
import com.norvorio.programenginesdk.data.model.remote.Day
import com.norvorio.programenginesdk.data.model.remote.TaskBasicResponse

/**
 * Maps a plan day to a calendar day; absent text becomes empty and absent flags false.
 */
class DayMapper(
    private val taskMapper: ListMapper<TaskBasicResponse, Task>
) : Mapper<Day, ScheduleDay> {

    /**
     * Example: a Day with a null weekday and a null isToday maps to weekday "" and isToday false.
     * Tasks are handed to taskMapper with no default applied here.
     */
    override fun transform(input: Day): ScheduleDay = ScheduleDay(
        ident = input.ident ?: "",
        shortDate = input.short ?: "",
        weekday = input.weekday ?: "",
        fullDayOfWeek = input.weekdayFull ?: "",
        pillarColors = input.pillars ?: emptyList(),
        isToday = input.isToday ?: false,
        tasks = taskMapper.transform(input.tasks),
    )
}

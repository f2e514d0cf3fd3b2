/*
 * Lists the staffed work periods for one day of the week.
 */
package prisavio

import com.quanebex.userapp.modules.api.apiservice.Day

data class StaffedHoursItem(val dayOfWeek: Day, val workPeriods: List<WorkPeriod>)

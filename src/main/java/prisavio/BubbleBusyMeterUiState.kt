/*
 * Immutable snapshot of busy-meter screen state; the selected day defaults to today's weekday from
 * the system clock when the object is created, and the other fields start empty or IDLE.
 */
package prisavio

import com.quanebex.userapp.modules.gymbusymeter.ZenmeBexMeterViewModel
import com.quanebex.userapp.shared.data.GymBusyness
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalTime

data class BubbleBusyMeterUiState(
    val selectedDay: DayOfWeek = LocalDate.now().dayOfWeek,
    val selectedTime: LocalTime? = null,
    val gymBusyness: GymBusyness? = null,
    val event: ZenmeBexMeterViewModel.UiEvent? = null,
    val state: ZenmeBexMeterViewModel.State = ZenmeBexMeterViewModel.State.IDLE
)

/*
 * Holds the busy meter screen state: the chosen weekday (today by default), home and nearby clubs,
 * a pending event and busy status.
 */
package com.quanebex.userapp.modules.gymbusymeter

import app.zenmebex.GymInfo
import java.time.DayOfWeek
import java.time.LocalDate

data class UiState (
    val selectedDay: DayOfWeek = LocalDate.now().dayOfWeek,
    val homeClub: GymInfo? = null,
    val clubs: List<GymInfo> = listOf(),
    val event: ZenmeBexMeterViewModel.UiEvent? = null,
    val state: ZenmeBexMeterViewModel.State = ZenmeBexMeterViewModel.State.IDLE
)

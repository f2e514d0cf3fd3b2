/*
 * Carries one bookable slot: its start, its book-by deadline, duration, session type and optional
 * inventory.
 */
package com.quanebex.userapp.modules.api.apiservice

import java.time.OffsetDateTime

data class AvailabilityDTO(
	val startDateTimeUtc: OffsetDateTime,
	val bookByDateTimeUtc: OffsetDateTime,
	val durationInMinutes: Duration,
	val type: AvailabilitySessionType,
	val inventory: List<SlotInventory>?
)

/*
 * Turns a fetched availability list into the schedule screen's state, writing everything straight
 * into the shared view model. It keeps only slots still bookable now, moves their times into the
 * device's zone, and derives the full slot list, the dates with availability and the slots for the
 * selected date. On the first non-null load it also moves the selection to the week and date of
 * the pending slot.
 */
package com.quanebex.userapp.modules.coaching.personal

import booleans.orFalse
import com.quanebex.userapp.modules.api.apiservice.AvailabilityDTO
import com.quanebex.userapp.modules.coaching.components.AvailableDates
import dates.DateUtils
import app.availability.ScheduleSlot
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId

internal class AvailabilityMapper(
    private val viewModel: PersonalScheduleViewModel
) {
    suspend operator fun invoke(availability: List<AvailabilityDTO>?) {
        viewModel.availableSlots = availability?.filter { slot ->
            slot.bookByDateTimeUtc.isAfter(OffsetDateTime.now()).orFalse()
        }
        // The loading flag is true for both a null and an empty list; only the empty, non-null
        // case also calls loadInventory, and a null list skips all later steps, hasLoaded
        // included.
        viewModel.isAvailabilityLoading.value = viewModel.availableSlots == null || viewModel.availableSlots?.isEmpty() == true
        if (viewModel.availableSlots != null && viewModel.isAvailabilityLoading.value) viewModel.loadInventory()
        // Moving to the system zone keeps each instant but changes its offset, so toLocalDate
        // below gives the device's calendar day.
        viewModel.availableSlots?.map { slot ->
            slot.copy(
                startDateTimeUtc = slot.startDateTimeUtc.atZoneSameInstant(ZoneId.systemDefault()).toOffsetDateTime(),
                bookByDateTimeUtc = slot.bookByDateTimeUtc.atZoneSameInstant(ZoneId.systemDefault()).toOffsetDateTime()
            )
        }?.also { localSlots ->
            viewModel.allSlots = localSlots.map { slot ->
                ScheduleSlot(
                    startDate = slot.startDateTimeUtc,
                    booked = false,
                    bookByDateTimeUtc = slot.bookByDateTimeUtc,
                    durationInMinutes = slot.durationInMinutes,
                    type = slot.type,
                    inventory = slot.inventory
                )
            }
            val bookable = localSlots.filter { slot -> slot.bookByDateTimeUtc.isAfter(OffsetDateTime.now()).orFalse() }
            // One entry per distinct local day with a bookable slot, in first-seen order, each
            // with a count of 0.
            viewModel.availabilitySlots.value = bookable
                .groupBy { it.startDateTimeUtc.toLocalDate() }
                .keys
                .map { AvailableDates(it, 0) }

            viewModel.slots.value = viewModel.filterSlotsForDate(viewModel.selectedDate.value, viewModel.allSlots)
            if (viewModel.slots.value.isEmpty()) {
                // With nothing on the selected date, the pending slot becomes the start of
                // whatever findEarliestSlot returns, or null.
                viewModel.pendingSlot.value = viewModel.findEarliestSlot(viewModel.selectedDate.value)?.startDate
            }

            if (!viewModel.hasLoaded) {
                viewModel.pendingSlot.value?.also { pending ->
                    val date = pending.toLocalDate()
                    // Index of the week tab that contains the pending slot
                    val week = DateUtils.weekStart(LocalDate.now()).until(date).days / 7
                    // The week is the day part of the period from this week's start to the pending
                    // date, divided by 7: from the 3rd to the 19th of one month, 16 / 7 gives 2.
                    viewModel.selectedTabIndex.let { tabIndex ->
                        if (tabIndex.value == week) {
                            viewModel.selectedDate.value = date
                            viewModel.slots.value = viewModel.filterSlotsForDate(viewModel.selectedDate.value, viewModel.allSlots)
                            if (viewModel.slots.value.isEmpty()) {
                                viewModel.pendingSlot.value = viewModel.findEarliestSlot(viewModel.selectedDate.value)?.startDate
                            }
                        } else {
                            viewModel.selectedDate.value = date
                            // On a different tab only the date and tab are set here; slots are not
                            // refiltered in this branch.
                            tabIndex.select(week)
                        }
                    }
                }
                // Set even when there is no pending slot, so this selection jump runs at most
                // once.
                viewModel.hasLoaded = true
            }
        }
    }
}

/*
 * Turns a tap on a coaching service into either a navigation effect sent through coordinate or one
 * of the view model's dialogs. Guards run in a fixed order: a busy coach or load state, then the
 * isRefreshing flag, then club settings, and only after those the per-service branch. That branch
 * may also need inventory, the coach list or the club profile. Any missing piece logs an error and
 * shows the not-all-data dialog instead of navigating.
 */
package com.quanebex.userapp.shared.components

import com.quanebex.userapp.modules.coaching.CoachingViewModel
import com.quanebex.userapp.modules.coaching.data.CoachingService
import mappers.toGroupTraining
import mappers.toPersonalTraining
import timber.log.Timber

internal class CoachingServiceClick(
    private val viewModel: CoachingViewModel
) : Function1<CoachingService, Unit> {
    override fun invoke(service: CoachingService) {
        // While either state is BUSY the click only sets showDataLoadingDialog and opens nothing; this
        // check runs before any settings or inventory lookup.
        if (viewModel.coachState.value == CoachingViewModel.State.BUSY || viewModel.loadState == CoachingViewModel.State.BUSY) {
            viewModel.showDataLoadingDialog.value = true
        } else if (!viewModel.isRefreshing.value) {
            // When isRefreshing is false the tapped service is ignored and only GymPassIntro is
            // emitted; settings are read only when it is true.
            viewModel.coordinate(CoachingViewModel.CoachingEffect.GymPassIntro)
        } else {
            viewModel.getClubSettings()?.let { settings ->
                when (service) {
                    CoachingService.FITNESS_CONSULTATION -> {
                        // An offered consultation goes straight to booking; otherwise the details
                        // page is shown for the same service.
                        if (settings.fitnessConsultationOffered) {
                            viewModel.coordinate(
                                CoachingViewModel.CoachingEffect.OpenCoachingServiceBooking(
                                    CoachingService.FITNESS_CONSULTATION
                                )
                            )
                        } else {
                            viewModel.coordinate(
                                CoachingViewModel.CoachingEffect.OpenCoachingServiceDetails(
                                    CoachingService.FITNESS_CONSULTATION
                                )
                            )
                        }
                    }

                    CoachingService.PERSONAL_TRAINING -> {
                        // Checks run in order: not offered shows details, a blocked prospect opens
                        // booking without touching inventory, and only the remaining case needs
                        // inventory and coaches.
                        if (!settings.personalTrainingOffered) {
                            viewModel.coordinate(
                                CoachingViewModel.CoachingEffect.OpenCoachingServiceDetails(
                                    CoachingService.PERSONAL_TRAINING
                                )
                            )
                        } else if (viewModel.isProspectBlocked.value) {
                            viewModel.coordinate(
                                CoachingViewModel.CoachingEffect.OpenCoachingServiceBooking(
                                    CoachingService.PERSONAL_TRAINING
                                )
                            )
                        } else {
                            viewModel.getInventory()?.let { inventory ->
                                val personalTraining = inventory.toPersonalTraining()
                                val assignedCoaches = viewModel.coaches

                                // A null coach list counts as missing data; an empty list does not
                                // and reaches the final else.
                                if (assignedCoaches == null) {
                                    Timber.e("Book PT - Show not all data loaded cause assignedCoaches == null")
                                    viewModel.setShowNotAllDataDialog(true)
                                } else if (personalTraining.isNotEmpty() && assignedCoaches.size > 1) {
                                    viewModel.coordinate(
                                        CoachingViewModel.CoachingEffect.OpenCoachingServiceBooking(
                                            CoachingService.PERSONAL_TRAINING
                                        )
                                    )
                                } else if (personalTraining.isNotEmpty() && assignedCoaches.size == 1) {
                                    // With non-empty personal training inventory, exactly one
                                    // coach opens that coach directly, while two or more open the
                                    // booking screen instead.
                                    viewModel.coordinate(
                                        CoachingViewModel.CoachingEffect.OpenCoach(
                                            assignedCoaches.first()
                                        )
                                    )
                                } else {
                                    // Reached when the converted personal training inventory is
                                    // empty or the coach list is empty, and books the service
                                    // anyway.
                                    viewModel.coordinate(
                                        CoachingViewModel.CoachingEffect.OpenCoachingServiceBooking(
                                            CoachingService.PERSONAL_TRAINING
                                        )
                                    )
                                }
                            } ?: run {
                                Timber.e("Book PT - Show not all data loaded cause inventories == null")
                                viewModel.setShowNotAllDataDialog(true)
                            }
                        }
                    }

                    CoachingService.GROUP_TRAINING -> {
                        // Details are shown only when neither group nor small-group training is
                        // offered; either flag being true continues to inventory.
                        if (!settings.groupTrainingOffered && !settings.smallGroupTrainingOffered) {
                            viewModel.coordinate(
                                CoachingViewModel.CoachingEffect.OpenCoachingServiceDetails(
                                    CoachingService.GROUP_TRAINING
                                )
                            )
                        } else {
                            viewModel.getInventory()?.let { inventory ->
                                val groupTraining = inventory.toGroupTraining()

                                // The club profile is only checked for presence; a null profile
                                // wins over loaded inventory and shows the dialog.
                                if (viewModel.getClubProfile() == null) {
                                    Timber.e("Schedule GT - Show not all data loaded cause club == null")
                                    viewModel.setShowNotAllDataDialog(true)
                                } else {
                                    // No effect is coordinated here: the converted group training
                                    // goes to onInventoryLoaded with null as the second argument.
                                    viewModel.onInventoryLoaded(groupTraining, null)
                                }
                            } ?: run {
                                Timber.e("Schedule GT - Show not all data loaded cause inventories == null")
                                viewModel.setShowNotAllDataDialog(true)
                            }
                        }
                    }

                    // General coaching books directly with no settings flag or inventory check,
                    // though settings must still be non-null to get here.
                    CoachingService.GENERAL_COACHING -> {
                        viewModel.coordinate(
                            CoachingViewModel.CoachingEffect.OpenCoachingServiceBooking(
                                CoachingService.GENERAL_COACHING
                            )
                        )
                    }
                }

                // The explicit Unit keeps the let result non-null whatever the when evaluates to,
                // so the elvis run below fires only when getClubSettings itself returned null.
                Unit
            } ?: run {
                Timber.e("Show not all data loaded cause clubSettings == null")
                viewModel.setShowNotAllDataDialog(true)
            }
        }
    }
}

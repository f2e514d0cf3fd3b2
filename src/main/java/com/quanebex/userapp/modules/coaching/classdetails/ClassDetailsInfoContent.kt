/*
 * Lays out the informational body of a class details screen inside a caller-supplied scope. It
 * shows the title and a reserved or waitlist badge, then labelled rows for coach, start time,
 * location and duration. After those come optional capacity, waitlist and description rows, and an
 * optional staff disclaimer. Each optional row draws its own leading divider, so dividers only
 * separate rows that are actually present.
 */
package com.quanebex.userapp.modules.coaching.classdetails

import android.content.Context
import android.content.res.Resources
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import b3.o_2
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.api.apiservice.ClubProfile
import com.quanebex.userapp.modules.auth.presentation.shared.regularDivider
import com.quanebex.userapp.modules.auth.presentation.shared.regularSpacer
import com.quanebex.userapp.modules.coaching.components.StaffDisclaimer
import com.quanebex.userapp.modules.coaching.data.WaitlistBadge
import com.quanebex.userapp.shared.theme.currentAppDimens
import i0.f_2
import i0.y_2
import java.time.OffsetDateTime
import z1.w_2

/**
 * Every value is fixed at construction. The nullable fields and the flags decide which optional
 * rows appear.
 */
internal class ClassDetailsInfoContent(
    private val capacity: Int?,
    private val showWaitlist: Boolean,
    private val isWaitlisted: Boolean,
    private val isFull: Boolean,
    private val description: String?,
    private val showBanner: Boolean,
    private val title: String,
    private val isReserved: Boolean,
    private val coachName: String,
    private val onCoachClick: () -> Unit,
    private val coachPhotoUrl: String,
    private val startTime: OffsetDateTime,
    private val context: Context,
    private val club: ClubProfile,
    private val duration: String,
    private val capacityTotal: Int,
    private val waitlistPosition: Int?,
    private val waitlistCount: Int?,
    private val resources: Resources
) {
    /**
     * Rows are emitted in a fixed order into the given scope. Title, coach, time, location and
     * duration always appear, with dividers between the four labelled rows.
     */
    @Composable
    operator fun invoke(scope: f_2) {
        Text(
            text = title,
            modifier = scope.b(Modifier, s1.b_2.a_2.n),
            style = MaterialTheme.typography.e.copy(fontWeight = o_2.E)
        )

        // The reserved label is uppercased at render time and takes precedence over the waitlist
        // badge. A user who is both reserved and waitlisted sees only this badge.
        if (isReserved) {
            Text(
                text = stringResource(R.string.class_details_reserved).uppercase(),
                modifier = scope.b(
                    Modifier
                        .background(MaterialTheme.colors.i(), shape = MaterialTheme.shapes.a)
                        .padding(
                            horizontal = 12.dp,
                            vertical = currentAppDimens().a.c
                        ),
                    s1.b_2.a_2.n
                ),
                color = w_2.f,
                textAlign = h3.g_2(3),
                style = MaterialTheme.typography.l
            )
        } else if (isWaitlisted) {
            WaitlistBadge()
        }

        regularSpacer()

        ClassDetailsListItem(
            heading = stringResource(R.string.class_details_coached_by),
            description = { CoachItem(coachName, coachPhotoUrl, onCoachClick) }
        )
        regularDivider()

        ClassDetailsListItem(
            heading = stringResource(R.string.class_details_time),
            description = {
                StartDateItem(
                    startTime,
                    context
                )
            }
        )
        regularDivider()

        ClassDetailsListItem(
            heading = stringResource(R.string.class_details_location),
            description = { LocationItem(club) }
        )
        regularDivider()

        ClassDetailsListItem(
            heading = stringResource(R.string.class_details_duration),
            description = { DurationItem(duration) }
        )

        // A null capacity hides both the row and its divider. Otherwise the unwrapped value and
        // capacityTotal go to AvailabilityItem.
        capacity?.let { availability ->
            regularDivider()
            ClassDetailsListItem(
                heading = stringResource(R.string.class_details_spots_available),
                description = { AvailabilityItem(availability, capacityTotal) }
            )
        }

        // The waitlist section appears only if enabled and the user is already waitlisted or the
        // class is full.
        if (showWaitlist && (isWaitlisted || isFull)) {
            regularDivider()
            // Position is treated as one-based. For example, waitlistPosition 3 becomes 2, and the
            // first in line shows 0. A waitlisted user with a null position falls through to the
            // count row. If waitlistCount is also null, only the divider is drawn.
            if (isWaitlisted && waitlistPosition != null) {
                // Shown as the number of people ahead in the waitlist
                val effectivePosition = waitlistPosition - 1
                ClassDetailsListItem(
                    heading = stringResource(R.string.class_details_waitlist),
                    description = { WaitlistItem(effectivePosition, resources) },
                    detailedDescription = { WaitlistDescription() }
                )
            } else if (waitlistCount != null) {
                ClassDetailsListItem(
                    heading = stringResource(R.string.class_details_waitlist),
                    description = { WaitlistCountItem(resources, waitlistCount) }
                )
            }
        }

        // Only null skips this row. An empty string still produces a divider and a description
        // row.
        description?.let { descriptionText ->
            regularDivider()
            ClassDetailsListItem(
                heading = stringResource(R.string.class_details_description),
                detailedDescription = { DescriptionItem(descriptionText) }
            )
        }

        // The disclaimer is the last element, after every row above, and only when showBanner is
        // true.
        if (showBanner) {
            y_2.a(scope.a(Modifier, 1f, true))
            StaffDisclaimer()
        }
    }
}

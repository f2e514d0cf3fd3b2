/*
 * Draws the tour-unavailable message: a round tinted icon, a bold centred header and a subheader,
 * with a full-width Done button in the scaffold's bottom bar. The first overload binds the screen
 * to TourUnavailableViewModel by handing its onDone to the button. The second overload takes a
 * plain callback that does nothing by default, so it can be shown without a view model.
 */
@file:JvmName("TourUnavailableFragmentKt")

package com.quanebex.userapp.modules.coaching.gympass

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.auth.presentation.shared.regularSpacer
import com.quanebex.userapp.modules.auth.presentation.shared.smallSpacer
import com.quanebex.userapp.modules.coaching.components.CoachingScaffold
import com.quanebex.userapp.shared.components.primaryButton
import com.quanebex.userapp.shared.theme.currentAppDimens
import icons.tourUnavailableIcon

@Composable
fun TourUnavailableScreen(viewModel: TourUnavailableViewModel) {
    // The method reference keeps the view model out of the stateless overload. A tap calls onDone,
    // which raises the Done event that the fragment turns into navigating up.
    TourUnavailableScreen(
        onDone = viewModel::onDone
    )
}

@Composable
fun TourUnavailableScreen(
    onDone: () -> Unit = {}
) {
    CoachingScaffold(
        contentAlignment = Alignment.TopCenter,
        bottomBar = {
            primaryButton(
                text = stringResource(id = R.string.done),
                modifier = Modifier.fillMaxWidth(),
                onClick = onDone
            )
        }
    ) {
        // The onSurface colour at 10% alpha, clipped to a circle, draws the halo behind the icon.
        // Its diameter is 36dp plus the large spacing applied on each side as padding.
        Box(
            modifier = Modifier.background(
                MaterialTheme.colors.onSurface.copy(0.1f)
                , shape = CircleShape
            ),
            contentAlignment = Alignment.TopStart
        ) {
            Icon(
                tourUnavailableIcon(),
                contentDescription = null,
                modifier = Modifier
                    .padding(currentAppDimens().spacing.large)
                    .size(36.dp),
                tint = MaterialTheme.colors.onSurface
            )
        }
        regularSpacer()
        Text(
            text = stringResource(id = R.string.gym_pass_no_tour_header),
            style = MaterialTheme.typography.h5.copy(fontWeight = FontWeight.Bold),
            textAlign = TextAlign.Center
        )
        smallSpacer()
        Text(
            text = stringResource(id = R.string.gym_pass_no_tour_subheader),
            style = MaterialTheme.typography.subtitle1,
            textAlign = TextAlign.Center
        )

    }
}

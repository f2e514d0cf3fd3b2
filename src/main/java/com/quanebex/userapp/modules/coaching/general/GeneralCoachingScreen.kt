/*
 * Lays out the coaching service overview as one vertically scrolling column: a header with back
 * navigation, a heading chosen from the view model's service, and a horizontal row of coach cards.
 * All displayed data comes from the uiState passed in, while clicks go back to the view model, so
 * changes appear only when the caller passes a new state. The caller's media cache and data source
 * factory are handed to the video header so its video loads through them.
 */
package com.quanebex.userapp.modules.coaching.general

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.cache.Cache
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.coaching.components.CoachListItem
import com.quanebex.userapp.modules.coaching.components.CoachingActionState
import com.quanebex.userapp.modules.coaching.components.ImageHeader
import com.quanebex.userapp.modules.coaching.components.TopHeader
import com.quanebex.userapp.modules.coaching.components.VideoHeader
import com.quanebex.userapp.modules.coaching.components.VideoSource
import com.quanebex.userapp.modules.coaching.data.CoachingService
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.theme.currentAppDimens
import kotlin.math.ceil

/** The service overview: header video or image, the service's title and its coaches with their next slot. */
@Composable
fun GeneralCoachingScreenWithModel(
    viewModel: GeneralCoachingViewModel,
    uiState: GeneralCoachingUiState,
    onBackClick: () -> Unit,
    cache: Cache,
    mediaDataSourceFactory: DataSource.Factory,
) {
    // The scaffold's own top bar is turned off because TopHeader supplies the back control.
    UserAppScaffold(showTopBar = false) { _ ->
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            TopHeader(modifier = Modifier.fillMaxWidth(), onBack = onBackClick) {
                val videoUrl = uiState.headerVideoUrl
                val image = uiState.headerImageUrl
                // A non-empty video URL wins over the image; with neither, nothing is placed
                // inside the header.
                if (!videoUrl.isNullOrEmpty()) {
                    VideoHeader(VideoSource.NetworkVideoSource(videoUrl), uiState.headerMediaItem, viewModel::onVideoClicked, cache, mediaDataSourceFactory)
                } else if (image != null) {
                    // maxWidth comes from the header's content scope and is converted to pixels
                    // for the current density.
                    val widthPx = with(LocalDensity.current) { maxWidth.toPx() }
                    // Rounding up asks for an image at least as wide as the space, so 989.5px
                    // requests 990px.
                    ImageHeader(image.forWidth(ceil(widthPx).toInt()), uiState.headerContentDescription.orEmpty())
                }
            }
            Text(
                stringResource(
                    when (viewModel.service) {
                        CoachingService.PERSONAL_TRAINING -> R.string.coaching_personal_training
                        CoachingService.FITNESS_CONSULTATION -> R.string.coaching_fitness_consultation
                        else -> R.string.coaching_meet_our_coaches
                    },
                ),
                Modifier.padding(currentAppDimens().spacing.regular),
                style = MaterialTheme.typography.h6,
            )
            LazyRow {
                items(uiState.coaches.orEmpty()) {
                    // Every card is given the Confirm action state and the loading flag, and a tap
                    // passes the clicked item to the view model.
                    CoachListItem(CoachingActionState.Confirm.INSTANCE, it, uiState.isLoading, { item -> viewModel.onCoachListItemClick(item) })
                }
                // While loading, a progress item follows any coaches already shown.
                if (uiState.isLoading) item(content = progressIndicatorLambda)
            }
        }
    }
}

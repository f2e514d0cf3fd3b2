/*
 * Shows a group training description screen and turns the view model's one-off events into
 * navigation. The fragment gets a media cache and data source factory by injection, collects the
 * view model's shared events, and hosts a Compose tree. The internal screen overload reads the
 * button, header and media values off the view model and passes them, with its click handlers, to
 * a stateless overload. That overload draws a header, two list items and a schedule button. The
 * header shows a network video when the URL string is non-empty, otherwise an image asset sized to
 * the header width, otherwise nothing.
 */
package com.quanebex.userapp.modules.coaching.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import app.coaching.InjectableFragment
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.theme.UserAppTheme
import javax.inject.Inject
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.cache.Cache
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.auth.presentation.shared.regularDivider
import com.quanebex.userapp.modules.auth.presentation.shared.smallSpacer
import com.quanebex.userapp.modules.coaching.components.ImageHeader
import com.quanebex.userapp.modules.coaching.components.TopHeader
import com.quanebex.userapp.modules.coaching.components.VideoHeader
import com.quanebex.userapp.modules.coaching.components.VideoSource
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.components.primaryButton
import com.quanebex.userapp.shared.theme.currentAppDimens
import contentassets.AssetResult
import kotlin.math.ceil

/**
 * Describes group training for a club and leads on to its schedule or to the intro video.
 */
class GroupTrainingDescriptionFragment : InjectableFragment() {

    @Inject
    lateinit var analytics: IAnalytics

    /**
     * The cache and data source factory are passed through the screen to VideoHeader.
     */
    @Inject
    lateinit var mediaCache: Cache

    @Inject
    lateinit var dataSourceFactory: DataSource.Factory

    /**
     * Scoped to this fragment by viewModels(), so it lives as long as the fragment rather than as
     * long as its view.
     */
    private val viewModel by viewModels<GroupTrainingDescriptionViewModel>()

    /**
     * Navigation is driven by events from the view model, so the screen only reports clicks and
     * the view model decides which destination follows.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The collector is handed to launchOnLifecycleState with the STARTED state.
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            // The schedule event either pops back or navigates forward with the club in the
            // bundle, the video event opens the bottom dialog with the URL, and any other event
            // type is ignored by the else branch.
            viewModel.sharedEvents.collect { event ->
                when (event) {
                    // Opened from the schedule, the description goes back to it instead of stacking another.
                    is GroupTrainingDescriptionViewModel.GroupTrainingDescriptionEvent.GroupTrainingSchedule ->
                        if (event.popToSchedule) findNavController().popBackStack()
                        else findNavController().navigate(
                            R.id.action_groupTrainingDescriptionFragment_to_groupTrainingScheduleFragment,
                            bundleOf("club" to event.club),
                        )

                    is GroupTrainingDescriptionViewModel.GroupTrainingDescriptionEvent.FullScreenVideo ->
                        findNavController().navigate(
                            R.id.action_groupTrainingDescriptionFragment_to_videoBottomDialogFragment,
                            bundleOf("videoUrl" to event.videoUrl),
                        )

                    else -> Unit
                }
            }
        }
        // There is no XML layout, so this ComposeView is the fragment's whole view.
        return ComposeView(inflater.context).apply {
            setContent {
                UserAppTheme {
                    // Back goes straight to navigateUp, while the schedule button and video taps
                    // go through the view model.
                    GroupTrainingDescriptionScreen(viewModel, { findNavController().navigateUp() }, mediaCache, dataSourceFactory)
                }
            }
        }
    }
}

/**
 * Reads the values off the view model so the stateless overload below takes only plain values and
 * callbacks.
 */
@Composable
internal fun GroupTrainingDescriptionScreen(
    viewModel: GroupTrainingDescriptionViewModel,
    onBackClick: () -> Unit = {},
    cache: Cache,
    dataSourceFactory: DataSource.Factory
) {
    val buttonEnabled = viewModel.buttonEnabled
    val headerAsset = viewModel.headerAsset
    val headerImageLabel = viewModel.headerImageLabel
    val headerImageUrl = viewModel.headerImageUrl
    val headerMedia = viewModel.headerMedia

    // A null header URL becomes an empty string, which the stateless screen treats as having no
    // video.
    GroupTrainingDescriptionScreen(
        buttonEnabled = buttonEnabled,
        onButtonClick = viewModel::onButtonClick,
        headerAsset = headerAsset,
        headerImageUrl = headerImageUrl ?: "",
        headerImageLabel = headerImageLabel,
        headerMedia = headerMedia,
        onVideoClicked = viewModel::onVideoClicked,
        onBackClick = onBackClick,
        cache = cache,
        dataSourceFactory = dataSourceFactory,
    )
}

/**
 * Every parameter except cache and dataSourceFactory has a default, so an empty header and an
 * enabled no-op button are the defaults.
 */
@Composable
fun GroupTrainingDescriptionScreen(
    buttonEnabled: Boolean = true,
    onButtonClick: () -> Unit = {},
    headerAsset: AssetResult? = null,
    headerImageUrl: String = "",
    headerImageLabel: String? = null,
    headerMedia: MediaItem? = null,
    onVideoClicked: () -> Unit = {},
    onBackClick: () -> Unit = {},
    cache: Cache,
    dataSourceFactory: DataSource.Factory,
) {
    // The scaffold's own top bar is off, and the back action is given to TopHeader through onBack
    // instead.
    UserAppScaffold(showTopBar = false) { innerPadding ->
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            TopHeader(
                modifier = Modifier.fillMaxWidth(),
                onBack = onBackClick
            ) {
                // A video header takes precedence over the image header
                if (headerImageUrl.isNotEmpty()) {
                    // The non-empty header URL string is played as a network video, and
                    // headerMedia is passed alongside it.
                    val videoSource = VideoSource.NetworkVideoSource(headerImageUrl)
                    VideoHeader(videoSource, headerMedia, onVideoClicked, cache, dataSourceFactory)
                } else if (headerAsset != null) {
                    // maxWidth comes from the header's content scope. It is converted to pixels
                    // and rounded up so the requested asset is never narrower than the header,
                    // e.g. 392.4 px asks for a width of 393.
                    val widthPx = with(LocalDensity.current) { maxWidth.toPx() }
                    // A missing label becomes an empty string.
                    ImageHeader(headerAsset.forWidth(ceil(widthPx).toInt()), headerImageLabel.orEmpty())
                }
            }

            // The description block takes the regular spacing on all sides.
            Column(
                Modifier
                    .padding(currentAppDimens().spacing.regular)
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
            ) {
                Text(
                    stringResource(R.string.group_training_description_title),
                    style = MaterialTheme.typography.h6
                )
                smallSpacer()
                // The small group and large group items share one layout and are separated by a
                // divider.
                ModalListItem(
                    stringResource(R.string.group_training_description_small_group),
                    stringResource(R.string.group_training_description_small_group_description),
                    R.drawable.ic_small_group_training
                )
                regularDivider()
                ModalListItem(
                    stringResource(R.string.group_training_description_large_group),
                    stringResource(R.string.group_training_description_large_group_description),
                    R.drawable.ic_large_group_training
                )
            }

            // The button is the last child of the outer scrolling column, and buttonEnabled turns
            // it off.
            primaryButton(
                text = stringResource(R.string.group_training_description_schedule),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(currentAppDimens().spacing.regular),
                onClick = onButtonClick,
                enabled = buttonEnabled
            )
        }
    }
}

/**
 * Draws one row with an icon tile on the left and a title over a description on the right. The
 * icon is a drawable resource id.
 */
@Composable
fun ModalListItem(title: String, description: String, icon: Int) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = currentAppDimens().spacing.regular),
        horizontalArrangement = Arrangement.spacedBy(currentAppDimens().spacing.regular),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // A fixed 38 dp tile with the theme surface colour and medium shape behind the centred
        // icon.
        Box(
            modifier = Modifier
                .size(38.dp)
                .background(MaterialTheme.colors.surface, MaterialTheme.shapes.medium),
            contentAlignment = Alignment.Center
        ) {
            // The title also serves as the icon's content description, so accessibility services
            // read the same text as the row.
            Icon(
                painter = painterResource(icon),
                contentDescription = title,
                tint = MaterialTheme.colors.primary
            )
        }
        // weight(1f) gives the text column the row width left over after the icon tile and the
        // spacing.
        Column(Modifier.weight(1f)) {
            Text(title, style = MaterialTheme.typography.body1)
            Text(description, style = MaterialTheme.typography.caption)
        }
    }
}

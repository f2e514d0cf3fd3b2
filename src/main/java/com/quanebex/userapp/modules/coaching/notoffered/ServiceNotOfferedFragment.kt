/*
 * Builds a screen that names a coaching service and a gym, with a button to contact the gym. The
 * fragment collects the view model's one-off events into ServiceNotOfferedEventCollector while
 * started, and renders a Compose tree. In that tree, ServiceNotOfferedScreen reads the view
 * model's current values and binds its methods as callbacks. ServiceNotOfferedLayout wraps
 * ScreenContent in the contact bottom sheet, whose visibility the caller owns through a flag and a
 * change callback. ScreenContent picks a header (a video, a sized image or nothing) and fills in
 * the service text from the CoachingService value.
 */
package com.quanebex.userapp.modules.coaching.notoffered

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.cache.Cache
import androidx.navigation.fragment.NavHostFragment
import injection.HiltFragment
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.auth.presentation.shared.regularDivider
import com.quanebex.userapp.modules.auth.presentation.shared.smallSpacer
import com.quanebex.userapp.modules.coaching.components.ContactGymBottomSheet
import com.quanebex.userapp.modules.coaching.components.ImageHeader
import com.quanebex.userapp.modules.coaching.components.TopHeader
import com.quanebex.userapp.modules.coaching.components.VideoHeader
import com.quanebex.userapp.modules.coaching.components.VideoSource
import com.quanebex.userapp.modules.coaching.data.CoachingService
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.components.SecondaryIconButton
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.components.primaryIconButton
import com.quanebex.userapp.shared.theme.LocalExtendedColors
import com.quanebex.userapp.shared.theme.UserAppTheme
import com.quanebex.userapp.shared.theme.currentAppDimens
import com.quanebex.userapp.shared.utils.highlightedStringResource
import contentassets.AssetResult
import javax.inject.Inject
import kotlin.math.ceil
import media.MediaItem

class ServiceNotOfferedFragment : HiltFragment() {
    /**
     * The viewModels delegate scopes this to the fragment, so the same instance outlives
     * configuration changes; it is created lazily on first access in onCreateView.
     */
    private val viewModel by viewModels<ServiceNotOfferedViewModel>()

    /**
     * Reading this field or cache before injection throws UninitializedPropertyAccessException.
     * Both are only handed down to VideoHeader.
     */
    @Inject
    lateinit var dataSourceFactory: DataSource.Factory

    @Inject
    lateinit var cache: Cache

    /**
     * The screen name reported to analytics.
     */
    override fun getScreenName(): String = "Service Not Offered"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Handles one-off events (dial / email) while the fragment is at least started.
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            // Each collection gets a new collector that holds the fragment, so event handling can
            // reach its context to start activities.
            viewModel.sharedEvents
                .collect(
                    ServiceNotOfferedEventCollector(this@ServiceNotOfferedFragment),
                )
        }

        return ComposeView(inflater.context).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, which for a
            // fragment is its view lifecycle, so a fragment on the back stack drops the
            // composition along with its view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                UserAppTheme {
                    // onBack calls navigateUp on this fragment's NavController; the other
                    // arguments come from the view model or from injection.
                    ServiceNotOfferedScreen(
                        viewModel,
                        onBack = {
                            NavHostFragment.findNavController(this@ServiceNotOfferedFragment).navigateUp()
                        },
                        cache = cache,
                        cacheFactory = dataSourceFactory,
                    )
                }
            }
        }
    }
}

/**
 * Takes everything as parameters. Contact details and sheet visibility go to
 * ContactGymBottomSheet, while header and service values go to ScreenContent. contactGymVisible
 * drives the sheet, and changes are reported through onContactGymStateChange, so the caller owns
 * that state.
 */
@Composable
fun ServiceNotOfferedLayout(
    service : CoachingService? = null,
    headerUrl: String = "",
    headerAsset: AssetResult? = null,
    headerImage: MediaItem? = null,
    displayName: String = "",
    email: String = "",
    phoneNumber: String = "",
    isLoading: Boolean = false,
    contactGymVisible: Boolean = false,
    onContactGymClick: () -> Unit = {},
    onContactGymStateChange: (Boolean) -> Unit = {},
    onCallClick: () -> Unit = {},
    onEmailClick: () -> Unit = {},
    onBack: () -> Unit = {},
    cache: Cache,
    cacheFactory: DataSource.Factory,
) {
    ContactGymBottomSheet(
        gymName = displayName,
        email = email,
        phone = phoneNumber,
        visible = contactGymVisible,
        onVisibleChange = onContactGymStateChange,
        onPhoneClick = onCallClick,
        onEmailClick = onEmailClick
    ) {
        // headerImageDescription and showOtherOptions are not passed, so the image gets an empty
        // description and the other-options block stays hidden.
        ScreenContent(
            service = service,
            headerAsset = headerAsset,
            videoUrl = headerUrl,
            headerImage = headerImage,
            gymName = displayName,
            onContactGymClick = onContactGymClick,
            onBack = onBack,
            cache = cache,
            cacheFactory = cacheFactory
        )
    }
}

@Composable
fun ScreenContent(
    service : CoachingService? = null,
    headerAsset : AssetResult? = null,
    headerImageDescription: String? = null,
    videoUrl: String = "",
    headerImage: MediaItem? = null,
    gymName : String = "",
    showOtherOptions: Boolean = false,
    onContactGymClick: () -> Unit = {},
    onBack: () -> Unit = {},
    cache: Cache,
    cacheFactory: DataSource.Factory
) {
    UserAppScaffold(Modifier, false) {
        // Scrolls the whole page, header included, when it is taller than the screen.
        Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            TopHeader(modifier = Modifier.fillMaxWidth(), onBack = onBack) {
                // The order of the branches sets priority: a non-empty videoUrl shows the video
                // even when headerAsset is also set. The asset is used only when videoUrl is
                // empty, and with neither the header shows no media.
                when {
                    videoUrl.isNotEmpty() -> {
                        VideoHeader(
                            source = VideoSource.NetworkVideoSource(videoUrl),
                            mediaItem = headerImage,
                            cache = cache,
                            dataSourceFactory = cacheFactory
                        )
                    }
                    headerAsset != null -> {
                        // Converts the available width from dp to pixels with the current density,
                        // e.g. 360dp at density 2.75 gives 990px.
                        val width = LocalDensity.current.run { maxWidth.toPx() }
                        // Rounds up so the requested image is never narrower than the drawn area,
                        // e.g. 990.4px asks forWidth for 991.
                        val imageUrl = headerAsset.forWidth(ceil(width).toInt())
                        ImageHeader(imageUrl, headerImageDescription.orEmpty())
                    }
                    else -> {}
                }
            }
            Column(
                modifier = Modifier
                    .padding(currentAppDimens().spacing.medium)
                    .weight(1f)
            ) {
                // A null service, or any value not listed, gives an empty name, which is still
                // passed into the title below.
                val serviceName = when(service) {
                    CoachingService.GENERAL_COACHING -> stringResource(R.string.service_not_offered_general_coaching)
                    CoachingService.GROUP_TRAINING -> stringResource(R.string.service_not_offered_group_training)
                    CoachingService.FITNESS_CONSULTATION -> stringResource(R.string.service_not_offered_fitness_consultation)
                    CoachingService.PERSONAL_TRAINING -> stringResource(R.string.service_not_offered_personal_training)
                    else -> ""
                }
                // Uses the same mapping for the description shown in the disclaimer text, and it
                // also falls back to an empty string.
                val serviceDescription = when(service) {
                    CoachingService.GENERAL_COACHING -> stringResource(R.string.service_not_offered_general_coaching_desc)
                    CoachingService.GROUP_TRAINING -> stringResource(R.string.service_not_offered_group_training_desc)
                    CoachingService.FITNESS_CONSULTATION -> stringResource(R.string.service_not_offered_fitness_consultation_desc)
                    CoachingService.PERSONAL_TRAINING -> stringResource(R.string.service_not_offered_personal_training_desc)
                    else -> ""
                }
                smallSpacer()
                Text(
                    text = stringResource(R.string.service_not_offered_shoot),
                    style = MaterialTheme.typography.subtitle1.copy(fontWeight = FontWeight.Bold)
                )
                smallSpacer()
                // Formats the title with serviceName and gymName as arguments, using the theme's
                // highlight colour as the span style for the highlighted parts.
                Text(
                    text = highlightedStringResource(
                        R.string.service_not_offered_title_new,
                        SpanStyle(color = LocalExtendedColors.current.highlight),
                        serviceName, gymName
                    ),
                    style = MaterialTheme.typography.h6.copy(fontWeight = FontWeight.Bold)
                )
                // The separator choice mirrors the options block: with other options a spacer goes
                // here, and the divider moves below the contact button.
                if (showOtherOptions) smallSpacer() else regularDivider()
                Text(
                    text = stringResource(R.string.service_not_offered_contact_disclaimer, serviceDescription),
                    style = MaterialTheme.typography.caption
                )
                smallSpacer()
                // Opens the contact flow through onContactGymClick; on the normal path this is the
                // view model's onContactGymClick.
                primaryIconButton(
                    icon = R.drawable.ic_baseline_phone_callback_24,
                    contentDescription = stringResource(R.string.service_not_offered_contact),
                    onClick = onContactGymClick
                )
                // ServiceNotOfferedLayout never sets showOtherOptions, so this block appears only
                // when ScreenContent is called directly with true.
                if (showOtherOptions) {
                    regularDivider()
                    Text(
                        text = stringResource(R.string.service_not_offered_option),
                        style = MaterialTheme.typography.caption
                    )
                    smallSpacer()
                    SecondaryIconButton(
                        iconRes = R.drawable.ic_baseline_location_on_24,
                        contentDescription = stringResource(R.string.service_not_offered_find_a_gym),
                        onClick = { }
                    )
                }
            }
        }
    }
}

/**
 * Adapts the view model to the layout by reading each holder's current value during composition
 * and binding view model methods as the callbacks.
 */
@Composable
fun ServiceNotOfferedScreen(
    viewModel: ServiceNotOfferedViewModel,
    onBack: () -> Unit = {},
    cache: Cache,
    cacheFactory: DataSource.Factory
) {
    ServiceNotOfferedLayout(
        service = viewModel.coachingService,
        headerUrl = viewModel.headerImageUrl.value ?: "",
        headerAsset = viewModel.headerAsset.value,
        headerImage = viewModel.headerImage.value,
        displayName = viewModel.displayName.value,
        email = viewModel.email.value,
        phoneNumber = viewModel.phoneNumber.value,
        isLoading = viewModel.showLoading.value,
        contactGymVisible = viewModel.isContactGymVisible.value,
        onContactGymClick = viewModel::onContactGymClick,
        onContactGymStateChange = viewModel::onContactGymStateChange,
        onCallClick = viewModel::onCallClick,
        onEmailClick = viewModel::onEmailClick,
        onBack = onBack,
        cache = cache,
        cacheFactory = cacheFactory
    )
}

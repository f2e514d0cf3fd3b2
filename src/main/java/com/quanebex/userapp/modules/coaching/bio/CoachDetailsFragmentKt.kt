/*
 * Renders a coach's profile screen in Jetpack Compose: a square avatar with a transparent app bar
 * over it, a loading bar, the coach's name with reachability, the staff type, an optional
 * next-available time, location and bio sections, and a call-to-action button at the bottom.
 * CoachDetailsScreen reads values from CoachDetailsViewModel and passes them into
 * CoachDetailsScreenContent, which holds no state and draws only what it receives. The button's
 * label is chosen from the coaching service, and its click goes back to the view model's
 * onCTAClick.
 */
package com.quanebex.userapp.modules.coaching.bio

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.auth.presentation.shared.regularDivider
import com.quanebex.userapp.modules.chat.Reachability
import com.quanebex.userapp.modules.coaching.components.CoachName
import com.quanebex.userapp.modules.coaching.data.Coach
import com.quanebex.userapp.modules.coaching.data.CoachingService
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.components.primaryButton
import com.quanebex.userapp.shared.components.transparentAppBar
import com.quanebex.userapp.shared.theme.currentAppColors
import com.quanebex.userapp.shared.theme.currentAppDimens
import com.quanebex.userapp.shared.utils.annotatedStringResource
import dates.bestTimePattern
import dates.formatDateTime
import java.time.OffsetDateTime

/**
 * Optional sections are dropped rather than shown empty: a null name renders as "", a null time
 * hides the availability row, and an empty location or a null or empty about hides that section.
 * The content lambda becomes the app bar's navigation icon, not the screen body.
 */
@Composable
fun CoachDetailsScreenContent(
    content: (@Composable () -> Unit)? = null,
    name: String? = "",
    isOwnCoach: Boolean = false,
    reachability: Reachability = Reachability.OFFLINE,
    avatarUrl: String? = null,
    typeLabel: String = "",
    time: OffsetDateTime?,
    location: String = "",
    about: String? = "",
    isEligible: Boolean = false,
    isLoading: Boolean = false,
    service: CoachingService,
    onCTAClick: () -> Unit = {}

) {
    // Built once per composition and shared: the title style goes to the location and about
    // headings, and the body style goes to the type label, the location line and the bio text.
    val titleStyle = MaterialTheme.typography.h6.copy(fontSize = 22.sp, fontWeight = FontWeight.Bold)
    val bodyStyle = MaterialTheme.typography.body2.copy(color = currentAppColors().bodyText)
    UserAppScaffold(content = {
        Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            Box(modifier = Modifier.fillMaxWidth()) {
                // The ic_avatar placeholder shows while the image loads, and crossfade is off, so
                // the image replaces it without a fade. aspectRatio(1f) makes the image a square
                // as wide as the screen, and Crop fills that square without distorting it.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(avatarUrl)
                        .crossfade(false)
                        .placeholder(R.drawable.ic_avatar)
                        .build(),
                    contentDescription = null,
                    modifier = Modifier.aspectRatio(1f),
                    contentScale = ContentScale.Crop
                )
                // Box stacks its children, so the app bar is drawn on top of the image, and
                // statusBarsPadding keeps the bar below the system status bar.
                Column(modifier = Modifier.statusBarsPadding()) {
                    transparentAppBar(navigationIcon = content)
                }
            }
            // The indicator animates in and out as isLoading changes, rather than appearing or
            // vanishing at once.
            AnimatedVisibility(visible = isLoading) {
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            }

            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(currentAppDimens().spacing.large)
                    .verticalScroll(rememberScrollState())
            ) {
                CoachName(
                    text = name ?: "",
                    reachability = reachability,
                    style = MaterialTheme.typography.h1,
                    padding = PaddingValues(end = currentAppDimens().spacing.medium),
                )
                Text(text = typeLabel, style = bodyStyle)
                // The divider and the availability row are only emitted when time is non-null, so
                // they always appear or disappear together.
                time?.let {
                    regularDivider()
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = stringResource(R.string.coaching_next_available),
                            modifier = Modifier.padding(end = currentAppDimens().spacing.medium),
                            style = MaterialTheme.typography.subtitle2.copy(fontWeight = FontWeight.SemiBold)
                        )
                        // The date part is fixed as the month abbreviation and day, followed by "
                        // - ". The time part comes from bestTimePattern, called with the current
                        // context and the "hm" skeleton.
                        Text(
                            text = formatDateTime(it, "MMM d - " + bestTimePattern(LocalContext.current, "hm")),
                            modifier = Modifier
                                .background(Color(0xFFF0F0F0), MaterialTheme.shapes.small)
                                .padding(horizontal = currentAppDimens().spacing.medium),
                            style = MaterialTheme.typography.body2.copy(
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Bold
                            )
                        )
                    }
                }
                regularDivider()
                if (location.isNotEmpty()) {
                    val linkStyle = SpanStyle(color = MaterialTheme.colors.primary)
                    Text(
                        text = stringResource(id = R.string.coaching_location),
                        style = titleStyle
                    )
                    // The location string is passed as the resource's argument, and the linkStyle
                    // lambda supplies the span style, which uses the theme's primary color.
                    Text(
                        text = annotatedStringResource(
                            id = R.string.coaching_currently_in_new,
                            { linkStyle },
                            location
                        ),
                        modifier = Modifier.padding(top = currentAppDimens().spacing.small),
                        style = bodyStyle
                    )
                }
                // isNullOrEmpty smart-casts about to a non-null String, so the Text below can take
                // it directly.
                if (!about.isNullOrEmpty()) {
                    Text(
                        text = stringResource(id = R.string.coaching_about),
                        modifier = Modifier.padding(vertical = currentAppDimens().spacing.medium),
                        style = titleStyle
                    )
                    Text(text = about, style = bodyStyle)
                }
                // This weighted spacer takes up any leftover height, which pushes the button
                // toward the bottom when the content above is short.
                Spacer(Modifier.weight(1f))

                // The when is used as an expression and has no else branch, so it must cover every
                // CoachingService value. Adding a new value will not compile until it is handled
                // here. GENERAL_COACHING and FITNESS_CONSULTATION share the same label.
                val ctaText = when (service) {
                    CoachingService.GENERAL_COACHING,
                    CoachingService.FITNESS_CONSULTATION -> R.string.coaching_book_fc
                    CoachingService.PERSONAL_TRAINING -> R.string.coaching_book_pt
                    CoachingService.GROUP_TRAINING -> R.string.coaching_back_to_session
                }
                // Group training keeps the button enabled whatever isEligible says. For example,
                // PERSONAL_TRAINING with isEligible false is disabled, while GROUP_TRAINING with
                // isEligible false stays enabled.
                primaryButton(
                    text = stringResource(id = ctaText),
                    modifier = Modifier.fillMaxWidth(),
                    onClick = onCTAClick,
                    enabled = isEligible || service == CoachingService.GROUP_TRAINING
                )
            }
        }
    })

}

/**
 * Connects the view model to the content composable; content is passed straight through to become
 * the navigation icon.
 */
@Composable
fun CoachDetailsScreen(
    content: (@Composable () -> Unit)? = null,
    viewModel: CoachDetailsViewModel
){
    // getCoach() is called once for each field it supplies. When the coach's type is null, the
    // label falls back to the nameResId of Coach.StaffType.DEFAULT. The click handler is passed as
    // a function reference, so the content composable never holds the view model itself.
    CoachDetailsScreenContent(
        content = content,
        name = viewModel.getCoach().displayName ,
        isOwnCoach = viewModel.isOwnCoach.value,
        reachability = viewModel.reachability.value,
        avatarUrl = viewModel.getCoach().avatarUrl,
        typeLabel = stringResource((viewModel.getCoach().type ?: Coach.StaffType.DEFAULT).nameResId),
        time = viewModel.coachId.value,
        about = viewModel.getCoach().bio,
        isEligible = viewModel.isEligible.value,
        isLoading = viewModel.isLoading,
        service = viewModel.coachingService.value,
        onCTAClick = viewModel::onCTAClick
    )
}

/*
 * Shows a full-screen Compose notice inside a fragment and turns its two buttons into navigation.
 * The view-model overload of IneligibleDeviceScreen binds the learn-more and skip buttons to
 * IneligibleDeviceViewModel.onLearnMoreClicked and onCloseClicked, which pass UiEvent values to
 * coordinate. The fragment collects the view model's sharedEvents and maps NavigateBack to
 * navigateUp on its nav controller and Info to opening the event's url. The layout nests a
 * Scaffold, a scrolling column with a poster on top, and a centred column holding the lock icon,
 * texts and buttons, with the header drawn last over everything.
 */
package com.quanebex.userapp.modules.fitnessplus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.NavHostFragment
import app.injection.ui.InjectableFragment
import web.openUrl
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.components.closeIconM3
import com.quanebex.userapp.shared.components.createComposeView
import com.quanebex.userapp.shared.components.FragmentNavBackIconM3
import com.quanebex.userapp.shared.theme.ThemeM3
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.components.AppButton
import com.quanebex.userapp.shared.components.AppTextButton
import com.quanebex.userapp.shared.theme.LocalUserAppTypography
import com.quanebex.userapp.shared.theme.appDimensions
import app.theme3.ColorPalette

/**
 * Fragment shown when the device is not eligible.
 */
class IneligibleDeviceFragment : InjectableFragment() {

    /**
     * Obtained with viewModels, so it is scoped to this fragment and the same instance feeds both
     * the event collector and the composed screen.
     */
    private val viewModel by viewModels<IneligibleDeviceViewModel>()

    /**
     * Fixed name returned for the InjectableFragment screen-name hook; nothing in this file
     * displays it.
     */
    override fun getScreenName(): String = "Newton Ineligible Device"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The collector is set up before the view is built and is handed to launchOnLifecycleState
        // tied to Lifecycle.State.STARTED.
        launchOnLifecycleState(state = Lifecycle.State.STARTED) {
            viewModel.sharedEvents.collect {
                // NavigateBack pops one destination through the NavHostFragment's controller,
                // while Info opens the url carried by that event instance using the inflater's
                // context.
                when (it) {
                    is IneligibleDeviceViewModel.UiEvent.NavigateBack ->
                        NavHostFragment.findNavController(this@IneligibleDeviceFragment).navigateUp()
                    is IneligibleDeviceViewModel.UiEvent.Info -> inflater.context.openUrl(it.url)
                }
            }
        }

        // The view comes from createComposeView on the inflater's context, and its content is set
        // right away, so the returned view already holds the whole screen.
        return inflater.context.createComposeView().apply {
            setContent {
                // darkTheme is passed as false on every call, so the light variant is requested
                // whatever the system setting.
                ThemeM3(darkTheme = false) {
                    // The header is a back icon bound to this fragment with closeIconM3 as its
                    // icon content, and the view-model overload is used so the buttons reach the
                    // view model.
                    IneligibleDeviceScreen(header = {
                        FragmentNavBackIconM3(fragment = this@IneligibleDeviceFragment) { closeIconM3() }
                    }, viewModel = viewModel)
                }
            }
        }
    }
}

/**
 * Draws a 100 by 50 dp box whose fill runs vertically from color at full alpha at the top to the
 * same color at alpha 0 at the bottom; with the default Transparent both stops are transparent and
 * nothing shows. The caller's modifier is applied before the fixed size, so callers place it
 * through that modifier.
 */
@Composable
fun GradientMask(
    modifier: Modifier = Modifier,
    color: Color = androidx.compose.ui.graphics.Color.Transparent
) {
    Box(
        modifier = modifier
            .size(100.dp, 50.dp)
            .background(
                brush =
                    Brush.verticalGradient(
                        listOf(
                            color,
                            color.copy(alpha = 0.0f)
                        )
                    )
            )
    )
}

/**
 * Pads its content by the status-bar insets only and stacks content and header in one top-start
 * Box; the default container color is ColorPalette.paletteColor18 converted with toULong into a
 * Color.
 */
@Composable
fun IneligibleDeviceScaffold(
    header: @Composable () -> Unit = {},
    containerColor: Color = Color(ColorPalette.paletteColor18.toULong()),
    content: @Composable BoxScope.() -> Unit
) {
    // content is emitted before header, so the header is drawn above the content and stays at
    // top-start while the content scrolls inside its own column underneath.
    Scaffold(
        containerColor = containerColor,
        contentWindowInsets = WindowInsets.statusBars
    ) { paddingValues ->
        Box(
            modifier = Modifier.padding(paddingValues),
            contentAlignment = Alignment.TopStart,
            content = {
                content()
                header()
            }
        )
    }
}

/**
 * Stateless variant: both callbacks default to no-ops, so it can be composed without a view model,
 * and the order of children in the content lambda is their top-to-bottom order in the centred
 * column.
 */
@Composable
fun IneligibleDeviceScreen(
    header: @Composable () -> Unit = {},
    onLearnMoreClick: () -> Unit = {},
    onSkipClick: () -> Unit = {},
) {
    // No containerColor is passed, so the scaffold default applies, while IneligibleDeviceContent
    // paints its own MaterialTheme background over the area it fills.
    IneligibleDeviceScaffold(
        header = header,
        content = {
            IneligibleDeviceContent(
                modifier = Modifier.fillMaxSize(),
                content = {
                    LockImage(
                        modifier = Modifier.padding(appDimensions().spacing.medium)
                    )
                    Text(
                        text = stringResource(R.string.ineligible_device_title),
                        style = LocalUserAppTypography.current.title1
                    )
                    Text(
                        text = stringResource(R.string.ineligible_device_description),
                        textAlign = TextAlign.Center,
                        style = LocalUserAppTypography.current.footnote,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = appDimensions().spacing.regular, bottom = appDimensions().spacing.medium)
                    )
                    AppButton(
                        onClick = onLearnMoreClick,
                        text = stringResource(R.string.ineligible_device_info_button),
                        isSecondary = true
                    )
                    AppTextButton(
                        onClick = onSkipClick,
                        text = stringResource(R.string.ineligible_device_skip_button)
                    )
                }
            )
        },
    )
}

/**
 * Paints a top-padded area in backgroundColor where the poster image, with a fading mask at its
 * lower left, and the long fitness logo share one top-centred Box.
 */
@Composable
fun Poster(
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color(ColorPalette.paletteColor18.toULong()),
    painter: Painter
) {
    Box(
        modifier = modifier
            .background(backgroundColor)
            .padding(top = 24.dp),
        contentAlignment = Alignment.TopCenter
    ) {
        // This inner Box and the logo Image below are both children of the outer Box aligned
        // TopCenter, so they overlap, and the logo, coming later, is drawn over the poster.
        Box(modifier = Modifier.padding(vertical = appDimensions().spacing.medium), contentAlignment = Alignment.TopStart) {
            Image(painter = painter, contentDescription = null)
            // Gradient in the background color, drawn over the bottom of the poster image.
            GradientMask(modifier = Modifier.align(Alignment.BottomStart), color = backgroundColor)
        }
        Image(
            painter = painterResource(R.drawable.ic_fitness_plus_long),
            contentDescription = stringResource(R.string.ineligible_device_fitness_plus_content_desc)
        )
    }
}

/**
 * Children receive contentColor through LocalContentColor, which is the color LockImage tints its
 * lock with.
 */
@Composable
fun IneligibleDeviceContent(
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colorScheme.background,
    contentColor: Color = MaterialTheme.colorScheme.onBackground,
    content: @Composable ColumnScope.() -> Unit = {},
) {
    // background is applied after verticalScroll, so it covers the full scrolled content height
    // rather than only the visible viewport; the poster spans full width above an inner column
    // with 20 dp horizontal padding that centres the caller's content.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .background(backgroundColor),
        verticalArrangement = Arrangement.Top,
        content = {
            Poster(
                modifier = Modifier.fillMaxWidth(),
                painter = painterResource(R.drawable.ineligible_device_apple_tv)
            )
            Column(
                modifier = Modifier.padding(horizontal = 20.dp, vertical = appDimensions().spacing.regular),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
                content = {
                    CompositionLocalProvider(
                        value = LocalContentColor provides contentColor,
                        content = {
                            content()
                        }
                    )
                }
            )
        }
    )
}

/**
 * learn-more calls onLearnMoreClicked and skip calls onCloseClicked, and the fragment reacts to
 * the events these produce.
 */
@Composable
fun IneligibleDeviceScreen(
    header: @Composable () -> Unit = {},
    viewModel: IneligibleDeviceViewModel,
) {
    IneligibleDeviceScreen(
        header = header,
        onLearnMoreClick = viewModel::onLearnMoreClicked,
        onSkipClick = viewModel::onCloseClicked,
    )
}

/**
 * Draws a 72 dp circle with a 3 dp surfaceVariant border and the lock icon centred inside it.
 */
@Composable
fun LockImage(
    modifier: Modifier = Modifier,
) {
    // Read during composition so the tint follows the nearest LocalContentColor; under
    // IneligibleDeviceContent that is its contentColor, onBackground by default.
    val contentColor = LocalContentColor.current
    Box(
        modifier = modifier
            .size(72.dp)
            .border(
                width = 3.dp,
                color = MaterialTheme.colorScheme.surfaceVariant,
                shape = CircleShape
            ),
        contentAlignment = Alignment.Center,
        content = {
            Image(
                painter = painterResource(R.drawable.ic_lock),
                contentDescription = stringResource(R.string.ineligible_device_lock_content_desc),
                colorFilter = ColorFilter.tint(color = contentColor)
            )
        }
    )
}

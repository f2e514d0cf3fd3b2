@file:OptIn(ExperimentalMaterial3Api::class)

package com.quanebex.userapp.shared.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.theme.LocalAppColors
import app.injection.ui.InjectableFragment

/**
 * Shared composables for top app bars and their slot content:
 *  - Transparent and app-styled top bars (Material 2 and Material 3)
 *  - Back navigation ([FragmentNavBackIcon], [NavBackIcon])
 *  - Searchable title slot ([SearchableTitle])
 *  - Toggling search icon ([SearchIcon])
 *  - Share action icon ([ShareIcon])
 */

// ─── Back arrow icon ─────────────────────────────────────────────────────────

@Composable
fun ArrowBackIcon() {
    // The direction comes from the composition rather than the device locale, so a subtree forced
    // to LTR or RTL mirrors the arrow to match.
    val layoutDirection = LocalLayoutDirection.current
    val isRtl = isRtl(layoutDirection)

    // Scaling by -1 flips only the drawn pixels. Layout bounds and touch area stay the same, so
    // the mirrored arrow stays in place inside its button.
    Icon(
        imageVector = Icons.Filled.ArrowBack,
        contentDescription = stringResource(R.string.nav_back),
        // Mirror the arrow horizontally for right-to-left layouts
        modifier = Modifier.graphicsLayer { scaleX = if (isRtl) -1f else 1f }
    )
}
internal fun isRtl(layoutDirection: LayoutDirection) = layoutDirection == LayoutDirection.Rtl

// ─── Material 3 back arrow icon ──────────────────────────────────────────────

@Composable
fun ArrowBackIconM3() {
    // This has the same mirroring rule as the Material 2 arrow, so the two must be changed
    // together to keep the bars consistent.
    val layoutDirection = LocalLayoutDirection.current
    val isRtl = isRtl(layoutDirection)

    androidx.compose.material3.Icon(
        imageVector = Icons.Filled.ArrowBack,
        contentDescription = stringResource(R.string.nav_back),
        // Mirror the arrow horizontally for right-to-left layouts
        modifier = Modifier.graphicsLayer { scaleX = if (isRtl) -1f else 1f }
    )
}
// ─── Close icon ──────────────────────────────────────────────────────────────


@Composable
fun CloseIcon() {
    Icon(
        imageVector = Icons.Filled.Close,
        contentDescription = stringResource(R.string.nav_close)
    )
}
// ─── Material 3 close icon ───────────────────────────────────────────────────

@Composable
fun CloseIconM3() {
    androidx.compose.material3.Icon(
        imageVector = Icons.Filled.Close,
        contentDescription = stringResource(R.string.nav_close)
    )
}
// ─── Navigation back icon ─────────────────────────────────────────────────────

/**
 * Back icon for Fragment-based navigation with a replaceable back action.
 *
 * @param fragment        The hosting fragment.
 * @param onNavigateBack  Called when the user taps the back button.
 * @param content         Slot rendered inside the [IconButton].
 */
@Composable
fun FragmentNavBackIcon(
    fragment: InjectableFragment,
    navController: NavController = NavHostFragment.findNavController(fragment),
    onNavigateBack: () -> Unit = { navController.navigateUp() },
    content: @Composable () -> Unit = { }
) {
    // The default onNavigateBack uses the same navController parameter, so passing a different
    // controller changes both the visibility check and the default back action.
    NavBackIcon(
        canNavigateBack = { navController.previousBackStackEntry != null },
        onNavigateBack = onNavigateBack,
        content = content
    )
}
// ─── Material 3 navigation back icon ─────────────────────────────────────────

/**
 * Back icon for Fragment-based navigation with a replaceable back action (Material 3).
 *
 * @param fragment        The hosting fragment.
 * @param onNavigateBack  Called when the user taps the back button.
 * @param content         Slot rendered inside the [androidx.compose.material3.IconButton].
 */
@Composable
fun FragmentNavBackIconM3(
    fragment: InjectableFragment,
    navController: NavController = NavHostFragment.findNavController(fragment),
    onNavigateBack: () -> Unit = { navController.navigateUp() },
    content: @Composable () -> Unit = { }
) {
    // As in the Material 2 overload, the default back action and the visibility check share the
    // navController passed in, so overriding one controller affects both.
    NavBackIconM3(
        canNavigateBack = { navController.previousBackStackEntry != null },
        onNavigateBack = onNavigateBack,
        content = content
    )
}
/**
 * Generic back-navigation icon button — does **not** require a [NavController].
 *
 * When [canNavigateBack] returns false the button is not rendered.
 *
 * @param canNavigateBack  Called to decide whether to render the back button.
 * @param onNavigateBack   Called when the user taps the back button.
 * @param content          Slot rendered inside the [IconButton].
 */
@Composable
fun NavBackIcon(
    canNavigateBack: () -> Boolean,
    onNavigateBack: () -> Unit = { },
    content: @Composable () -> Unit = { }
) {
    // This is evaluated on every recomposition. When it is false, nothing is emitted, so the
    // caller's navigationIcon slot stays present but empty.
    if (canNavigateBack()) {
        IconButton(onClick = { onNavigateBack() }) {
            content()
        }
    }
}
// ─── Material 3 generic navigation back icon ──────────────────────────────────

/**
 * Generic Material 3 back-navigation icon button — does **not** require a
 * [NavController].
 *
 * @param canNavigateBack  Called to decide whether to render the back button.
 * @param onNavigateBack   Called when the user taps the back button.
 * @param content          Slot rendered inside the [androidx.compose.material3.IconButton].
 */
@Composable
fun NavBackIconM3(
    canNavigateBack: () -> Boolean,
    onNavigateBack: () -> Unit = { },
    content: @Composable () -> Unit = { }
) {
    if (canNavigateBack()) {
        // onNavigateBack is passed straight through as the click handler, while the Material 2
        // version wraps it in a lambda. Both call it once per tap.
        androidx.compose.material3.IconButton(onClick = onNavigateBack) {
            content()
        }
    }
}
// ─── Toggling search icon ─────────────────────────────────────────────────────

/**
 * A search icon button that toggles between a search icon and a close icon.
 *
 * On each tap [onToggle] receives the state from before the tap, then the
 * state is flipped.
 *
 * @param onToggle    Called with the expanded state from before the tap.
 */

@Composable
fun SearchIcon(onToggle: (Boolean) -> Unit = { }) {
    // The state determines what icon to show
    val isExpandedState = remember { mutableStateOf(false) }

    // The callback receives the value from before the flip, so the first tap reports false, which
    // means the search is being opened, not closed. Callers wanting the new state must invert it.
    IconButton(
        onClick = {
            // Tell the parent
            onToggle(isExpandedState.value)
            // Change state
            isExpandedState.value = !isExpandedState.value
        }
    ) {
        // This reads the state after the click handler flipped it, so the icon shows what the next
        // tap will do: search while collapsed, close while expanded.
        if (!isExpandedState.value) {
            Icon(
                imageVector = Icons.Filled.Search,
                contentDescription = stringResource(R.string.menu_search)
            )
        } else {
            CloseIcon()
        }
    }
}
// ─── Searchable title slot ────────────────────────────────────────────────────

/**
 * A title slot that shows either a static [Text] or a [TextField] for searching.
 *
 * @param text           Static title shown when not expanded.
 * @param expanded       Shows the search field instead of the title when true.
 * @param onValueChange  Called with the new query on each text change.
 */

@Composable
fun SearchableTitle(text: String, expanded: Boolean = false, onValueChange: (String) -> Unit = { }) {
    // The query is remembered outside the branch, so collapsing the field keeps the typed text.
    // Reopening shows the old query, but onValueChange is not called again until the user edits
    // it.
    val query = remember { mutableStateOf("") }
    if (expanded) {
        // The field is driven only by the local query state. Callers cannot clear or seed it from
        // outside, and they learn the text only through onValueChange.
        TextField(
            value = query.value,
            onValueChange = { newText: String ->
                query.value = newText
                onValueChange(query.value)
            }
        )
    } else {
        Text(text)
    }
}
// ─── Share icon ───────────────────────────────────────────────────────────────

/**
 * A share-action [IconButton] for use inside top app bar action slots.
 *
 * @param onClick  Called when the user taps the share action.
 */

@Composable
fun ShareIcon(onClick: () -> Unit) {
    // Callers supply only the action. The icon and its empty content description are fixed here.
    IconButton(onClick = onClick)
    {
        Icon(imageVector = Icons.Filled.Share, contentDescription = null)
    }
}
// ─── Transparent app bar (Material 2) ─────────────────────────────────────────

/**
 * A Material 2 [TopAppBar] with a transparent background by default.
 *
 * @param modifier        Applied to the [TopAppBar] root.
 * @param title           Title slot.
 * @param navigationIcon  Leading slot, omitted when null.
 * @param actions         Trailing action slots.
 * @param backgroundColor Background color, transparent by default.
 * @param contentColor    Content / icon color.
 * @param elevation       Shadow depth under the bar.
 */
@Composable
fun TransparentAppBar(
    modifier: Modifier = Modifier,
    title: @Composable () -> Unit = {},
    navigationIcon: (@Composable () -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
    backgroundColor: Color = Color.Transparent,
    contentColor: Color = MaterialTheme.colors.onBackground,
    elevation: Dp = 0.dp,
) {
    // Defaults of transparent background and 0 dp elevation mean the bar draws no fill and no
    // shadow, and content behind it shows through.
    TopAppBar(
        title = title,
        modifier = modifier,
        navigationIcon = navigationIcon,
        actions = actions,
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        elevation = elevation
    )
}

// ─── Material 3 variants ──────────────────────────────────────────────────────

/**
 * Material 3 equivalent of [TransparentAppBar].
 *
 * @param modifier        Applied to the [androidx.compose.material3.TopAppBar] root.
 * @param title           Title slot.
 * @param navigationIcon  Leading slot content (e.g. a back-arrow icon).
 * @param actions         Trailing slot content (e.g. share, search icons).
 * @param backgroundColor Container color, transparent by default.
 * @param contentColor    Icon / title color.
 * @param windowInsets    Insets the bar respects.
 * @param elevation       Tonal elevation used when the container is the surface color.
 */
@Composable
fun TransparentAppBarM3(
    modifier: Modifier = Modifier,
    title: @Composable () -> Unit = {},
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    backgroundColor: Color = Color.Transparent,
    contentColor: Color = androidx.compose.material3.MaterialTheme.colorScheme.onBackground,
    windowInsets: WindowInsets = TopAppBarDefaults.windowInsets,
    elevation: Dp = 0.dp,
) {
    // Only an exact match with the theme's surface color is tinted. With the default elevation of
    // 0 dp, surfaceColorAtElevation yields plain surface. Any other color, including the
    // transparent default, is used unchanged for both states, so scrolling never changes the bar's
    // color.
    val colorScheme = androidx.compose.material3.MaterialTheme.colorScheme
    // A surface-colored container is tinted according to the elevation
    val scrolledContainerColor =
        if (backgroundColor == colorScheme.surface) colorScheme.surfaceColorAtElevation(elevation) else backgroundColor
    // The colors are passed by position: container, scrolled container, navigation icon, title,
    // then action icons. All three content roles get the same color, so reordering these arguments
    // would silently swap roles.
    androidx.compose.material3.TopAppBar(
        title = title,
        modifier = modifier,
        navigationIcon = navigationIcon,
        actions = actions,
        windowInsets = windowInsets,
        colors = TopAppBarDefaults.topAppBarColors(
            backgroundColor,
            scrolledContainerColor,
            contentColor,
            contentColor,
            contentColor
        )
    )
}
// ─── App-styled app bar (Material 2) ──────────────────────────────────────────

/**
 * A Material 2 [TopAppBar] using the app's background color by default.
 *
 * @param modifier        Applied to the [TopAppBar] root.
 * @param title           Title slot.
 * @param navigationIcon  Leading slot, omitted when null.
 * @param actions         Trailing action slots.
 * @param backgroundColor Background color.
 * @param contentColor    Content / icon color.
 * @param elevation       Shadow depth under the bar.
 */
@Composable
fun UserAppTopAppBar(
    modifier: Modifier = Modifier,
    title: @Composable () -> Unit = {},
    navigationIcon: (@Composable () -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
    backgroundColor: Color = LocalAppColors.current.background,
    contentColor: Color = MaterialTheme.colors.onBackground,
    elevation: Dp = 0.dp
) {
    // Unlike the transparent variant, this bar pads itself below the status bar.
    TopAppBar(
        title = title,
        modifier = modifier.statusBarsPadding(),
        navigationIcon = navigationIcon,
        actions = actions,
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        elevation = elevation
    )
}
// ─── App-styled app bar (Material 3) ──────────────────────────────────────────

/**
 * Material 3 equivalent of [UserAppTopAppBar].
 *
 * @param modifier        Applied to the [androidx.compose.material3.TopAppBar] root.
 * @param title           Title slot.
 * @param navigationIcon  Leading slot content.
 * @param actions         Trailing slot content.
 * @param backgroundColor Container color — defaults to
 *                        [androidx.compose.material3.ColorScheme.surface].
 * @param contentColor    Icon / title color — defaults to
 *                        [androidx.compose.material3.ColorScheme.onSurface].
 * @param windowInsets    Insets the bar respects — defaults to the status bars.
 * @param elevation       Tonal elevation used when the container is the surface color.
 */
@Composable
fun UserAppTopAppBarM3(
    modifier: Modifier = Modifier,
    title: @Composable () -> Unit = {},
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    backgroundColor: Color = androidx.compose.material3.MaterialTheme.colorScheme.surface,
    contentColor: Color = androidx.compose.material3.MaterialTheme.colorScheme.onSurface,
    windowInsets: WindowInsets = WindowInsets.statusBars,
    elevation: Dp = 0.dp
) {
    // The same rule as the transparent variant applies. Here the default background is surface, so
    // a nonzero elevation really does tint the scrolled container.
    val colorScheme = androidx.compose.material3.MaterialTheme.colorScheme
    // A surface-colored container is tinted according to the elevation
    val scrolledContainerColor =
        if (backgroundColor == colorScheme.surface) colorScheme.surfaceColorAtElevation(elevation) else backgroundColor
    // The default insets are the status bars, unlike TopAppBarDefaults in the transparent variant,
    // so this bar is padded below the status bar unless the caller passes other insets.
    androidx.compose.material3.TopAppBar(
        title = title,
        modifier = modifier,
        navigationIcon = navigationIcon,
        actions = actions,
        windowInsets = windowInsets,
        colors = TopAppBarDefaults.topAppBarColors(
            backgroundColor,
            scrolledContainerColor,
            contentColor,
            contentColor,
            contentColor
        )
    )
}

@Composable
fun closeIcon() = CloseIcon()

@Composable
fun closeIconM3() = CloseIconM3()

@Composable
fun arrowBackIcon() = ArrowBackIcon()

@Composable
fun arrowBackIconM3() = ArrowBackIconM3()

/**
 * Back arrow for a fragment's screen: runs [action], then [onBackPressed], which navigates up by
 * default.
 */
@Composable
fun InjectableFragment.fragmentNavBackIconWithAction(
    onBackPressed: () -> Unit = { NavHostFragment.findNavController(this).navigateUp() },
    icon: @Composable () -> Unit = { ArrowBackIcon() },
    action: () -> Unit = {},
) = FragmentNavBackIcon(fragment = this, onNavigateBack = { action(); onBackPressed() }, content = icon)

@JvmName("fragmentNavBackIconWithActionOf")
@Composable
fun fragmentNavBackIconWithAction(fragment: InjectableFragment) = fragment.fragmentNavBackIconWithAction()

@Composable
fun InjectableFragment.fragmentNavBackIcon() = FragmentNavBackIcon(fragment = this) { ArrowBackIcon() }

@Composable
fun InjectableFragment.fragmentNavBackIconM3WithAction(
    action: () -> Unit = { NavHostFragment.findNavController(this).navigateUp() },
) = FragmentNavBackIconM3(fragment = this, onNavigateBack = action) { ArrowBackIconM3() }

@Composable
fun transparentAppBarM3(
    title: @Composable () -> Unit = {},
    navigationIcon: (@Composable () -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
) = TransparentAppBarM3(title = title, navigationIcon = navigationIcon ?: {}, actions = actions)

@Composable
fun navBackIcon(canNavigateBack: () -> Boolean, onNavigateBack: () -> Unit = { }, content: @Composable () -> Unit = { ArrowBackIcon() }) =
    NavBackIcon(canNavigateBack, onNavigateBack, content)

@Composable
fun navBackIconM3(showIcon: () -> Boolean, onNavigateBack: () -> Unit = { }, content: @Composable () -> Unit = { ArrowBackIconM3() }) =
    NavBackIconM3(showIcon, onNavigateBack, content)

@Composable
fun transparentAppBar(
    navigationIcon: (@Composable () -> Unit)? = null,
    title: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
) = TransparentAppBar(title = title, navigationIcon = navigationIcon, actions = actions)

@Composable
fun userAppTopAppBar(
    navigationIcon: (@Composable () -> Unit)? = null,
    title: @Composable () -> Unit = {},
    modifier: Modifier = Modifier,
) = UserAppTopAppBar(modifier = modifier, title = title, navigationIcon = navigationIcon)

@Composable
fun ButtonsTitle(text: String, onBackClicked: () -> Unit, elevation: Int = 0, modifier: Modifier = Modifier, style: TextStyle = MaterialTheme.typography.h1) =
    TransparentAppBar(
        modifier = modifier,
        title = { Text(text = text, style = style) },
        navigationIcon = { IconButton(onClick = onBackClicked) { ArrowBackIcon() } },
        elevation = elevation.dp,
    )

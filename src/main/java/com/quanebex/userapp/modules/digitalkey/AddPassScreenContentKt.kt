/*
 * Renders the step that offers to add a digital key pass to a wallet, together with the error
 * popup that can accompany it. AddDigitalKeyScreen first hands the optional popup type to
 * ShowAlertDialog. It then places the shared Content body either in its own full-width box with a
 * close icon and a snackbar host, or inside UserAppScaffold. Content picks its actions from
 * nfcState.hasNfc: with NFC it shows an add-to-wallet button that turns into a progress spinner
 * while isProcessing is true, and without NFC it offers only a continue button. The close icon,
 * skip and continue all go to onSkipClick, while onNextClick starts the add action and onBackClick
 * is reached only from the dialog.
 */
package com.quanebex.userapp.modules.digitalkey

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.accesstype.components.NoNfcLabel
import com.quanebex.userapp.modules.googewallet.PassesManager
import com.quanebex.userapp.shared.components.CommonAlertDialog
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.components.primaryButtonM3
import com.quanebex.userapp.shared.components.tertiaryButtonStyled
import com.quanebex.userapp.shared.theme.LocalExtendedColors
import com.quanebex.userapp.shared.theme.currentAppDimens
import com.quanebex.userapp.shared.utils.highlightedStringResource

/**
 * Entry composable. The dialog is composed before and apart from the layout branch, so a popup can
 * show over either layout. isProcessing is forwarded to Content as its isConfirmed flag.
 */
@Composable
fun AddDigitalKeyScreen(
    type: AddPassViewModel.PopupType? = null,
    onPopupDismiss: (AddPassViewModel.PopupType) -> Unit = {},
    onBackClick: () -> Unit = {},
    useCustomLayout: Boolean = true,
    snackbarHostState: SnackbarHostState = SnackbarHostState(),
    isProcessing: Boolean = false,
    onNextClick: () -> Unit = {},
    onSkipClick: () -> Unit = {},
    nfcState: PassesManager.NfcState = PassesManager.NfcState.NOT_PRESENT,
) {
    ShowAlertDialog(type, onPopupDismiss, onBackClick)

    // useCustomLayout true draws a standalone sheet sized to its content on the primary colour;
    // false fills the scaffold instead.
    if (useCustomLayout) {
        Box(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .background(MaterialTheme.colors.primary),
            contentAlignment = Alignment.BottomCenter
        ) {
            // Close icon tinted with the surface colour so it shows on the primary background;
            // tapping it takes the skip path, not onBackClick.
            Image(
                painterResource(R.drawable.ic_round_close_24),
                contentDescription = stringResource(R.string.nav_close),
                modifier = Modifier
                    .padding(currentAppDimens().spacing.medium)
                    .align(Alignment.TopStart)
                    .clickable(role = Role.Button, onClick = onSkipClick),
                alignment = Alignment.TopStart,
                colorFilter = ColorFilter.tint(MaterialTheme.colors.surface)
            )
            // Positional true is isFullScreen, so Content wraps its height instead of filling the
            // box, and the extra top padding keeps it clear of the close icon.
            Content(
                nfcState,
                true,
                isProcessing,
                onNextClick,
                onSkipClick,
                PaddingValues(top = currentAppDimens().spacing.large)
            )
            // Snackbars are hosted directly in the box and pinned to its bottom, because this
            // branch has no scaffold to host them.
            SnackbarHost(snackbarHostState, Modifier.align(Alignment.BottomCenter))
        }
    } else {
        // The caller's snackbarHostState is wrapped into the scaffold state, so snackbars shown
        // through it appear in the scaffold.
        val scaffoldState = rememberScaffoldState(snackbarHostState = snackbarHostState)
        UserAppScaffold(modifier = Modifier, scaffoldState = scaffoldState) {
            // Positional false is isFullScreen, so Content fills the available size and keeps the
            // default zero content padding.
            Content(nfcState, false, isProcessing, onNextClick, onSkipClick)
        }
    }
}

/**
 * Shows an error dialog for a non-null popup type and nothing when it is null.
 */
@Composable
fun ShowAlertDialog(
    type: AddPassViewModel.PopupType?,
    onPopupDismiss: (AddPassViewModel.PopupType) -> Unit,
    onCancel: () -> Unit
) {
    // The early return on null means no dialog is composed; the shadowing val narrows type to
    // non-null for the rest of the function.
    val type = type ?: return
    val title = stringResource(R.string.oops)
    // This when has no else branch, so it must stay exhaustive over PopupType: adding an enum
    // value fails compilation here until a message is chosen for it.
    val message = when (type) {
        AddPassViewModel.PopupType.DOWNLOAD_DIGITAL_KEY_ERROR ->
            stringResource(R.string.selected_access_type_download_failed_desc)

        AddPassViewModel.PopupType.UPDATE_ACCESS_TYPE_ERROR ->
            stringResource(R.string.selected_access_type_update_failed_desc)

        // Both under-18 cases share one message; likewise MEMBER_PASSES_NOT_ENABLED and UNKNOWN
        // share the general generation error below.
        AddPassViewModel.PopupType.MEMBER_UNDER_18_FROM_AUSTRALIA,
        AddPassViewModel.PopupType.MEMBER_UNDER_18_FROM_USA ->
            stringResource(R.string.selected_access_type_member_under_18)

        AddPassViewModel.PopupType.CLUB_IS_IN_PRESALE ->
            stringResource(R.string.selected_access_type_club_is_in_presale)

        AddPassViewModel.PopupType.ONLINE_SIGN_UP_MEMBER ->
            stringResource(R.string.selected_access_type_online_sign_up_member)

        AddPassViewModel.PopupType.MEMBER_OR_CONTRACT_IN_INVALID_STATE ->
            stringResource(R.string.selected_access_type_member_or_contract_in_invalid_state)

        AddPassViewModel.PopupType.MEMBER_MISSING_OR_INACTIVE ->
            stringResource(R.string.selected_access_type_member_missing_or_inactive)

        AddPassViewModel.PopupType.STAFF_MEMBER_PASSES_NOT_ENABLED ->
            stringResource(R.string.selected_access_type_staff_member_passes_not_enabled)

        AddPassViewModel.PopupType.MEMBER_MISSING_DOB ->
            stringResource(R.string.selected_access_type_member_missing_dob)

        AddPassViewModel.PopupType.MEMBER_PASSES_NOT_ENABLED,
        AddPassViewModel.PopupType.UNKNOWN ->
            stringResource(R.string.selected_access_type_member_general_error_during_generation)
    }

    // Only the download and update errors offer Retry; every other type is informational and gets
    // OK.
    val confirmText = when (type) {
        AddPassViewModel.PopupType.DOWNLOAD_DIGITAL_KEY_ERROR,
        AddPassViewModel.PopupType.UPDATE_ACCESS_TYPE_ERROR ->
            stringResource(R.string.retry)

        else ->
            stringResource(R.string.ok)
    }
    // The same two types also get a Cancel button, and every other type gets null. For example,
    // CLUB_IS_IN_PRESALE yields confirm text OK and no Cancel text.
    val dismissText = if (
        type == AddPassViewModel.PopupType.DOWNLOAD_DIGITAL_KEY_ERROR ||
        type == AddPassViewModel.PopupType.UPDATE_ACCESS_TYPE_ERROR
    ) {
        stringResource(R.string.cancel)
    } else {
        null
    }

    // Confirming reports the type back through onPopupDismiss so the caller can retry or clear it;
    // dismissing calls onCancel, which AddDigitalKeyScreen wires to onBackClick.
    CommonAlertDialog(
        title = title,
        text = message,
        confirmText = confirmText,
        onConfirm = { onPopupDismiss(type) },
        dismissText = dismissText,
        onDismiss = { onCancel() }
    )
}

/**
 * Body of the screen. isConfirmed swaps the wallet button for a progress indicator, and nfcState
 * decides which actions appear.
 */
@Composable
fun Content(
    nfcState: PassesManager.NfcState = PassesManager.NfcState.NOT_PRESENT,
    isFullScreen: Boolean = false,
    isConfirmed: Boolean = false,
    onNextClick: () -> Unit = {},
    onSkipClick: () -> Unit = {},
    contentPadding: PaddingValues = PaddingValues(),
) {
    // The full-screen variant wraps its height and the other fills. The caller's contentPadding is
    // applied before the medium spacing, so the two add up.
    Box(
        modifier = (if (isFullScreen) Modifier.wrapContentHeight() else Modifier.fillMaxSize())
            .padding(contentPadding)
            .padding(currentAppDimens().spacing.medium)
            .fillMaxWidth(),
        contentAlignment = Alignment.BottomCenter
    ) {
        // Scrollable so the text and buttons stay reachable on short screens.
        Column(
            modifier = (if (isFullScreen) Modifier.fillMaxWidth() else Modifier.fillMaxSize())
                .padding(horizontal = currentAppDimens().spacing.medium)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Outside full-screen mode, weight(1f) lets the animation take the leftover vertical
            // space and centres it above the text.
            Column(
                modifier = if (isFullScreen) Modifier else Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Loads the Lottie composition from the assets folder; until loading finishes the
                // composition is null and nothing is drawn.
                val composition by rememberLottieComposition(LottieCompositionSpec.Asset("digital_key.json"))
                // IterateForever keeps the animation looping for as long as the screen is shown.
                val digitalKeyAnim = animateLottieCompositionAsState(
                    composition,
                    iterations = LottieConstants.IterateForever
                )
                Box {
                    // Progress is passed as a lambda, so the animated value is read when the
                    // lambda is invoked rather than in this composable's body.
                    LottieAnimation(
                        composition = composition,
                        progress = { digitalKeyAnim.value },
                        alignment = Alignment.TopCenter,
                        contentScale = ContentScale.FillHeight,
                    )
                }
            }

            // Two strings joined with a newline form a two-line centred heading.
            Text(
                text =
                    stringResource(R.string.club_name) + "\n" +
                            stringResource(R.string.add_pass_dk),
                modifier = Modifier.padding(bottom = currentAppDimens().spacing.medium),
                color = LocalExtendedColors.current.textPrimary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h5
            )
            // The subtitle and the note below both go through highlightedStringResource with a
            // bold span style.
            Text(
                text = highlightedStringResource(
                    R.string.add_pass_subtitle,
                    SpanStyle(fontWeight = FontWeight.Bold)
                ),
                textAlign = TextAlign.Center
            )
            Text(
                text = highlightedStringResource(
                    R.string.add_pass_note,
                    SpanStyle(fontWeight = FontWeight.Bold)
                ),
                modifier = Modifier.padding(top = currentAppDimens().spacing.medium),
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(currentAppDimens().spacing.small))

            // hasNfc is matched as a Boolean: true shows the wallet flow, false shows only a
            // continue option.
            when (nfcState.hasNfc) {
                true -> {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The 60dp minimum height leaves room for whichever of the spinner or the
                        // 48dp-high button is visible, so the skip button below moves less while
                        // they swap.
                        Column(
                            modifier = Modifier.heightIn(min = 60.dp),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The spinner and the button are driven by opposite flags, so outside
                            // the transition only one of them is visible.
                            AnimatedVisibility(isConfirmed) {
                                CircularProgressIndicator()
                            }
                            // "Add to wallet" button, clickable only while no request is in progress
                            val actionButton: @Composable AnimatedVisibilityScope.() -> Unit = {
                                Surface(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .sizeIn(minWidth = 270.dp, minHeight = 48.dp)
                                        .border(1.dp, Color(0xFF747775), RoundedCornerShape(25.dp))
                                        .clip(RoundedCornerShape(24.dp))
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = ripple(color = Color.White),
                                            enabled = !isConfirmed,
                                            onClickLabel = stringResource(R.string.add_pass_to_wallet),
                                            role = Role.Button,
                                            onClick = { onNextClick() },
                                        ),
                                    color = Color(0xFF1F1F1F),
                                ) {
                                    Text(text = stringResource(R.string.add_pass_to_wallet), color = Color.White)
                                }
                            }
                            // The button leaves with an exit animation when isConfirmed turns
                            // true; enabled = !isConfirmed on its clickable stops taps while it is
                            // still animating out.
                            AnimatedVisibility(!isConfirmed, content = actionButton)
                        }
                        // Skip stays enabled even while a request is in progress.
                        tertiaryButtonStyled(
                            modifier = Modifier
                                .padding(horizontal = currentAppDimens().spacing.large)
                                .padding(top = currentAppDimens().spacing.small),
                            text = stringResource(R.string.add_pass_skip),
                            onClick = onSkipClick
                        )
                    }
                }

                false -> {
                    // Without NFC the only action is continuing through onSkipClick, and the
                    // button is always enabled.
                    primaryButtonM3(
                        text = stringResource(R.string.sounds_good),
                        modifier = Modifier.fillMaxWidth(),
                        onClick = onSkipClick,
                        enabled = true
                    )
                    Spacer(Modifier.height(currentAppDimens().spacing.small))
                    // Label shown under the button, given NOT_PRESENT as a constant rather than
                    // the nfcState argument.
                    NoNfcLabel(PassesManager.NfcState.NOT_PRESENT)
                }
            }
        }
    }
}

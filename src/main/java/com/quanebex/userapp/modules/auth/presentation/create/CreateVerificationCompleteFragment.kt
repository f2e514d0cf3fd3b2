/*
 * Shows the confirmation screen after a membership verification, built in Compose and hosted in a
 * fragment. The fragment returns a ComposeView and, tied to the STARTED state, passes each shared
 * effect from the view model to a collector built with the fragment.
 * CreateVerificationCompleteScreen reads the view model's values and hands them as plain arguments
 * to the stateless CreateVerificationCompleteContent, and turns error events into a retry
 * snackbar. The content shows a member card, a club card that appears only when club address and
 * phone are both non-blank, and a button to enable a pass, using labelledText and ValueText for
 * caption and value pairs.
 */
package com.quanebex.userapp.modules.auth.presentation.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import app.nav.args.VerificationCompleteFragmentBase
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.theme.UserAppTheme
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.auth.presentation.shared.AuthScaffold
import com.quanebex.userapp.modules.auth.presentation.shared.regularDivider
import com.quanebex.userapp.shared.components.primaryButton
import com.quanebex.userapp.shared.theme.LocalExtendedColors
import com.quanebex.userapp.shared.theme.currentAppDimens
import com.quanebex.userapp.shared.utils.highlightedStringResource

// ===== CreateVerificationCompleteFragment =====
open class CreateVerificationCompleteFragment : VerificationCompleteFragmentBase() {

    /**
     * Fixed screen name returned to the base class; it is final, so subclasses cannot change it.
     */
    final override fun getScreenName() = "Membership Verified"
    /**
     * viewModels() scopes the view model to this fragment; it is created lazily on first access
     * and survives configuration changes.
     */
    val viewModel: CreateVerificationCompleteViewModel by viewModels()

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Effect collection is handed to the shared launchOnLifecycleState helper with STARTED, so
        // it is tied to the fragment's started state rather than run directly during view
        // creation.
        launchOnLifecycleState(Lifecycle.State.STARTED) { setupNavigation() }

        // The view is built in code from the inflater's context; container and savedInstanceState
        // are not used.
        return ComposeView(inflater.context).apply {
            setContent {
                UserAppTheme {
                    // The theme wrapper puts the app theme in place for the MaterialTheme values
                    // read by the composables below.
                    CreateVerificationCompleteScreen(viewModel)
                }
            }
        }
    }

    /**
     * collect suspends for as long as the flow keeps emitting, so this call only returns when the
     * flow completes or the launching coroutine is cancelled. It is open, so a subclass can change
     * how effects reach navigation.
     */
    open suspend fun setupNavigation() {
        viewModel.sharedEvents.collect(CreateVerificationCompleteStateCollector<CreateVerificationCompleteViewModel.Effect>(fragment = this@CreateVerificationCompleteFragment))
    }
}

/**
 * Stateless layout that is driven only by its arguments. With all defaults the state is IDLE,
 * every text is empty and the callbacks do nothing, so the club card stays hidden because the club
 * address is blank.
 */
@Composable
fun CreateVerificationCompleteContent(
    snackbarHostState: SnackbarHostState = SnackbarHostState(),
    state: CreateVerificationCompleteViewModel.State = CreateVerificationCompleteViewModel.State.IDLE,
    userName: String = "",
    cardTitle: String = "",
    memberSince: String = "",
    phone: String = "",
    dob: String = "",
    email: String = "",
    clubName: String = "",
    clubAddress: String = "",
    clubPhone: String = "",
    onContinue: () -> Unit = {},
    isClubCardVisible: Boolean = false,
    isPassEnabled: Boolean = false,
    onEnableAccessPass: () -> Unit = {},
) {
    // The scaffold has no app bar. The footer holds the continue button, and the background slot
    // draws the confetti animation behind the content.
    AuthScaffold(
        state = snackbarHostState,
        showAppBar = false,
        footer = {
            primaryButton(
                text = stringResource(R.string.auth_createVerificationComplete_submit),
                modifier = Modifier.fillMaxWidth(),
                isLoading = state == CreateVerificationCompleteViewModel.State.BUSY,
                onClick = onContinue,
                enabled = state != CreateVerificationCompleteViewModel.State.BUSY
            )
        },
        background = {
            // Confetti animation drawn behind the screen content
            val composition by rememberLottieComposition(
                LottieCompositionSpec.Asset("verification_complete_confetti.json")
            )
            val progress by animateLottieCompositionAsState(composition)
            Box {
                // Progress is passed as a lambda, so the animated value is read when the animation
                // draws. Until the asset composition has loaded it is null and nothing is drawn.
                // FillHeight with TopCenter anchors the confetti to the top edge.
                LottieAnimation(
                    composition = composition,
                    progress = { progress },
                    alignment = Alignment.TopCenter,
                    contentScale = ContentScale.FillHeight,
                )
            }
        }
    ) {
        // The header resource is formatted with userName, and a primary-colour SpanStyle is passed
        // to the highlight helper along with it.
        Text(
            modifier = Modifier.padding(vertical = currentAppDimens().spacing.medium),
            text = highlightedStringResource(
                R.string.auth_createVerificationComplete_header_new,
                SpanStyle(color = MaterialTheme.colors.primary),
                userName,
            ),
            style = MaterialTheme.typography.h1,
            color = LocalExtendedColors.current.textPrimary
        )

        // The disclaimer uses fixed sizes of 12sp and 21sp line height instead of a theme
        // typography style.
        Text(
            modifier = Modifier.padding(bottom = currentAppDimens().spacing.large),
            text = stringResource(R.string.auth_createVerificationComplete_disclaimer),
            style = TextStyle(
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 21.sp,
            ),
        )

        // The member card shows the title and member-since date, then a divider, then phone and
        // date of birth side by side, then the email across the full width.
        Card {
            Column(
                modifier = Modifier.padding(currentAppDimens().spacing.large),
            ) {
                Row(modifier = Modifier.padding(currentAppDimens().spacing.small)) {
                    // weight(1f) lets the title column take all the width left in the row.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = cardTitle,
                            style = MaterialTheme.typography.h6
                        )
                        Spacer(Modifier.height(currentAppDimens().spacing.medium))
                        labelledText(
                            title = stringResource(R.string.auth_createVerificationComplete_memberSince),
                            value = memberSince
                        )
                    }
                }
                Spacer(Modifier.height(currentAppDimens().spacing.medium))
                regularDivider()
                Spacer(Modifier.height(currentAppDimens().spacing.medium))
                Row {
                    // Both entries use weight 1f, so they split the row evenly; for example, a
                    // 300dp row gives each one 150dp.
                    labelledText(
                        modifier = Modifier.weight(1f),
                        title = stringResource(R.string.auth_createVerificationComplete_phone),
                        value = phone,
                    )
                    labelledText(
                        modifier = Modifier.weight(1f),
                        title = stringResource(R.string.auth_createVerificationComplete_dob),
                        value = dob
                    )
                }
                Spacer(Modifier.height(currentAppDimens().spacing.medium))
                labelledText(
                    title = stringResource(R.string.auth_createVerificationComplete_email),
                    value = email
                )
            }
        }

        Spacer(Modifier.height(24.dp))

        // Address and phone only decide whether this card is visible; neither is displayed.
        // Whitespace-only text counts as blank, and clubName is not checked, so the card can
        // appear with an empty name.
        AnimatedVisibility(
            visible = clubAddress.isNotBlank() && clubPhone.isNotBlank(),
            enter = fadeIn(),
        ) {
            Card {
                // One size is shared by both icons, so the club row and the pass row line up.
                val iconSize = 80.dp
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(currentAppDimens().spacing.large),
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            modifier = Modifier.size(iconSize),
                            painter = painterResource(id = R.drawable.create_club),
                            contentDescription = null,
                        )
                        labelledText(
                            title = stringResource(id = R.string.auth_createVerificationComplete_club),
                            value = clubName,
                        )
                    }
                    // The pass row is nested inside the outer visibility block, so it can only
                    // show when the club card itself is visible and isClubCardVisible is also
                    // true.
                    AnimatedVisibility(visible = isClubCardVisible) {
                        Column(
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            Spacer(Modifier.height(currentAppDimens().spacing.medium))
                            regularDivider()
                            Spacer(Modifier.height(currentAppDimens().spacing.medium))
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Image(
                                    modifier = Modifier.size(iconSize),
                                    painter = painterResource(R.drawable.ic_phone_signal),
                                    contentDescription = null
                                )
                                Column {
                                    ValueText(text = stringResource(R.string.auth_createVerificationComplete_phone_pass))
                                    Spacer(Modifier.height(currentAppDimens().spacing.small))
                                    // The button is disabled once isPassEnabled is true. The
                                    // disabled background is the same as the enabled one, so only
                                    // the content colour changes. RoundedCornerShape(20) means 20
                                    // percent corners.
                                    Button(
                                        onClick = onEnableAccessPass,
                                        enabled = !isPassEnabled,
                                        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                                        shape = RoundedCornerShape(20),
                                        colors = ButtonDefaults.buttonColors(
                                            backgroundColor = LocalExtendedColors.current.buttonBackground,
                                            contentColor = MaterialTheme.colors.onSurface,
                                            disabledBackgroundColor = LocalExtendedColors.current.buttonBackground,
                                            disabledContentColor = LocalExtendedColors.current.disabledContent,
                                        ),
                                        contentPadding = PaddingValues(
                                            horizontal = currentAppDimens().spacing.large,
                                            vertical = currentAppDimens().spacing.medium,
                                        ),
                                    ) {
                                        // The label switches on isPassEnabled. Kotlin's
                                        // uppercase() uses the invariant locale, so the result
                                        // does not depend on the device language.
                                        Text(
                                            text = if (isPassEnabled) {
                                                stringResource(R.string.auth_createVerificationComplete_pass_enabled)
                                            } else {
                                                stringResource(R.string.auth_createVerificationComplete_enable_pass)
                                            }.uppercase(),
                                            fontWeight = FontWeight.Bold
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun CreateVerificationCompleteScreen(model: CreateVerificationCompleteViewModel) {
    // remember keeps the same host across recompositions, so a snackbar that is already showing is
    // not lost.
    val snackbarHostState = remember { SnackbarHostState() }
    // The resources are captured here because stringResource is composable and cannot be called
    // inside the coroutine below.
    val resources = LocalContext.current.resources
    // Keyed on the events flow instance, so collection restarts only if that instance changes. It
    // is cancelled when the screen leaves composition.
    LaunchedEffect(model.events) {
        model.events.collect { event ->
            when (event) {
                is CreateVerificationCompleteViewModel.Event.ShowError -> {
                    // showSnackbar suspends until the snackbar is dismissed or its action is
                    // pressed. With Indefinite duration it stays until the user acts, and because
                    // collect is sequential, later events wait until then.
                    val result = snackbarHostState.showSnackbar(
                        message = resources.getString(R.string.error_unknown),
                        actionLabel = resources.getString(R.string.error_retry),
                        duration = SnackbarDuration.Indefinite,
                    )
                    // Only the retry action triggers model.retry(); any other dismissal leaves the
                    // error unhandled.
                    if (result == SnackbarResult.ActionPerformed) {
                        model.retry()
                    }
                }
            }
        }
    }

    // The view model names differ from the parameter names: secondaryName fills the header,
    // displayName fills the card title, canAddDigitalKeyState controls the pass row, and
    // digitalKeyAvailable marks the pass as enabled.
    CreateVerificationCompleteContent(
        snackbarHostState = snackbarHostState,
        state = model.screenState.value,
        userName = model.secondaryName.value,
        cardTitle = model.displayName.value,
        memberSince = model.membershipStartDate.value,
        phone = model.phoneNumber.value,
        dob = model.dateOfBirth.value,
        email = model.email.value,
        clubName = model.clubName.value,
        clubAddress = model.clubAddress.value,
        clubPhone = model.clubPhone.value,
        onContinue = model::onContinue,
        isClubCardVisible = model.canAddDigitalKeyState.value,
        isPassEnabled = model.digitalKeyAvailable.value,
        onEnableAccessPass = model::onEnableAccessPass,
    )
}

/**
 * Medium-weight body2 text, shared by labelledText and the pass row so values look the same
 * everywhere.
 */
@Composable
fun ValueText(text: String) {
    Text(
        text = text,
        style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.Medium)
    )
}

/**
 * Puts a caption-styled title in secondary colour above the value, left-aligned.
 */
@Composable
fun labelledText(
    modifier: Modifier = Modifier,
    title: String,
    value: String
) {
    // The caller's modifier goes on this column, so callers can apply Row weights to the whole
    // title and value pair.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            style = MaterialTheme.typography.caption.copy(color = LocalExtendedColors.current.textSecondary),
            textAlign = TextAlign.Start
        )
        ValueText(text = value)
    }
}

/*
 * Shared Compose pieces for the membership-linking and verify-code screens: a highlighted header,
 * sub-header text, a disclaimer caption, submit, skip and resend buttons, and two dialogs shown on
 * demand. Every composable here takes its text, flags and callbacks from the caller, and the
 * dialogs draw only while their show flag is true. ResendButton picks between a text button and an
 * icon button based on the error flag and the entered code. It also needs a caller-owned
 * FocusRequester, which it attaches to the error message and requests after a short delay when
 * accessibility is enabled.
 */
package com.quanebex.userapp.modules.auth.presentation.create.components

import accessibility.isAccessibilityEnabled
import androidx.annotation.StringRes
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.error
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.components.CommonAlertDialog
import com.quanebex.userapp.shared.components.SimpleInfoDialog
import com.quanebex.userapp.shared.components.primaryButton
import com.quanebex.userapp.shared.components.primaryIconButton
import com.quanebex.userapp.shared.components.tertiaryButtonStyled
import com.quanebex.userapp.shared.theme.LocalExtendedColors
import com.quanebex.userapp.shared.theme.currentAppDimens
import com.quanebex.userapp.shared.utils.highlightedStringResource
import kotlinx.coroutines.delay

@Composable
fun Header(
    @StringRes id: Int,
    modifier: Modifier = Modifier,
) {
    // Spans from the string resource take the primary colour, and the rest of the text uses the pink
    // extended colour.
    val annotated = highlightedStringResource(
        id,
        SpanStyle(color = MaterialTheme.colors.primary)
    )

    Text(
        text = annotated,
        modifier = modifier,
        color = LocalExtendedColors.current.pink,
        style = MaterialTheme.typography.h1,
    )
}

/**
 * Both SubHeader overloads use this one style, so plain and annotated sub-headers look the same.
 */
val SubHeaderTextStyle = TextStyle(
    fontSize = 15.sp,
    fontWeight = FontWeight.SemiBold,
    lineHeight = 22.sp
)

@Composable
fun SubHeader(
    text: String,
    modifier: Modifier = Modifier,
) {
    Text(
        text = text,
        modifier = modifier,
        style = SubHeaderTextStyle,
    )
}

@Composable
fun SubHeader(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
) {
    Text(
        text = text,
        modifier = modifier,
        style = SubHeaderTextStyle,
    )
}

@Composable
fun VerifyCodeDisclaimer(
    text: String,
) {
    Text(
        text = text,
        style = MaterialTheme.typography.caption,
        modifier = Modifier.padding(top = currentAppDimens().spacing.large)
    )
}

/**
 * By default the button is disabled and shows the loading state, so callers must pass enabled and
 * isLoading to get an active, tappable button.
 */
@Composable
fun SubmitButton(
    text: String = stringResource(R.string.auth_membership_linking_verify),
    onClick: () -> Unit,
    enabled: Boolean = false,
    isLoading: Boolean = true,
) {
    primaryButton(
        text = text,
        modifier = Modifier.fillMaxWidth(),
        loadingText = stringResource(R.string.loading),
        enabled = enabled,
        onClick = onClick,
        loading = isLoading,
    )
}

@Composable
fun SkipButton(
    onClick: () -> Unit,
    enabled: Boolean = true,
) {
    tertiaryButtonStyled(
        text = stringResource(R.string.auth_membership_linking_skip),
        modifier = Modifier.padding(top = currentAppDimens().spacing.medium),
        onClick = onClick,
        enabled = enabled
    )
}

@Composable
fun ResendButton(
    code: String,
    loadingText: String,
    remainingTime: String,
    errorMessage: String? = null,
    isError: Boolean = false,
    focusRequester: FocusRequester,
    onClick: () -> Unit,
) {
    val boldStyle = SpanStyle(fontWeight = FontWeight.Bold)
    // On error the whole text is bold, otherwise only the part matching loadingText
    val start = if (isError) 0 else remainingTime.indexOf(loadingText)
    // For example, with remainingTime "Resend in 0:42" and loadingText "0:42", indexOf gives 10,
    // so the bold range is 10 to 14, which covers just the time.
    val end = if (isError) {
        remainingTime.length
    } else {
        remainingTime.indexOf(loadingText) + loadingText.length
    }
    val annotatedText = AnnotatedString(
        remainingTime,
        listOf(AnnotatedString.Range(boldStyle, start, end))
    )
    Column {
        // A text button shows when there is an error or a code has been entered. Otherwise an icon
        // button is shown, and remainingTime serves only as its content description.
        if (isError || code.isNotEmpty()) {
            tertiaryButtonStyled(
                text = annotatedText.text,
                modifier = Modifier
                    .offset(x = -currentAppDimens().spacing.medium)
                    .padding(top = currentAppDimens().spacing.large),
                onClick = onClick,
            )
        } else {
            primaryIconButton(
                modifier = Modifier.padding(top = currentAppDimens().spacing.large),
                contentDescription = remainingTime,
                onClick = onClick,
            )
        }
        // The error area exists only while no code is entered. Its minimum height of 18dp keeps
        // that space reserved even when errorMessage is null.
        if (code.isEmpty()) {
            Box(modifier = Modifier.heightIn(min = 18.dp)) {
                errorMessage?.let {
                    val context = LocalContext.current
                    // The Unit key makes this effect run once while the message branch stays
                    // composed, so a new message text does not request focus again. It waits 600
                    // ms and then requests focus only when isAccessibilityEnabled reports true, so
                    // screen-reader users land on the error.
                    LaunchedEffect(Unit) {
                        if (context.isAccessibilityEnabled()) {
                            delay(600)
                            focusRequester.requestFocus()
                        }
                    }
                    // The focusRequester and focusable modifiers make the message a focus target
                    // for the request above. The semantics error entry marks the node as an error,
                    // with the message prefixed by "Error: ".
                    Text(
                        text = it,
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusRequester(focusRequester)
                            .onFocusChanged { }
                            .focusable()
                            .semantics {
                                error("Error: $it")
                            },
                        style = MaterialTheme.typography.caption.copy(color = MaterialTheme.colors.error),
                    )
                }
            }
        }
    }
}

@Composable
fun ShowSessionHasExpiredDialog(
    show: Boolean,
    onDismiss: () -> Unit,
) {
    // Nothing is composed while show is false. The confirm button only calls onDismiss, so the
    // caller must clear show to close the dialog.
    if (show) {
        val ok = stringResource(R.string.ok)
        CommonAlertDialog(
            title = stringResource(R.string.auth_createVerifyCode_session_expired),
            text = stringResource(R.string.auth_createVerifyCode_session_expired_desc),
            confirmText = ok,
            onConfirm = onDismiss
        )
    }
}

@Composable
fun ShowKeyFOBInfoScreen(
    show: Boolean,
    onDismiss: () -> Unit
) {
    // Like the session dialog, this shows only while show is true, and its button hands control
    // back through onDismiss for the caller to hide it.
    if (show) {
        SimpleInfoDialog(
            title = stringResource(R.string.auth_keyfob_info_title),
            onButtonClick = onDismiss,
        ) { Text(text = stringResource(R.string.auth_keyfob_info_decs)) }
    }
}

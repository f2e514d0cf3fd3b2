/*
 * Draws the member referral screen. A scrolling column holds a pass card showing the club name, a
 * steps card, a footnote and, when enabled, a guest-pass terms switch with a tappable link. A
 * share button stays pinned below that column. The model-driven overload turns error events into
 * snackbars and reads the model's values, then hands plain values to the stateless overload, which
 * owns only the terms switch state. Spacing, typography and extended colours come through themeM3.
 */
package com.quanebex.userapp.modules.referralprogram

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.UrlAnnotation
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.about.data.Legal
import com.quanebex.userapp.shared.components.ContentProgressIndicator
import com.quanebex.userapp.shared.components.UserAppScaffoldMaterial3
import com.quanebex.userapp.shared.components.userAppTopAppBar
import com.quanebex.userapp.shared.theme.LocalExtendedColorsM3
import com.quanebex.userapp.shared.theme.LocalUserAppTypography
import com.quanebex.userapp.shared.theme.currentAppDimens
import java.util.Locale
import theme.AppColors
import fonts.AppFonts
import units.adjustedSp
import web.openUrl

/**
 * This overload is stateless apart from the terms switch. Every input has a default, so it can be
 * drawn without a view model.
 */
@OptIn(ExperimentalTextApi::class)
@Composable
fun MemberReferralProgramScreen(
    navigationIcon: @Composable () -> Unit = {},
    snackbarHostState: SnackbarHostState = SnackbarHostState(),
    state: MemberReferralProgramViewModel.State = MemberReferralProgramViewModel.State.IDLE,
    clubName: String = "",
    showGuestPassTerms: Boolean = false,
    termsUrl: String? = null,
    onShareClicked: () -> Unit = {}
) {
    // Captured during composition because the click handler runs outside composition and cannot
    // read LocalContext there.
    val context = LocalContext.current
    // Shared vertical gap below the pass and steps cards and around the terms card.
    val padding = 21.dp

    // The switch starts checked, so sharing is allowed by default. This state is only remembered
    // in composition and resets whenever the screen leaves composition.
    val showTerms = remember {
        mutableStateOf(true)
    }
    // The link colour comes from the Material 2 theme, while the rest of the screen uses Material
    // 3 colours.
    val linkStyle = SpanStyle(
        color = androidx.compose.material.MaterialTheme.colors.primary,
        fontSize = 15.sp,
        fontWeight = FontWeight.Bold,
        fontStyle = FontStyle.Normal,
        fontFamily = AppFonts.primary,
        letterSpacing = -0.24.sp
    )
    // Only BUSY counts as busy. Every other state leaves the button enabled, subject to the terms
    // switch.
    val busy = state == MemberReferralProgramViewModel.State.BUSY
    // The scaffold's padding is applied to the outer column so the content clears the top bar.
    UserAppScaffoldMaterial3(
        topBar = {
            userAppTopAppBar(
                navigationIcon = navigationIcon
            )
        },
        snackbarHostState = snackbarHostState
    ) { scaffoldPadding -> Column(Modifier.padding(scaffoldPadding)) {
        // The weighted box takes the height left over by the share button. As a result, the button
        // stays pinned below the scrolling content instead of scrolling with it.
        Box(modifier = Modifier.weight(1f)) {
            // Both paddings sit inside the scroll modifier, so they scroll with the content. The
            // bottom padding leaves room above the fade strip.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = themeM3.spacing.large)
                    .padding(bottom = themeM3.spacing.large)
            ) {
                ReferralTitle(text = stringResource(id = R.string.member_referral_program_pass_title))
                // Surface stacks its children in a box, so the background image and the text
                // column are drawn on top of each other within the fixed 200dp height.
                Surface(
                    modifier = Modifier
                        .padding(bottom = padding)
                        .height(200.dp),
                    shape = MaterialTheme.shapes.small,
                    contentColor = AppColors.passCardContent
                ) {
                    // FillBounds stretches the image to the card's size and ignores its aspect
                    // ratio.
                    Image(
                        painter = painterResource(id = 2131230855),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.FillBounds
                    )
                    // A single default locale is read once and shared by all three uppercased
                    // strings on the pass, so they always match each other.
                    val locale = Locale.getDefault()
                    Column(
                        modifier = Modifier
                            .padding(horizontal = themeM3.spacing.large)
                            .padding(top = themeM3.spacing.medium, bottom = themeM3.spacing.large)
                    ) {
                        // Both pass-name lines share this style. The size goes through adjustedSp
                        // so it scales the same way as the caption below.
                        val passNameStyle = TextStyle(
                            fontSize = 47.sp.adjustedSp(),
                            fontWeight = FontWeight.ExtraBold,
                            letterSpacing = -0.43.sp
                        )
                        // The first name line keeps the card's content colour; only the second
                        // line is recoloured.
                        Text(
                            text = stringResource(id = R.string.member_referral_program_pass_name_1).uppercase(locale),
                            style = passNameStyle
                        )
                        // The negative vertical offsets pull the second name line and the caption
                        // up under the line above. This tightens the gap left by the large font.
                        // Offsets move drawing only, not layout, so the column still reserves the
                        // original heights.
                        Text(
                            text = stringResource(id = R.string.member_referral_program_pass_name_2).uppercase(locale),
                            modifier = Modifier.offset(y = (-16).dp),
                            color = AppColors.passNameHighlight,
                            style = passNameStyle
                        )
                        val captionStyle = themeM3.typography.caption1
                        // The club name is formatted into the caption before uppercasing, so it is
                        // uppercased with the same locale. An empty club name leaves just the
                        // surrounding caption text.
                        Text(
                            text = stringResource(
                                id = R.string.member_referral_program_pass_caption,
                                clubName
                            ).uppercase(locale),
                            modifier = Modifier.offset(x = 2.dp, y = (-18).dp),
                            style = captionStyle.copy(
                                fontSize = captionStyle.fontSize.adjustedSp(),
                                fontWeight = FontWeight.ExtraBold
                            )
                        )
                        // The weight fills the rest of the 200dp card, and the bottom alignment
                        // keeps the logo at the bottom edge. The tint follows the card's content
                        // colour.
                        Image(
                            painter = painterResource(id = R.drawable.logo_af_with_text_primary),
                            contentDescription = null,
                            modifier = Modifier
                                .weight(1f)
                                .size(94.dp, 24.dp)
                                .offset(x = 2.dp),
                            alignment = Alignment.BottomCenter,
                            colorFilter = ColorFilter.tint(LocalContentColor.current)
                        )
                    }
                }
                // Like the first title, this one gets its bottom gap from ReferralTitle's 10dp
                // default.
                ReferralTitle(text = stringResource(id = R.string.member_referral_program_steps_title))
                // The steps card uses the background colour with a 1dp border instead of an image.
                Surface(
                    modifier = Modifier.padding(bottom = padding),
                    shape = MaterialTheme.shapes.small,
                    color = MaterialTheme.colorScheme.background,
                    contentColor = MaterialTheme.colorScheme.onBackground,
                    border = BorderStroke(1.dp, AppColors.cardBorder)
                ) {
                    ReferralSteps()
                }
                // The footnote sits outside any card, directly under the steps card's bottom
                // padding.
                Text(
                    text = stringResource(id = R.string.member_referral_program_footnote_v2),
                    style = themeM3.typography.footnote
                )

                // Animates the terms card in and out as showGuestPassTerms changes. The switch
                // value survives while the card is hidden because it is held above this block.
                AnimatedVisibility(
                    visible = showGuestPassTerms
                ) {
                    // Uses vertical padding only, because the footnote above has no bottom spacing
                    // of its own.
                    Surface(
                        modifier = Modifier.padding(vertical = padding),
                        shape = MaterialTheme.shapes.small,
                        color = MaterialTheme.colorScheme.background,
                        contentColor = MaterialTheme.colorScheme.onBackground,
                        border = BorderStroke(1.dp, AppColors.cardBorder)
                    ) {
                        // The switch is measured first, so the terms text wraps within the width
                        // that remains.
                        Row(
                            modifier = Modifier.padding(themeM3.spacing.large),
                            horizontalArrangement = Arrangement.spacedBy(themeM3.spacing.large)
                        ) {
                            // Only flips the remembered flag. Nothing is sent to the view model,
                            // so the choice affects just the share button.
                            Switch(
                                checked = showTerms.value,
                                onCheckedChange = { showTerms.value = it }
                            )
                            // Resolved once and used both as the format argument and as the search
                            // string below, so the searched text is exactly what was inserted.
                            val termsName = stringResource(id = Legal.ADDITIONAL_TERMS.resId)
                            val termsText = stringResource(id = R.string.member_referral_program_terms, termsName)
                            // Marks the legal document name inside the terms sentence as a link
                            val annotatedText = buildAnnotatedString {
                                append(termsText)
                                // The link span is found by searching for the document name in the
                                // formatted sentence. If a translation changes or inflects the
                                // name so that it no longer appears verbatim, no link style or URL
                                // is added and the sentence stays plain text.
                                val start = termsText.indexOf(termsName)
                                if (start >= 0) {
                                    // The end index is exclusive, matching addStyle. For example,
                                    // a name of length 9 found at index 20 styles the characters
                                    // from 20 to 28.
                                    val end = termsName.length + start
                                    addStyle(linkStyle, start, end)
                                    // With a null termsUrl the name is still styled as a link but
                                    // carries no annotation, so tapping it opens nothing.
                                    if (termsUrl != null) {
                                        addUrlAnnotation(UrlAnnotation(termsUrl), start, end)
                                    }
                                }
                            }
                            // A tap on a character inside the linked name finds its URL annotation
                            // at that offset. Taps elsewhere find none and do nothing. Only one
                            // annotation is ever added, so firstOrNull picks it.
                            ClickableText(
                                text = annotatedText,
                                style = themeM3.typography.body1,
                                onClick = { offset ->
                                    val annotation = annotatedText.getUrlAnnotations(offset, offset).firstOrNull()
                                    if (annotation != null) {
                                        // Opening the link is left to the openUrl extension on the
                                        // context captured at the top of the screen.
                                        context.openUrl(annotation.item.url)
                                    }
                                }
                            )
                        }
                    }
                }
            }
            // Fades the scrolled content out above the share button
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(24.dp)
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                MaterialTheme.colorScheme.background.copy(alpha = 0f),
                                MaterialTheme.colorScheme.background
                            )
                        )
                    )
            )
        }
        // The share button stays disabled while the terms switch is off or a share is in progress,
        // so a second tap cannot start another share while the first is busy.
        ShareButton(
            onClick = onShareClicked,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = themeM3.spacing.large)
                .padding(bottom = themeM3.spacing.medium),
            text = stringResource(id = R.string.member_referral_program_share_pass),
            enabled = showTerms.value && busy.not(),
            busy = busy
        )
    } }
}

/**
 * Draws one benefit line with a check mark. A null fontWeight keeps the body1 weight.
 */
@Composable
fun BenefitItem(
    text: String,
    fontWeight: FontWeight? = null
) {
    // The check icon sits inside a circle filled with the primary colour. The padding is applied
    // after the clip, so it enlarges the circle around the icon.
    Row(
        horizontalArrangement = Arrangement.spacedBy(themeM3.spacing.medium)
    ) {
        // The icon is tinted onPrimary so it stays visible on the primary-coloured circle.
        Icon(
            painter = painterResource(id = R.drawable.ic_round_check_24),
            contentDescription = null,
            modifier = Modifier
                .clip(CircleShape)
                .background(MaterialTheme.colorScheme.primary)
                .padding(themeM3.spacing.medium),
            tint = MaterialTheme.colorScheme.onPrimary
        )
        // Centred vertically so a single line of text lines up with the middle of the circle.
        Text(
            text = text,
            modifier = Modifier.align(Alignment.CenterVertically),
            fontWeight = fontWeight,
            style = themeM3.typography.body1
        )
    }
}

/**
 * Model-driven overload. It owns the snackbar host state and wires the model's events and values
 * into the stateless overload.
 */
@Composable
fun MemberReferralProgramScreen(
    navigationIcon: @Composable () -> Unit = {},
    model: MemberReferralProgramViewModel
) {
    // Remembered so the same host survives recompositions and the effect below keeps showing
    // snackbars into it.
    val snackbarHostState = remember { SnackbarHostState() }
    // Resources are captured here because getString is called inside the coroutine, where
    // composition locals cannot be read.
    val resources = LocalContext.current.resources

    // The effect is keyed on the flow instance, so collection restarts only if the model exposes a
    // different flow. Each error event waits for its snackbar to finish before the next event is
    // collected.
    LaunchedEffect(model.events) {
        // The when has a single case: ShowSnackbarUnknownError shows the generic unknown-error
        // text.
        model.events.collect { event ->
            when (event) {
                is MemberReferralProgramViewModel.SideEffect.ShowSnackbarUnknownError -> {
                    snackbarHostState.showSnackbar(
                        resources.getString(R.string.error_unknown)
                    )
                }
            }
        }
    }

    // Reading the state values here makes this wrapper recompose when any of them changes. The
    // stateless overload is then called with plain values.
    MemberReferralProgramScreen(
        navigationIcon = navigationIcon,
        snackbarHostState = snackbarHostState,
        state = model.uiState.value,
        clubName = model.clubName.value,
        showGuestPassTerms = model.showGuestPassTerms.value,
        termsUrl = model.termsUrl.value,
        onShareClicked = model::onShareCardClicked,
    )
}

/**
 * The fontSize parameter is used as the bottom padding under the title, 10dp by default.
 */
@Composable
fun ReferralTitle(text: String, fontSize: Dp = 10.dp) {
    Text(
        text = text,
        modifier = Modifier.padding(bottom = fontSize),
        style = themeM3.typography.title2
    )
}

/**
 * The default colours set the container to onTertiary and the content and disabled container to
 * extended theme colours. Elevation may be null, which Button accepts.
 */
@Composable
fun ShareButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    busy: Boolean = false,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        containerColor = MaterialTheme.colorScheme.onTertiary,
        contentColor = themeM3.colors.buttonContent,
        disabledContainerColor = themeM3.colors.buttonDisabledContainer
    ),
    elevation: ButtonElevation? = ButtonDefaults.buttonElevation(),
) {
    // Keeps the theme's button style and changes only the weight to SemiBold.
    val textStyle = themeM3.typography.button.copy(fontWeight = FontWeight.SemiBold)
    // The 18dp content padding applies on all four sides around the label row.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = MaterialTheme.shapes.medium,
        colors = colors,
        elevation = elevation,
        contentPadding = PaddingValues(18.dp),
    ) {
        // The label's text style is provided through the composition local, so ShareButtonContent
        // picks it up without taking a style parameter.
        CompositionLocalProvider(LocalTextStyle provides textStyle) {
            ShareButtonContent(text, busy)
        }
    }
}

/**
 * Lays out the uppercased label followed by either the share icon or a progress indicator; busy
 * chooses which.
 */
@Composable
fun ShareButtonContent(text: String, busy: Boolean) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Read once inside the button, so the spinner and the share icon both follow its enabled
        // and disabled content colours.
        val contentColor = LocalContentColor.current
        // The start padding offsets the trailing icon or progress indicator, which keeps the
        // centred label visually centred across the whole button.
        Text(
            text = text.uppercase(Locale.getDefault()),
            modifier = Modifier.padding(start = 26.dp).weight(1f),
            textAlign = TextAlign.Center
        )

        // The spinner replaces the share icon instead of sitting next to it, so the button width
        // does not change when busy toggles.
        if (busy) {
            // While busy, the indicator takes the same content colour as the label.
            ContentProgressIndicator(contentColor, true)
        } else {
            // Tinted with the content colour so the icon matches the label.
            Image(
                painter = painterResource(id = R.drawable.icon_share),
                contentDescription = null,
                modifier = Modifier.padding(start = themeM3.spacing.small),
                colorFilter = ColorFilter.tint(contentColor)
            )
        }
    }
}

/** The Material 3 theme values the referral screen reads. */
internal object themeM3 {
    /**
     * Each property is a getter, so every read inside a composable looks up the current value from
     * the composition instead of caching it.
     */
    val spacing @Composable get() = currentAppDimens().spacing
    val typography @Composable get() = LocalUserAppTypography.current
    val colors @Composable get() = LocalExtendedColorsM3.current
}

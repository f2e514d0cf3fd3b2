/*
 * Builds the app's buttons, pills and multi-tap text on top of Compose Material and Material 3.
 * Each button sets its colors, shape and padding, then passes its label to a shared content
 * composable (ButtonContent, ButtonContentM3 or PillContent). While loading is true, that
 * composable shows the supporting text and adds a small progress indicator. The Material 3
 * variants provide a LocalTextStyle inside the button's content, because the inner Text calls pass
 * no style of their own, and ContentIcon and ContentProgressIndicator use LocalContentColor when
 * no tint is given. The lowercase functions at the end forward to the capitalized ones with
 * renamed or fewer parameters, and MultiTapText keeps a remembered tap count and last-tap time.
 */
package com.quanebex.userapp.shared.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.toUpperCase
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.theme.LocalDimensions
import com.quanebex.userapp.shared.theme.LocalDimensionsM3
import com.quanebex.userapp.shared.theme.LocalExtendedColors
import com.quanebex.userapp.shared.theme.LocalExtendedColorsM3
import com.quanebex.userapp.shared.theme.LocalTypographyM3
import com.quanebex.userapp.shared.theme.dimensions
import java.util.Date
import java.util.Locale

/**
 * Shared label for the Material buttons: it shows an 18dp progress indicator with a 2dp stroke,
 * tinted with tint, after the chosen label. Uppercasing uses the device's default locale, so the
 * result depends on language; for example, a lowercase i becomes a dotted capital İ under a
 * Turkish locale.
 */
@Composable
fun ButtonContent(
    text: String,
    supportingText: String,
    style: TextStyle = MaterialTheme.typography.button,
    uppercase: Boolean = true,
    loading: Boolean,
    tint: Color = MaterialTheme.colors.primary,
    textAlign: TextAlign? = null,
) {
    // While loading, the supporting text replaces the regular text
    val label = if (loading) supportingText else text
    // The text and the indicator share one Row, so the indicator follows the end of the text
    // instead of being centered on its own.
    Row {
        Text(
            text = if (uppercase) label.uppercase(Locale.getDefault()) else label,
            textAlign = textAlign,
            style = style,
        )
        if (loading) {
            val indicatorModifier = Modifier.size(18.dp)
            // A gap goes before the indicator only when there is visible text. With a label of ""
            // or "   ", the indicator is drawn alone with no leading space. With any non-blank
            // label, it gets extraSmall spacing first.
            CircularProgressIndicator(
                modifier = if (label.isNotBlank()) {
                    indicatorModifier.padding(start = dimensions().spacing.extraSmall)
                } else {
                    indicatorModifier
                },
                color = tint,
                strokeWidth = 2.dp,
            )
        }
    }
}

/**
 * AnnotatedString version of the shared label. Unlike the String version, it always uses the
 * theme's button style, and while loading it always puts a small-spacing Spacer before the
 * indicator, even when the label is blank.
 */
@Composable
fun ButtonContent(
    text: AnnotatedString,
    supportingText: AnnotatedString,
    uppercase: Boolean = true,
    loading: Boolean,
    tint: Color = MaterialTheme.colors.primary,
) {
    val label = if (loading) supportingText else text
    Row {
        // The LocaleList overload of toUpperCase works on the AnnotatedString itself, so the
        // result can be passed straight to Text.
        Text(
            text = if (uppercase) label.toUpperCase(LocaleList()) else label,
            style = MaterialTheme.typography.button,
        )
        if (loading) {
            Spacer(Modifier.width(dimensions().spacing.small))
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = tint,
                strokeWidth = 2.dp,
            )
        }
    }
}

/**
 * Material 3 label. The Text gets no style or color, so it takes LocalTextStyle and
 * LocalContentColor from around it. PrimaryButtonM3 and TertiaryButtonM3 provide that style right
 * above this call. loading defaults to false here, unlike in ButtonContent.
 */
@Composable
fun ButtonContentM3(
    text: String,
    supportingText: String,
    uppercase: Boolean = true,
    loading: Boolean = false,
    tint: Color = Color.Unspecified,
) {
    val label = if (loading) supportingText else text
    Row {
        androidx.compose.material3.Text(
            if (uppercase) label.uppercase(Locale.getDefault()) else label
        )
        if (loading) {
            // The tint fallback and the padding rule live in ContentProgressIndicator, so
            // PillContent uses the same indicator.
            ContentProgressIndicator(tint = tint, hasText = label.isNotBlank())
        }
    }
}

/**
 * ColorFilter.tint with its default blend mode recolors every drawn pixel of the painter, so the
 * icon always appears in one flat color.
 */
@Composable
fun ContentIcon(
    icon: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = Color.Unspecified,
) {
    // Color.Unspecified means no tint was given, so the Material 3 LocalContentColor is used.
    // Inside a Material 3 Button, that is the button's content color for its current enabled
    // state.
    val checkedTint = if (tint != Color.Unspecified) tint else androidx.compose.material3.LocalContentColor.current
    Image(
        painter = icon,
        contentDescription = contentDescription,
        modifier = modifier,
        colorFilter = ColorFilter.tint(checkedTint),
    )
}

/**
 * Material 3 counterpart of the indicator in ButtonContent. It has the same 18dp size and 2dp
 * stroke, and its color falls back to LocalContentColor the same way ContentIcon's does.
 */
@Composable
fun ContentProgressIndicator(tint: Color = Color.Unspecified, hasText: Boolean) {
    val checkedTint = if (tint != Color.Unspecified) tint else androidx.compose.material3.LocalContentColor.current
    var indicatorModifier = Modifier.size(18.dp)
    if (hasText) {
        // The gap is read from LocalDimensionsM3, the same source PillContent uses for its icon
        // gaps, instead of dimensions().
        indicatorModifier = indicatorModifier.padding(start = LocalDimensionsM3.current.spacing.extraSmall)
    }
    androidx.compose.material3.CircularProgressIndicator(
        modifier = indicatorModifier,
        color = checkedTint,
        strokeWidth = 2.dp,
    )
}

/**
 * Button drawn as a clickable Surface instead of Material's Button, so callers can pass
 * horizontalArrangement for the content Row. minimumInteractiveComponentSize enlarges the touch
 * target to the Material minimum when the button is smaller. clickable shows a ripple and reports
 * presses to interactionSource, which the elevation also reads to change on press.
 */
@Composable
fun CustomButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    elevation: ButtonElevation? = ButtonDefaults.elevation(),
    shape: Shape = MaterialTheme.shapes.small,
    border: BorderStroke? = null,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Center,
    content: @Composable RowScope.() -> Unit,
) {
    // Read through a State delegate, so the Surface recomposes when the content color for the
    // enabled state changes.
    val contentColor by colors.contentColor(enabled)
    // A null elevation gives 0.dp. For a content color of 38% alpha, the Surface gets the same
    // color fully opaque, and LocalContentAlpha becomes 0.38; Material Text and Icon apply that
    // alpha when they draw without their own color.
    Surface(
        modifier = modifier
            .minimumInteractiveComponentSize()
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(),
                enabled = enabled,
                onClick = onClick,
            ),
        shape = shape,
        color = colors.backgroundColor(enabled).value,
        contentColor = contentColor.copy(alpha = 1f),
        border = border,
        elevation = elevation?.elevation(enabled, interactionSource)?.value ?: 0.dp,
    ) {
        // The content alpha carries the color's alpha, the content color itself is opaque
        CompositionLocalProvider(LocalContentAlpha provides contentColor.alpha) {
            // The padding goes inside the Surface, so the padded area is still part of the
            // clickable, shaped button.
            Row(
                Modifier.padding(contentPadding),
                horizontalArrangement = horizontalArrangement,
                verticalAlignment = Alignment.CenterVertically,
                content = content,
            )
        }
    }
}

/**
 * Calls [onTap] once the text has been tapped [tapRequirement] times in a row,
 * a tap more than a second after the previous one starting over.
 */
@Composable
fun MultiTapText(
    text: AnnotatedString,
    onTap: () -> Unit,
    tapRequirement: Int,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    tint: Color = Color.Unspecified,
    style: TextStyle = LocalTextStyle.current,
) {
    // tapCounter and lastTap are remembered, so they keep their values across recompositions.
    var tapCounter by remember { mutableStateOf(0) }
    // The starting value of lastTap never matters: the first tap finds tapCounter at 0 and skips
    // the time check.
    var lastTap by remember { mutableStateOf(Date()) }
    Text(
        text = text,
        modifier = modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
        ) {
            // The gap between taps is the difference of the two Date.time values, in milliseconds.
            val currentTap = Date()
            // With tapRequirement 3, taps at 0, 400 and 900 ms count 1, 2 and 3, and the third
            // calls onTap. If the third tap instead comes at 1400 ms (1000 ms after the second),
            // it only resets the counter to 0 and is not counted itself, so three more quick taps
            // are needed.
            if (tapCounter != 0 && (currentTap.time - lastTap.time) >= 1000) {
                tapCounter = 0
            } else {
                tapCounter += 1
                // The counter is not cleared after onTap, so every later tap within a second of
                // the previous one calls onTap again. A tapRequirement of 0 or 1 calls onTap on
                // the very first tap.
                if (tapCounter >= tapRequirement) {
                    onTap()
                }
            }
            // Set on every tap, including the resetting one, so the one-second window is always
            // measured from the latest tap.
            lastTap = currentTap
        },
        color = tint,
        textAlign = textAlign,
        style = style,
    )
}

/**
 * Same counting as the AnnotatedString overload, for plain String text. Each call site keeps its
 * own remembered counter and timestamp.
 */
@Composable
fun MultiTapText(
    text: String,
    onTap: () -> Unit,
    tapRequirement: Int,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    tint: Color = Color.Unspecified,
    style: TextStyle = LocalTextStyle.current,
) {
    var tapCounter by remember { mutableStateOf(0) }
    var lastTap by remember { mutableStateOf(Date()) }
    Text(
        text = text,
        modifier = modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
        ) {
            val currentTap = Date()
            if (tapCounter != 0 && (currentTap.time - lastTap.time) >= 1000) {
                tapCounter = 0
            } else {
                tapCounter += 1
                if (tapCounter >= tapRequirement) {
                    onTap()
                }
            }
            lastTap = currentTap
        },
        color = tint,
        textAlign = textAlign,
        style = style,
    )
}

/**
 * Material 3 pill label with optional leading and trailing drawable resource icons. While loading,
 * the supporting text replaces the label and the progress indicator takes the trailing icon's
 * place, but the leading icon stays. Both icons get the same contentDescription. tint reaches only
 * the indicator; the icons use the content color.
 */
@Composable
fun PillContent(
    leadingIcon: Int? = null,
    trailingIcon: Int? = null,
    label: String,
    supportingText: String,
    uppercase: Boolean = true,
    loading: Boolean = false,
    tint: Color = Color.Unspecified,
    contentDescription: String = "",
) {
    val checkedText = if (loading) supportingText else label
    Row(verticalAlignment = Alignment.CenterVertically) {
        if (leadingIcon != null) {
            // No tint is passed, so ContentIcon colors the icon with LocalContentColor, which
            // matches the pill's text color.
            ContentIcon(
                icon = painterResource(leadingIcon),
                contentDescription = contentDescription,
                modifier = Modifier.padding(end = LocalDimensionsM3.current.spacing.small),
            )
        }
        androidx.compose.material3.Text(
            if (uppercase) checkedText.uppercase(Locale.getDefault()) else checkedText
        )
        if (loading) {
            // The indicator is passed the displayed text, so a blank supporting text leaves out
            // the gap before it.
            ContentProgressIndicator(tint = tint, hasText = checkedText.isNotBlank())
        } else if (trailingIcon != null) {
            ContentIcon(
                icon = painterResource(trailingIcon),
                contentDescription = contentDescription,
                modifier = Modifier.padding(start = LocalDimensionsM3.current.spacing.small),
            )
        }
    }
}

/**
 * Filled Material button with medium shape and 18dp padding on every side. elevation(0.dp) sets
 * only the resting elevation to zero; pressed, hovered and focused elevations keep their
 * ButtonDefaults values. The indicator is always tinted onPrimary, even when colors is overridden.
 */
@Composable
fun PrimaryButton(
    text: String,
    modifier: Modifier = Modifier,
    supportingText: String = stringResource(R.string.processing),
    loading: Boolean = false,
    onClick: () -> Unit,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = MaterialTheme.colors.primary,
        contentColor = MaterialTheme.colors.onPrimary,
        disabledBackgroundColor = LocalExtendedColors.current.neutralBackground,
        disabledContentColor = LocalExtendedColors.current.disabledContent,
    ),
    elevation: ButtonElevation? = ButtonDefaults.elevation(0.dp),
    textAlign: TextAlign? = null,
) {
    // Material Button provides the content color and alpha from colors to its content, and
    // ButtonContent's Text, which sets no color, draws with them.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        elevation = elevation,
        shape = MaterialTheme.shapes.medium,
        colors = colors,
        contentPadding = PaddingValues(18.dp),
    ) {
        ButtonContent(
            text = text,
            supportingText = supportingText,
            loading = loading,
            tint = MaterialTheme.colors.onPrimary,
            textAlign = textAlign,
        )
    }
}

/**
 * Material 3 filled button. The default colors set the container, content and disabled container
 * in that positional order, so the disabled content color stays at the Material 3 default. No tint
 * is passed, so the indicator follows the current content color.
 */
@Composable
fun PrimaryButtonM3(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: String,
    supportingText: String = stringResource(R.string.processing),
    loading: Boolean = false,
    enabled: Boolean = true,
    colors: androidx.compose.material3.ButtonColors = androidx.compose.material3.ButtonDefaults.buttonColors(
        androidx.compose.material3.MaterialTheme.colorScheme.primary,
        LocalExtendedColorsM3.current.buttonContent,
        LocalExtendedColorsM3.current.buttonDisabledContainer,
    ),
    elevation: androidx.compose.material3.ButtonElevation? =
        androidx.compose.material3.ButtonDefaults.buttonElevation(),
) {
    // SemiBold copy of the theme's button style, applied to the whole label.
    val textStyle = LocalTypographyM3.current.button.copy(fontWeight = FontWeight.SemiBold)
    androidx.compose.material3.Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = androidx.compose.material3.MaterialTheme.shapes.medium,
        colors = colors,
        elevation = elevation,
        contentPadding = PaddingValues(18.dp),
    ) {
        // Provided inside the content lambda, because Material 3 Button sets its own text style
        // around its content. A style provided outside the Button would be overridden there.
        CompositionLocalProvider(androidx.compose.material3.LocalTextStyle provides textStyle) {
            ButtonContentM3(text = text, supportingText = supportingText, loading = loading)
        }
    }
}

/**
 * Button on CustomButton with corners rounded to 23 percent of the smaller side. Each of the
 * leading icon, label and trailing icon appears only when non-null; with all three null, the
 * result is an empty padded button. Icons are tinted onPrimary whatever colors holds, while the
 * label takes the content color from colors.
 */
@Composable
fun PrimaryIconButton(
    modifier: Modifier = Modifier,
    leadingIcon: Int? = null,
    trailingIcon: Int? = null,
    label: String? = null,
    onClick: () -> Unit = {},
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = MaterialTheme.colors.primary,
        contentColor = MaterialTheme.colors.onPrimary,
        disabledBackgroundColor = LocalExtendedColors.current.neutralBackground,
        disabledContentColor = LocalExtendedColors.current.disabledContent,
    ),
    contentDescription: String = "",
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Center,
    fontSize: TextUnit = TextUnit.Unspecified,
) {
    // horizontalArrangement is passed on so callers can, for example, push the label and icons to
    // the start instead of centering them.
    CustomButton(
        onClick = { onClick() },
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(23),
        colors = colors,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = horizontalArrangement,
    ) {
        if (leadingIcon != null) {
            Image(
                painter = painterResource(leadingIcon),
                contentDescription = contentDescription,
                modifier = Modifier.padding(end = LocalDimensions.current.spacing.small),
                colorFilter = ColorFilter.tint(MaterialTheme.colors.onPrimary),
            )
        }
        if (label != null) {
            // TextUnit.Unspecified keeps the size from the current text style.
            Text(label, fontSize = fontSize)
        }
        if (trailingIcon != null) {
            Image(
                painter = painterResource(trailingIcon),
                contentDescription = contentDescription,
                modifier = Modifier.padding(start = LocalDimensions.current.spacing.small),
                colorFilter = ColorFilter.tint(MaterialTheme.colors.onPrimary),
            )
        }
    }
}

/**
 * Compact pill on CustomButton: bold 10sp button text with 4dp vertical padding. While loading,
 * the indicator follows the text directly with no gap and keeps the default stroke width. The text
 * is uppercased by default with the device locale.
 */
@Composable
fun PrimaryPill(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    supportingText: String = stringResource(R.string.processing),
    enabled: Boolean = true,
    loading: Boolean = false,
    uppercase: Boolean = true,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = MaterialTheme.colors.primary,
        contentColor = MaterialTheme.colors.onPrimary,
        disabledBackgroundColor = LocalExtendedColors.current.neutralBackground,
        disabledContentColor = LocalExtendedColors.current.disabledContent,
    ),
) {
    CustomButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(23),
        colors = colors,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 4.dp),
    ) {
        val checkedText = if (loading) supportingText else text
        Row {
            Text(
                text = if (uppercase) checkedText.uppercase(Locale.getDefault()) else checkedText,
                style = MaterialTheme.typography.button.copy(fontSize = 10.sp, fontWeight = FontWeight.Bold),
            )
            // The indicator reads colors' content color for the same enabled flag the button uses,
            // so it changes with the disabled state.
            if (loading) {
                // The indicator uses the pill's content color so it stands out from the
                // background.
                CircularProgressIndicator(
                    modifier = Modifier.size(18.dp),
                    color = colors.contentColor(enabled).value,
                )
            }
        }
    }
}

/**
 * Material 3 pill with the theme's extraLarge shape, horizontal-only padding of large spacing by
 * default, and bold pillLabel text at fontSize, 14sp by default. Unlike PrimaryPill, it shows the
 * label in its given case unless uppercase is set.
 */
@Composable
fun PrimaryPillM3(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    leadingIcon: Int? = null,
    trailingIcon: Int? = null,
    label: String,
    supportingText: String = stringResource(R.string.processing),
    loading: Boolean = false,
    enabled: Boolean = true,
    uppercase: Boolean = false,
    colors: androidx.compose.material3.ButtonColors = androidx.compose.material3.ButtonDefaults.buttonColors(
        androidx.compose.material3.MaterialTheme.colorScheme.primary,
        LocalExtendedColorsM3.current.buttonContent,
        LocalExtendedColorsM3.current.buttonDisabledContainer,
    ),
    contentPadding: PaddingValues = PaddingValues(horizontal = LocalDimensionsM3.current.spacing.large),
    contentDescription: String = "",
    fontSize: TextUnit = 14.sp,
) {
    // fontSize and weight override the pillLabel values, and the rest of that style is kept.
    val textStyle = LocalTypographyM3.current.pillLabel.copy(fontSize = fontSize, fontWeight = FontWeight.Bold)
    androidx.compose.material3.Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = androidx.compose.material3.MaterialTheme.shapes.extraLarge,
        colors = colors,
        contentPadding = contentPadding,
    ) {
        // Provided inside the content lambda, as in PrimaryButtonM3, so it is not replaced by the
        // Button's own text style.
        CompositionLocalProvider(androidx.compose.material3.LocalTextStyle provides textStyle) {
            // No tint is passed, so the indicator and icons all use the pill's content color.
            PillContent(
                leadingIcon = leadingIcon,
                trailingIcon = trailingIcon,
                label = label,
                supportingText = supportingText,
                uppercase = uppercase,
                loading = loading,
                contentDescription = contentDescription,
            )
        }
    }
}

/**
 * Material button with a neutral background and primary-colored content. The colors are built
 * inside and cannot be passed in. The background is the same whether the button is enabled or
 * disabled, so only the content color shows the disabled state.
 */
@Composable
fun SecondaryButton(
    text: String,
    modifier: Modifier = Modifier,
    supportingText: String = stringResource(R.string.processing),
    loading: Boolean = false,
    onClick: () -> Unit,
    enabled: Boolean = true,
    elevation: ButtonElevation? = ButtonDefaults.elevation(0.dp),
) {
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = LocalExtendedColors.current.neutralBackground,
        contentColor = MaterialTheme.colors.primary,
        disabledBackgroundColor = LocalExtendedColors.current.neutralBackground,
        disabledContentColor = LocalExtendedColors.current.disabledContent,
    )
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        elevation = elevation,
        shape = MaterialTheme.shapes.medium,
        colors = colors,
        contentPadding = PaddingValues(18.dp),
    ) {
        // The indicator tint is set to onPrimary, not to the primary content color of this button.
        ButtonContent(
            text = text,
            supportingText = supportingText,
            loading = loading,
            tint = MaterialTheme.colors.onPrimary,
        )
    }
}

/**
 * Neutral button that shows optional text followed by an optional icon, with no spacing between
 * them. It takes no enabled flag, so the Button's default of enabled applies, and its corners are
 * rounded to 20 percent.
 */
@Composable
fun SecondaryIconButton(
    modifier: Modifier = Modifier,
    iconRes: Int? = null,
    text: String? = null,
    onClick: () -> Unit = {},
    contentDescription: String = "",
) {
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = LocalExtendedColors.current.neutralBackground,
        contentColor = MaterialTheme.colors.primary,
        disabledBackgroundColor = LocalExtendedColors.current.neutralBackground,
        disabledContentColor = LocalExtendedColors.current.disabledContent,
    )
    Button(
        onClick = { onClick() },
        modifier = modifier,
        shape = RoundedCornerShape(20),
        colors = colors,
        contentPadding = PaddingValues(
            horizontal = dimensions().spacing.large,
            vertical = dimensions().spacing.medium,
        ),
    ) {
        if (text != null) {
            Text(text)
        }
        if (iconRes != null) {
            // Icon tints the drawable with the button's content color, primary here, at the
            // current content alpha.
            Icon(painter = painterResource(iconRes), contentDescription = contentDescription)
        }
    }
}

/**
 * Material text button for AnnotatedString labels. Only the disabled content color is overridden.
 * The indicator keeps ButtonContent's default tint, the theme primary color, which is also the
 * text button's default content color.
 */
@Composable
fun TertiaryButton(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    supportingText: AnnotatedString = AnnotatedString(stringResource(R.string.processing)),
    loading: Boolean = false,
    onClick: () -> Unit,
    enabled: Boolean = true,
    contentPadding: PaddingValues = ButtonDefaults.TextButtonContentPadding,
) {
    // As with PrimaryButton, this zero sets only the resting elevation.
    val elevation = ButtonDefaults.elevation(0.dp)
    val extendedColors = LocalExtendedColors.current
    TextButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        elevation = elevation,
        colors = ButtonDefaults.textButtonColors(disabledContentColor = extendedColors.disabledContent),
        contentPadding = contentPadding,
    ) {
        ButtonContent(text = text, supportingText = supportingText, loading = loading)
    }
}

/**
 * String text button that passes style, uppercase and textAlign on to ButtonContent. The indicator
 * uses that composable's default primary tint.
 */
@Composable
fun TertiaryButton(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle = MaterialTheme.typography.button,
    supportingText: String = stringResource(R.string.processing),
    textAlign: TextAlign? = null,
    uppercase: Boolean = true,
    loading: Boolean = false,
    onClick: () -> Unit,
    enabled: Boolean = true,
    contentPadding: PaddingValues = ButtonDefaults.TextButtonContentPadding,
) {
    val elevation = ButtonDefaults.elevation(0.dp)
    val extendedColors = LocalExtendedColors.current
    TextButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        elevation = elevation,
        colors = ButtonDefaults.textButtonColors(disabledContentColor = extendedColors.disabledContent),
        contentPadding = contentPadding,
    ) {
        ButtonContent(
            text = text,
            supportingText = supportingText,
            style = style,
            uppercase = uppercase,
            loading = loading,
            textAlign = textAlign,
        )
    }
}

/**
 * Material 3 text button with primary content and a disabled content color from the extended
 * colors. The SemiBold label style is provided inside the content the same way as in
 * PrimaryButtonM3.
 */
@Composable
fun TertiaryButtonM3(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: String,
    supportingText: String = stringResource(R.string.processing),
    loading: Boolean = false,
    enabled: Boolean = true,
    contentPadding: PaddingValues = androidx.compose.material3.ButtonDefaults.TextButtonContentPadding,
) {
    val textStyle = LocalTypographyM3.current.button.copy(fontWeight = FontWeight.SemiBold)
    val colors = androidx.compose.material3.ButtonDefaults.textButtonColors(
        contentColor = androidx.compose.material3.MaterialTheme.colorScheme.primary,
        disabledContentColor = LocalExtendedColorsM3.current.textButtonDisabledContent,
    )
    androidx.compose.material3.TextButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = colors,
        elevation = androidx.compose.material3.ButtonDefaults.buttonElevation(),
        contentPadding = contentPadding,
    ) {
        CompositionLocalProvider(androidx.compose.material3.LocalTextStyle provides textStyle) {
            ButtonContentM3(text = text, supportingText = supportingText, loading = loading)
        }
    }
}

/**
 * Wrapper that maps loadingText to supportingText and shows loading when either loading or
 * isLoading is true. Its arguments are passed by position, so they must match PrimaryButton's
 * parameter order: text, modifier, supportingText, loading, onClick, enabled, colors, elevation,
 * textAlign.
 */
@Composable
fun primaryButton(
    text: String,
    modifier: Modifier = Modifier,
    loadingText: String = stringResource(R.string.processing),
    loading: Boolean = false,
    onClick: () -> Unit,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = MaterialTheme.colors.primary,
        contentColor = MaterialTheme.colors.onPrimary,
        disabledBackgroundColor = LocalExtendedColors.current.neutralBackground,
        disabledContentColor = LocalExtendedColors.current.disabledContent,
    ),
    elevation: ButtonElevation? = ButtonDefaults.elevation(0.dp),
    textAlign: TextAlign? = null,
    isLoading: Boolean = false,
) = PrimaryButton(text, modifier, loadingText, loading || isLoading, onClick, enabled, colors, elevation, textAlign)

/**
 * Forwards only the four arguments, so supporting text, loading and colors stay at
 * PrimaryButtonM3's defaults.
 */
@Composable
fun primaryButtonM3(onClick: () -> Unit, modifier: Modifier = Modifier, text: String, enabled: Boolean = true) =
    PrimaryButtonM3(onClick = onClick, modifier = modifier, text = text, enabled = enabled)

/**
 * icon becomes the leading icon; no label is passed, so only the icon shows, with default colors
 * and arrangement.
 */
@Composable
fun primaryIconButton(
    icon: Int? = null,
    contentDescription: String = "",
    onClick: () -> Unit = {},
    modifier: Modifier = Modifier,
    fontSize: TextUnit = TextUnit.Unspecified,
) = PrimaryIconButton(modifier = modifier, leadingIcon = icon, onClick = onClick, contentDescription = contentDescription, fontSize = fontSize)

/**
 * isLoading maps to loading, while the supporting text, enabled flag and uppercase stay at
 * PrimaryPill's defaults.
 */
@Composable
fun primaryPill(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = MaterialTheme.colors.primary,
        contentColor = MaterialTheme.colors.onPrimary,
        disabledBackgroundColor = LocalExtendedColors.current.neutralBackground,
        disabledContentColor = LocalExtendedColors.current.disabledContent,
    ),
) = PrimaryPill(text = text, onClick = onClick, modifier = modifier, loading = isLoading, colors = colors)

/**
 * Forwards by position, so the order must match SecondaryButton's parameters: text, modifier,
 * supportingText, loading, onClick, enabled. The elevation stays at its zero default.
 */
@Composable
fun secondaryButton(
    text: String,
    modifier: Modifier = Modifier,
    loadingText: String = stringResource(R.string.processing),
    isLoading: Boolean = false,
    onClick: () -> Unit,
    enabled: Boolean = true,
) = SecondaryButton(text, modifier, loadingText, isLoading, onClick, enabled)

/**
 * Uses the String TertiaryButton with the default button style, uppercase text and no loading
 * state.
 */
@Composable
fun tertiaryButton(modifier: Modifier = Modifier, text: String, onClick: () -> Unit, enabled: Boolean = true) =
    TertiaryButton(modifier = modifier, text = text, onClick = onClick, enabled = enabled)

/**
 * isLoading maps to loading; the style and uppercase stay at TertiaryButton's defaults.
 */
@Composable
fun tertiaryButtonStyled(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    isLoading: Boolean = false,
    onClick: () -> Unit,
    enabled: Boolean = true,
    contentPadding: PaddingValues = ButtonDefaults.TextButtonContentPadding,
) = TertiaryButton(
    modifier = modifier,
    text = text,
    textAlign = textAlign,
    loading = isLoading,
    onClick = onClick,
    enabled = enabled,
    contentPadding = contentPadding,
)

/**
 * AnnotatedString multi-tap text with no tint or textAlign, so the text takes its color and
 * alignment from style and the surrounding composition.
 */
@Composable
fun multiTapText(
    text: AnnotatedString,
    onTap: () -> Unit,
    tapRequirement: Int,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
) = MultiTapText(text = text, onTap = onTap, tapRequirement = tapRequirement, modifier = modifier, style = style)

/**
 * id is the text that is shown, and numberOfTaps becomes tapRequirement.
 */
@Composable
fun multiTapStringText(
    id: String,
    numberOfTaps: Int,
    textColor: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
    onTapCompleted: () -> Unit,
    modifier: Modifier = Modifier,
) = MultiTapText(text = id, onTap = onTapCompleted, tapRequirement = numberOfTaps, modifier = modifier, textAlign = textAlign, tint = textColor)

/**
 * Full-width Material 3 button, with fillMaxWidth added after the caller's modifier. The secondary
 * variant uses the secondaryContainer and onSecondaryContainer pair. Either way, only two colors
 * are passed, so the disabled colors are the Material 3 defaults rather than PrimaryButtonM3's
 * default disabled container.
 */
@Composable
fun AppButton(onClick: () -> Unit, text: String, modifier: Modifier = Modifier, isSecondary: Boolean = false) {
    val scheme = androidx.compose.material3.MaterialTheme.colorScheme
    PrimaryButtonM3(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        text = text,
        colors = if (isSecondary) androidx.compose.material3.ButtonDefaults.buttonColors(scheme.secondaryContainer, scheme.onSecondaryContainer)
        else androidx.compose.material3.ButtonDefaults.buttonColors(scheme.primary, LocalExtendedColorsM3.current.buttonContent),
    )
}

/**
 * Material 3 text button with default padding and no loading state.
 */
@Composable
fun AppTextButton(onClick: () -> Unit, text: String, modifier: Modifier = Modifier) =
    TertiaryButtonM3(onClick = onClick, modifier = modifier, text = text)

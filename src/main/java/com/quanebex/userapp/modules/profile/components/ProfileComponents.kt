/*
 * Compose building blocks for a profile screen: card groups of rows, dividers, title and caption
 * text, and a title row with text that switches between display and editing. Group and ItemWrapper
 * frame rows. ItemWrapper picks a corner shape from the row's position and draws an ItemSpacer
 * divider under every row but the last. RowItem lays out optional leading content, title and
 * subtitle, a value and trailing content. TextInputRow pairs a title with TextInput, which shows a
 * BasicTextField while editing and a Text otherwise. Shimmer flags replace real content with
 * loading placeholders through shimmerEffect and shimmerText.
 */
package com.quanebex.userapp.modules.profile.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.components.isRtl
import com.quanebex.userapp.shared.shimmer.shimmerEffect
import com.quanebex.userapp.shared.shimmer.shimmerText
import com.quanebex.userapp.shared.theme.LocalExtendedColors
import com.quanebex.userapp.shared.theme.currentAppDimens
import theme.CaptionTextColor
import theme.subtitleTextStyle

/**
 * Wraps rows in a padded, clickable Card. While isShimmer is true, the content lambda is never
 * composed and only a divider shows inside a shimmer block sized count * 48.dp, so count 3 gives a
 * 144.dp placeholder.
 */
@Composable
fun Group(
    isShimmer: Boolean = false,
    count: Int = 1,onClick:(()->Unit)?=null,
    content: @Composable ColumnScope.() -> Unit
) {
    Card(
        modifier = Modifier
            .padding(horizontal = currentAppDimens().spacing.large, vertical = currentAppDimens().spacing.medium)
            .clickable (onClick ={onClick?.invoke()} )
            .shimmerEffect(isShimmer, count * 48.dp)
    ) {
        if (isShimmer) {
            ItemSpacer()
        } else {
            Column(
                content = content
            )
        }
    }
}
/**
 * Caption text whose horizontal padding is applied both before and after shimmerText, so the text
 * sits twice the large spacing in from each side. The shimmer placeholder is applied between those
 * two insets.
 */
@Composable
fun GroupCaption(text: String, isShimmer: Boolean = false, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = currentAppDimens().spacing.large)
            .padding(horizontal = currentAppDimens().spacing.large)
            .shimmerText(isShimmer)
            .padding(horizontal = currentAppDimens().spacing.large),
        style = MaterialTheme.typography.caption.copy(color = CaptionTextColor)
    )
}

/**
 * Title row in which the text takes all the width left by weight(1f), so the optional action
 * button sits at the end. The title colour always uses the enabled state of the colour provider.
 */
@Composable
fun GroupTitle(
    text: String,
    modifier: Modifier = Modifier,
    colors: ColorProvider = rowItemColors(),
    contentPadding: PaddingValues = PaddingValues(horizontal = currentAppDimens().spacing.large),
    isShimmer: Boolean = false,
    showAction: Boolean = false,
    onAction: () -> Unit = {}
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            style = MaterialTheme.typography.h2,
            color = colors.titleColor(true).value,
            textAlign = TextAlign.Start,
            modifier = modifier
                .weight(1f)
                .padding(contentPadding)
                .shimmerText(isShimmer, fillMaxWidth = true),
        )
        // The action appears and disappears with an animation, and only when it is requested and
        // no shimmer is showing.
        AnimatedVisibility(visible = !isShimmer && showAction) {
            Button(
                onClick = onAction
            ) {
             Text("")

            }
        }

    }
}

/**
 * Decorative drawable, looked up by resource id; a null contentDescription keeps it out of
 * accessibility announcements.
 */
@Composable
fun ItemIcon(icon: Int, tint: Color? = Color.Unspecified) {
    // An unspecified tint falls back to the theme colour; null disables tinting.
    val tintColor = tint?.takeOrElse { MaterialTheme.colors.onSurface }
    Image(
        painter = painterResource(icon),
        contentDescription = null,
        modifier = Modifier.padding(
            top = currentAppDimens().spacing.large,
            end = 10.dp,
            bottom = currentAppDimens().spacing.large
        ),
        colorFilter = tintColor?.let { ColorFilter.tint(it) }
    )
}

/**
 * Draws a 1.dp divider in the theme's divider colour. It is indented only on the start side, so it
 * begins under the row content and runs to the end edge.
 */
@Composable
fun ItemSpacer() {
    Box(
        modifier = Modifier
            .background(Color.Transparent)
    ) {
        Spacer(
            modifier = Modifier
                .padding(start = currentAppDimens().spacing.large)
                .fillMaxWidth()
                .height(1.dp)
                .background(LocalExtendedColors.current.divider)

        )
    }
}
/**
 * Card for one row in a stacked list, where index is the row's position among count rows. It uses
 * the theme's medium shape for a lone row, and otherwise rounds only the top of the first row and
 * the bottom of the last. For count 3: index 0 gets top corners, index 1 is square, index 2 gets
 * bottom corners. An index outside 0 until count also falls through to the square shape.
 */
@Composable
fun ItemWrapper(
    index: Int,
    count: Int,
    contentPadding: PaddingValues = PaddingValues(horizontal = currentAppDimens().spacing.large),
    content: @Composable BoxScope.() -> Unit
) {
    val shape = when {
        count == 1 -> MaterialTheme.shapes.medium
        index == 0 -> RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
        index == count - 1 -> RoundedCornerShape(bottomStart = 12.dp, bottomEnd = 12.dp)
        else -> RectangleShape
    }

    Surface(
        modifier=   Modifier.padding(contentPadding),
        shape = shape,
        elevation = 1.dp,
    ) {
        // BottomCenter alignment pins the divider to the bottom edge of the row. Because the
        // divider is composed after the content, it draws on top of it.
        Box(
            contentAlignment = Alignment.BottomCenter
        ){
            content()
            // Only rows before the last get a divider, so with count 3 rows 0 and 1 get one and
            // row 2 does not.
            if (index < count - 1) {
                ItemSpacer()
            }
        }
    }
}
/**
 * Default trailing chevron for RowItem, tinted with the extended theme's icon colour.
 */
@Composable
fun RightArrow() {
    Image(
        painter = painterResource(R.drawable.ic_right_arrow),
        contentDescription = null,
        modifier = Modifier.padding(start = currentAppDimens().spacing.medium, end = 0.dp),
        colorFilter = ColorFilter.tint(LocalExtendedColors.current.iconColor)
    )
}
/**
 * Settings-style row: the title and subtitle column takes weight 1, and a visible value takes
 * weight 0.9. They therefore split the width left after leading and trailing content about 1 :
 * 0.9. isValueEnabled defaults to isEnabled but can dim the value on its own.
 */
@Composable
fun RowItem(
    title: String,
    value: String? = null,
    subtitle: String? = null,
    isEnabled: Boolean = true,
    isValueEnabled: Boolean = isEnabled,
    isSingleLineValue: Boolean = false,
    colors: ColorProvider = rowItemColors(),
    onClick: (() -> Unit)? = {},
    leading: (@Composable RowScope.() -> Unit)? = null,
    trailing: (@Composable RowScope.() -> Unit)? = { RightArrow() },
    shape: Shape = RectangleShape

) {
    var rowModifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .background(colors.backgroundColor(isEnabled).value, shape)
    // A null onClick or a disabled row gets no clickable, so taps are ignored. The default empty
    // lambda still makes the row clickable with no action. The clickable comes before the
    // horizontal padding, so the touch area spans the full row width.
    if (onClick != null && isEnabled) {
        rowModifier = rowModifier.clickable { onClick() }
    }
    Row(
        modifier = rowModifier
            .padding(horizontal = currentAppDimens().spacing.large),
        verticalAlignment = Alignment.CenterVertically
    ) {
        leading?.invoke(this)
        Column(modifier = Modifier.padding(vertical = 12.dp).weight(1f)) {
            Text(
                text = title,
                style = MaterialTheme.typography.body1.copy(color = colors.titleColor(isEnabled).value)
            )
            // The inner null check lets subtitle be used as non-null inside the lambda. It also
            // skips the text if the subtitle turns null while the exit animation is still running.
            AnimatedVisibility(visible = !subtitle.isNullOrBlank()) {
                if (subtitle != null) {
                    Text(
                        text = subtitle,
                        style = subtitleTextStyle().copy(color = colors.subtitleColor(isEnabled).value)
                    )
                }
            }
        }
        // With isSingleLineValue the value is cut to one line with an ellipsis. Otherwise it wraps
        // over any number of lines and any overflow is clipped.
        AnimatedVisibility(visible = !value.isNullOrBlank(), modifier = Modifier.weight(0.9f)) {
            if (value != null) {
                Text(
                    text = value,
                    modifier = Modifier
                        .padding(vertical = 12.dp)
                        .padding(start = currentAppDimens().spacing.medium),
                    textAlign = TextAlign.End,
                    overflow = if (isSingleLineValue) TextOverflow.Ellipsis else TextOverflow.Clip,
                    maxLines = if (isSingleLineValue) 1 else Int.MAX_VALUE,
                    style = MaterialTheme.typography.body1.copy(color = colors.valueColor(isValueEnabled).value)
                )
            }
        }
        // Trailing content defaults to RightArrow; callers pass null to show nothing at the end.
        trailing?.invoke(this)
    }
}

/**
 * Stand-alone loading placeholder with the same padding and count * 48.dp shimmer height as a
 * shimmering Group, but without the Card or click handling.
 */
@Composable
fun ShimmerGroup(count: Int = 1) {
    Box(
        modifier = Modifier
            .padding(horizontal = currentAppDimens().spacing.large, vertical = currentAppDimens().spacing.medium)
            .shimmerEffect(true, count * 48.dp)
    )   {
        ItemSpacer()
    }


}


@Composable
fun TextInput(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String)->Unit={},
    isEditing: Boolean,
    maxLines: Int?=null,
    showBlank: Boolean=true,
    isSingleLine: Boolean=false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    isLtrContent: Boolean=false,
    maxLength: Int? = null,
){
    Column(modifier = modifier, horizontalAlignment = Alignment.End) {
        // The field keeps its own TextFieldValue so cursor and selection survive recomposition,
        // with the cursor placed at the end of the initial text. It is keyed on the editing state,
        // so entering edit mode seeds the field with the value shown then; a later change to value
        // from outside is not shown while editing.
        var fieldValue by remember(isEditing) { mutableStateOf(TextFieldValue(value, TextRange(value.length))) }
        // The base style copies only body1's font metrics and end alignment, so editing and
        // display text line up. Colour is set separately for each mode.
        val baseStyle = TextStyle.Default.copy(
            fontSize = MaterialTheme.typography.body1.fontSize,
            fontWeight = MaterialTheme.typography.body1.fontWeight,
            fontFamily = MaterialTheme.typography.body1.fontFamily,
            letterSpacing = MaterialTheme.typography.body1.letterSpacing,
            textAlign = TextAlign.End
        )
        // Edits longer than maxLength are rejected and the field keeps its previous text. The
        // callback still fires with that kept text. With maxLength 5 and "abcde", typing "f"
        // leaves "abcde" and reports "abcde". The editor is always single-line, whatever
        // isSingleLine says.
        if(isEditing){
            BasicTextField(
                value = fieldValue,
                onValueChange = {
                    if (maxLength == null || it.text.length <= maxLength) fieldValue=it
                    onValueChange(fieldValue.text)
                },
                modifier = Modifier.fillMaxWidth(),
                textStyle = baseStyle.copy(color = MaterialTheme.colors.primary),
                keyboardOptions = keyboardOptions,
                singleLine = true,
                visualTransformation = visualTransformation,
                cursorBrush = SolidColor(MaterialTheme.colors.primary)
            )
        }else{
            // A blank value shows a placeholder text unless blank values are shown as they are.
            val displayText = if (value.isBlank()) {
                if (showBlank) value else stringResource(R.string.profile_empty_item_value)
            } else {
                value
            }
            // Only the placeholder is greyed with the tertiary colour. Otherwise an unspecified
            // colour lets the text take the surrounding content colour.
            val textColor = if (value.isBlank() && !showBlank) {
                LocalExtendedColors.current.textTertiary
            } else {
                Color.Unspecified
            }
            // The alignment keeps the text against the row's end edge. When isLtrContent is set in
            // a right-to-left layout, the direction is forced to left-to-right, so Start resolves
            // to the left, which is the row's end. In every other case End resolves against the
            // text's own direction, giving the right edge in left-to-right layouts and the left
            // edge in right-to-left ones.
            Text(modifier = Modifier.fillMaxWidth(),
                text = displayText,
                overflow = if (isSingleLine) TextOverflow.Ellipsis else TextOverflow.Clip,
                maxLines = if(isSingleLine) 1 else Int.MAX_VALUE,
                style = baseStyle.copy(
                    color = textColor,
                    textAlign = if (isLtrContent && isRtl(LocalLayoutDirection.current)) TextAlign.Start else TextAlign.End,
                    textDirection = if (isLtrContent) TextDirection.ContentOrLtr else TextDirection.Unspecified
                )
            )
        }
    }

}

/**
 * Row pairing a title with a TextInput. Each has weight 1, so they split the width in half. Both
 * are aligned to the top, so a value that wraps grows downward beside the title. The row pads only
 * the top by 12.dp; the title's bottom padding supplies the space below.
 */
@Composable
fun TextInputRow(
    title: String,
    value:String="",
    isEditing: Boolean,
    onValueChange: (String)->Unit={},
    maxLines: Int?=null,
    showBlank: Boolean=true,
    isSingleLine: Boolean=false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    isLtrContent: Boolean=false,
    maxLength: Int? = null,
    ){

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(MaterialTheme.colors.background, RectangleShape)
            .padding(horizontal = 16.dp)
            .padding(top = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            title,
            modifier = Modifier
                .padding(bottom = 12.dp)
                .align(Alignment.Top)
                .weight(1f),
            style = MaterialTheme.typography.body1
        )
        // Before calling the caller's onValueChange, this wrapper checks maxLength again and
        // forwards only text within the limit. TextInput itself already keeps its field within the
        // same limit.
        TextInput(
            modifier = Modifier
                .weight(1f)
                .align(Alignment.Top),
            value =value,
            onValueChange={ if (maxLength == null || it.length <= maxLength) onValueChange(it) },
            maxLength=maxLength,
            isEditing=isEditing,
            maxLines=maxLines,
            showBlank=showBlank,
            isSingleLine=isSingleLine,
            visualTransformation=visualTransformation,
            keyboardOptions=keyboardOptions,
            isLtrContent=isLtrContent
        )
    }

}

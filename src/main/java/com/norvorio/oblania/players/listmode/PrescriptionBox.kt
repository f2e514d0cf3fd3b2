/*
 * Draws a set's prescription as a white, pill-shaped box that is clickable in some states.
 * PrescriptionBox derives three values from the set before composing: the text that screen readers
 * hear, a border color, and whether clicks are enabled. It then lays out PrescriptionBoxContent
 * either stacked in a column when isActive is true or side by side in a row.
 * PrescriptionBoxContent shows the title large and the subtitle small. It exposes the derived text
 * as the title's content description and hides the subtitle from accessibility.
 */
package com.norvorio.oblania.players.listmode

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.norvorio.oblania.config.LocalizationKey
import com.norvorio.oblania.theme.getLocalizedString
import com.norvorio.oblania.theme.SdkStrings
import designsystem.AppFontFamily
import designsystem.DefaultBorderColor
import designsystem.HighlightBorderColor
import designsystem.PrescriptionTextColor
import designsystem.bodyTextStyle
import formatting.formatValue
import app.workout.SetState
import app.workout.SetData

@Composable
internal fun PrescriptionBox(
    modifier: Modifier,
    title: String,
    subtitle: String,
    imageUrl: String,
    set: SetData,
    isActive: Boolean = true,
    onClick: (set: SetData, imageUrl: String) -> Unit = { _, _ -> },
) {
    // This is the base string for every state, built from the same three inputs the box receives.
    val prescriptionText = formatValue(title, subtitle, imageUrl)
    // For Elapsed and Completed, a localized string is used as a format pattern with
    // prescriptionText as its argument; other states use prescriptionText as is. This value is
    // never drawn; it only becomes the title's content description.
    val text: String = when (set.state) {
        is SetState.Elapsed -> getLocalizedString(SdkStrings, LocalizationKey.ExerciseTimer)
            .format(prescriptionText)
        is SetState.Completed -> getLocalizedString(SdkStrings, LocalizationKey.PrescriptionDone)
            .format(prescriptionText)
        else -> prescriptionText
    }
    // Highlight needs both a non-null result and a non-Elapsed state. For example, Completed with
    // a result gets the highlight, Elapsed with a result gets the default, and any state with a
    // null result gets the default.
    val borderColor = if (set.state !is SetState.Elapsed && set.result != null) {
        HighlightBorderColor
    } else {
        DefaultBorderColor
    }
    // Only Elapsed and Recorded disable clicks. Every other state, including Completed, stays
    // clickable.
    val clickable = set.state !is SetState.Elapsed && set.state !is SetState.Recorded

    Box(
        modifier = modifier
            .clip(CircleShape)
            .border(2.dp, borderColor, CircleShape)
            .background(color = Color.White)
            .clickable(enabled = clickable) {
                // The handler receives the set and the image URL. The default lambda ignores both,
                // so the box does nothing on click unless a handler is passed.
                onClick(set, imageUrl)
            }
            .padding(8.dp)
            .semantics(mergeDescendants = false) {
                // A polite live region lets accessibility services announce changed content, such
                // as a new description after a state change, without interrupting ongoing speech.
                liveRegion = LiveRegionMode.Polite
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // isActive only chooses the layout axis. The content and the click behaviour are the same
        // in both branches.
        when (isActive){
            true -> {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ){
                    PrescriptionBoxContent(text, title, subtitle)
                }
            }
            false -> {
                // This row starts from a fresh Modifier, so the caller's modifier applies only to
                // the box around it.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ){
                    PrescriptionBoxContent(text, title, subtitle)
                }
            }
        }
    }
}

/**
 * The opt-in is needed for invisibleToUser, used on the subtitle.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun PrescriptionBoxContent(text: String, title: String, subtitle: String){
    // The base style is copied with new size, line height and weight, so the title ends up 28sp
    // bold with a 34sp line height, keeping only the base font family.
    Text(
        text = title,
        modifier = Modifier
            .semantics(mergeDescendants = false) {
                // Screen readers hear the lowercased, state-dependent text instead of the visible
                // title. For example, a Completed set is announced through the localized done
                // pattern.
                contentDescription = text.lowercase()
            }
            .focusable(),
        color = PrescriptionTextColor,
        style = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = AppFontFamily,
            lineHeight = 22.sp,
        ).copy(
            fontSize = 28.sp,
            lineHeight = 34.sp,
            fontWeight = FontWeight.Bold,
        ),
    )
    // A square spacer gives a 4dp gap whichever axis the parent uses: vertical in the column
    // layout, horizontal in the row layout.
    Spacer(modifier = Modifier.size(4.dp))
    // Already announced through the content description of the text above
    Text(
        text = subtitle,
        modifier = Modifier.semantics(mergeDescendants = false) {
            invisibleToUser()
        },
        color = PrescriptionTextColor,
        textAlign = TextAlign.Center,
        style = bodyTextStyle().copy(
            fontSize = 11.sp,
            letterSpacing = (-0.0006).em,
            lineHeight = 13.sp,
            fontWeight = FontWeight.Medium,
        ),
    )
}

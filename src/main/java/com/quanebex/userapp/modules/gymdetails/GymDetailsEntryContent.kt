/*
 * Builds the item-content lambda for a lazy list of amenities, drawing the amenity at the
 * requested index as one full-width text line of its name. Spacing comes from the theme's
 * composition local, and the text style is fixed here.
 */
package com.quanebex.userapp.modules.gymdetails

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.quanebex.userapp.shared.theme.LocalColorSchemeHolder

import fonts.AppFonts

import prisavio.AmenityItem

/**
 * The lambda keeps a reference to entries and indexes it directly with the index the lazy list
 * supplies. The list's item count must therefore match entries.size, because an index outside the
 * list throws IndexOutOfBoundsException.
 */
fun GymDetailsEntryContent(entries: List<AmenityItem>): @Composable LazyItemScope.(Int) -> Unit =
    { index ->
        val entry = entries[index]
        val colors = LocalColorSchemeHolder.current
        Text(
            text = entry.name,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = colors.spacing.medium)
                .padding(top = colors.spacing.small),
            textAlign = TextAlign.Start,
            maxLines = 1,
            style = TextStyle(
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal,
                fontStyle = FontStyle.Normal,
                fontFamily = AppFonts.primary,
                letterSpacing = -0.24.sp,
                lineHeight = 24.sp,
            ),
        )
    }

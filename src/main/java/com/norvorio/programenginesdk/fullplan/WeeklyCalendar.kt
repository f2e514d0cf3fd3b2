/*
 * Shows a row of schedule days on a white surface and announces the shown week to accessibility
 * services whenever the day list changes. The surface writes its measured size, in dp, into
 * remembered state. That width sets the row's width and is passed to every day cell, along with a
 * flag for whether the day's ident matches selectedId.
 */
package com.norvorio.programenginesdk.fullplan

import android.content.Context
import android.os.Build
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import com.norvorio.programenginesdk.config.LocalizationKey
import androidx.compose.foundation.layout.width
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.norvorio.programenginesdk.theme.SdkStrings
import com.norvorio.programenginesdk.theme.localizedString
import app.workout2.ScheduleDay

@Composable
internal fun WeeklyCalendar(
    modifier: Modifier = Modifier,
    list: List<ScheduleDay>,
    selectedId: String,
    onSelect: ((String) -> Unit)? = null,
    enabled: Boolean = false,
    compact: Boolean = false,
) {
    val density = LocalDensity.current.density
    // Pixels divided by density give dp, so 1080 px at density 3.0 gives 360; the value starts at
    // 0, which makes the row zero wide until the first measurement.
    var width by remember { mutableFloatStateOf(0f) }
    var height by remember { mutableFloatStateOf(0f) }
    val context = LocalContext.current
    val isFirstRun = remember {
        mutableStateOf(true)
    }
    // The announcement is rebuilt on each composition; an empty list leaves both dates blank, so
    // only the two localized phrases are read out.
    val announcement = buildString {
        append(
            localizedString(SdkStrings, LocalizationKey.AdaShowingWeekFrom) + " "
        )
        append(list.firstOrNull()?.shortDate ?: "")
        append(
            " ${localizedString(SdkStrings, LocalizationKey.AdaShowingWeekTo)} "
        )
        append(list.lastOrNull()?.shortDate ?: "")
    }
    // Announce the shown week on every change except the first composition
    LaunchedEffect(list) {
        if (isFirstRun.value) {
            isFirstRun.value = false
        } else {
            // The no-argument constructor exists from API 30 (R); older versions use the
            // deprecated pooled obtain().
            val event = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                AccessibilityEvent()
            } else {
                @Suppress("DEPRECATION")
                AccessibilityEvent.obtain()
            }.apply {
                @Suppress("DEPRECATION")
                eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
                text.add(announcement)
            }

            val accessibilityManager =
                context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            // AccessibilityManager throws when accessibility is off; the exception is dropped, so
            // the effect ends without an announcement.
            try {
                accessibilityManager.sendAccessibilityEvent(event)
            } catch (_: Exception) {
            }
        }
    }
    Surface(
        modifier = modifier.onSizeChanged {
            width = it.width / density
            height = it.height / density
        },
        color = Color.White,
    ) {
        // The full measured width is passed unchanged to the row and to each cell.
        val cellWidth = width
        Row(modifier = Modifier.width(cellWidth.dp)) {
            list.forEach { day ->
                DayCell(day, day.ident == selectedId, onSelect, cellWidth, enabled, compact)
            }
        }
    }
}

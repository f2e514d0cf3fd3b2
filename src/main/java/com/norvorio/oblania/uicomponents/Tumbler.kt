/*
 * Draws a vertical wheel picker: a LazyColumn shows 2 × halfCount + 1 rows, snaps the nearest row
 * to the center, fades rows toward the edges and draws two lines around the center row. The list
 * has halfCount extra rows at each end, blank or, when looping, wrapped items. In looping mode the
 * items repeat nearly Int.MAX_VALUE times and the start is placed in the middle copy. A measured
 * row height sizes both the column and the lines. A debounced watch of the first visible index
 * maps it back to an item, reports it through onItemSelected and updates the spoken description.
 */
package com.norvorio.oblania.uicomponents

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.focused
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import colors.AppColors.DateDivider as DividerColor
import com.norvorio.oblania.config.LocalizationKey
import com.norvorio.oblania.theme.SdkStrings
import com.norvorio.oblania.theme.getLocalizedString
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import stability.StableHolder

/**
 * Tumbler picker component that uses LazyColumn
 */
@OptIn(FlowPreview::class)
@SuppressLint("UseOfNonLambdaOffsetOverload")
@Composable
fun Tumbler(
    modifier: Modifier = Modifier,
    selected: String,
    items: Array<String>,
    suffix: String = "",
    looping: Boolean = false,
    visibleItems: Int = 1,
    textStyle: TextStyle = LocalTextStyle.current,
    verticalPadding: Dp = 16.dp,
    backgroundColor: Color = DividerColor,
    spacing: Dp = 1.dp,
    onItemSelected: (String) -> Unit
) {
    // With no items nothing is drawn, which also keeps size non-zero for the modulo steps below.
    if (items.isEmpty()) return

    val itemsList = items.toList()
    val itemsHolder = StableHolder(itemsList)
    val size = itemsList.size
    // Number of rows shown above and below the selected row
    val halfCount = visibleItems.coerceIn(0..size / 2)

    // A selected value not in items gives indexOf -1, which becomes 0, so the first item is shown.
    val intSelected = remember(itemsHolder) { itemsList.indexOf(selected).coerceAtLeast(0) }

    // How often the items are repeated to simulate an endless list
    val repeatCount = if (looping) {
        // Subtracting both padding sections first keeps the total row count within Int; for size 5
        // and halfCount 1 this gives 429496729 repeats and exactly Int.MAX_VALUE rows.
        remember(halfCount, size) { (Int.MAX_VALUE - halfCount * 2) / size }
    } else {
        1
    }

    // Start of the leading blank rows, of the items, of the trailing rows, and the total count
    val sections = remember(halfCount, repeatCount, size) {
        val itemsEnd = repeatCount * size + halfCount
        // For a non-looping list of 5 with halfCount 1 this is [0, 1, 6, 7]: row 0 blank, rows 1
        // to 5 the items, row 6 blank.
        listOf(0, halfCount, itemsEnd, itemsEnd + halfCount)
    }

    // The first visible row sits halfCount rows above the center, so starting at a multiple of
    // size plus intSelected centers the selected item; with looping this is the middle copy,
    // leaving room to scroll both ways, and without it repeatCount / 2 is 0.
    val initialIndex = remember(intSelected, size, repeatCount) { repeatCount / 2 * size + intSelected }

    val lazyState = rememberLazyListState(
        initialFirstVisibleItemIndex = initialIndex
    )

    // Holds the last reported item position, 0 until the first debounced emission.
    val currentIndex = remember { mutableIntStateOf(0) }

    val tumblerDescription = getLocalizedString(
        SdkStrings,
        LocalizationKey.EditExerciseTumbler
    )

    // Stays empty until the first report, so the semantics carry no description before then.
    val description = remember { mutableStateOf("") }

    LaunchedEffect(lazyState) {
        // With halfCount leading rows, the centered row is firstVisibleItemIndex + halfCount,
        // whose item is firstVisibleItemIndex % size; for example index 7 with size 5 selects item
        // 2.
        snapshotFlow { lazyState.firstVisibleItemIndex }
            .debounce(500)
            .collectLatest { index ->
                currentIndex.intValue = index % size
                // This runs only after the index has stayed unchanged for 500 ms, and the starting
                // index counts too, so onItemSelected also fires once for the initial item.
                onItemSelected(itemsHolder.value[index % size])
                description.value = String.format(
                    tumblerDescription,
                    itemsHolder.value[currentIndex.intValue] + suffix
                )
            }
    }

    // Starts at 0.dp and is overwritten by every row's onSizeChanged, so all rows are expected to
    // share one height.
    val itemHeight = remember { mutableStateOf(0.dp) }
    val density = LocalDensity.current

    // Applied before padding in the row modifiers, so the reported height includes verticalPadding
    // on both sides.
    val onSizeChanged: (IntSize) -> Unit = {
        itemHeight.value = with(density) { it.height.toDp() }
    }

    Box(
        modifier = modifier.clearAndSetSemantics {
            focused = true
            contentDescription = description.value
        }
    ) {
        // Center snapping makes a fling end with a row centered in the window.
        val flingBehavior = rememberSnapFlingBehavior(
            remember(lazyState) { SnapLayoutInfoProvider(lazyState, SnapPosition.Center) }
        )

        // Fades the rows towards the top and bottom edges
        val fadeBrush = remember {
            Brush.verticalGradient(
                0f to Color.Transparent,
                0.5f to Color.Black,
                1f to Color.Transparent
            )
        }

        // The height is itemHeight × (2 × halfCount + 1), e.g. 48.dp rows with halfCount 1 give
        // 144.dp; the offscreen layer lets the DstIn gradient scale only the column's own pixels,
        // transparent at top and bottom and opaque in the middle.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .pointerInput(Unit) {
                    detectDragGestures { change, _ -> change.consume() }
                }
                .align(Alignment.Center)
                .height(itemHeight.value * (halfCount * 2 + 1))
                .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
                .drawWithContent {
                    drawContent()
                    drawRect(brush = fadeBrush, blendMode = BlendMode.DstIn)
                },
            state = lazyState,
            horizontalAlignment = Alignment.CenterHorizontally,
            flingBehavior = flingBehavior,
        ) {
            // Each row uses its absolute index as key; the range checks pick the leading padding,
            // item and trailing padding sections.
            items(count = sections.last(), key = { it }) { index ->
                if (index < sections[1] && sections[0] <= index) {
                    Text(
                        text = if (looping) {
                            // Adding size keeps the index non-negative because halfCount is at
                            // most size / 2; with size 5 and halfCount 2, row 0 shows item 3 and
                            // the cycle reaches item 0 at row 2.
                            itemsHolder.value[(index - halfCount + size) % size]
                        } else {
                            ""
                        },
                        modifier = Modifier
                            .onSizeChanged(onSizeChanged)
                            .padding(vertical = verticalPadding),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = textStyle
                    )
                } else if (index < sections[2] && sections[1] <= index) {
                    // Subtracting halfCount maps the first item row to item 0.
                    Text(
                        text = itemsHolder.value[(index - halfCount) % size],
                        modifier = Modifier
                            .onSizeChanged(onSizeChanged)
                            .padding(vertical = verticalPadding),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = textStyle
                    )
                } else if (index < sections[3] && sections[2] <= index) {
                    Text(
                        text = if (looping) {
                            // This continues the same cycle past the last repeat; without looping
                            // these rows stay blank so the last item can reach the center.
                            itemsHolder.value[(index - halfCount) % size]
                        } else {
                            ""
                        },
                        modifier = Modifier
                            .onSizeChanged(onSizeChanged)
                            .padding(vertical = verticalPadding),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = textStyle
                    )
                }
            }
        }

        // Each line is centered on a row boundary by shifting it up by half its thickness.
        val halfSpacing = spacing / 2

        // Lines above and below the selected row
        Spacer(
            modifier = Modifier
                .offset(y = itemHeight.value * halfCount - halfSpacing)
                .fillMaxWidth()
                .height(spacing)
                .background(backgroundColor, RectangleShape)
        )
        // This sits one row below the first line, at the lower edge of the center row.
        Spacer(
            modifier = Modifier
                .offset(y = itemHeight.value * (halfCount + 1) - halfSpacing)
                .fillMaxWidth()
                .height(spacing)
                .background(backgroundColor, RectangleShape)
        )
    }
}

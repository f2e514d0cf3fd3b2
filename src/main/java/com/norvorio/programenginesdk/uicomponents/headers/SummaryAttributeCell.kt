/*
 * Shows task summaries as a wrapping grid of elevated cards. SummaryAttributeRows turns each
 * TaskSummary into one SummaryAttributeCell and builds a "label: value" description for
 * accessibility. Each cell puts an optional remote icon beside the value and the label beneath it,
 * all in one colour.
 */
package com.norvorio.programenginesdk.uicomponents.headers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.font.FontWeight
import com.norvorio.programenginesdk.data.model.remote.TaskSummary
import com.norvorio.programenginesdk.uicomponents.misc.AsyncImageView
import styles.AppTypefaces
import icons.ThemeColors

/**
 * The opt-in is needed because the Material Card overload that takes onClick is experimental. The
 * handler given here does nothing.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SummaryAttributeCell(
    modifier: Modifier = Modifier,
    value: String? = null,
    label: String? = null,
    icon: String? = null,
    color: Color = ThemeColors.textColor,
    size: Float = 24f,
    valueStyle: TextStyle = MaterialTheme.typography.run {
        AppTypefaces.valueTextStyle().copy(fontWeight = FontWeight.Bold)
    },
    labelStyle: TextStyle = MaterialTheme.typography.run { AppTypefaces.labelTextStyle() },
    contentDescription: String = ""
) {
    Card(
        onClick = {},
        modifier = modifier.semantics { this.contentDescription = contentDescription },
        elevation = 4.dp
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // icon is a string handed to AsyncImageView as its data, sized to size dp (24dp by
                // default). When icon is null, no image is drawn and the value text keeps its 4dp
                // start padding.
                icon?.also {
                    AsyncImageView(modifier = Modifier.size(size.dp), data = icon)
                }
                Text(
                    text = value ?: "",
                    modifier = Modifier.padding(start = 4.dp),
                    color = color,
                    style = valueStyle
                )
            }
            // A null value or label draws empty text rather than removing the Text, so the cell
            // keeps its two-line layout.
            Text(
                text = label ?: "",
                modifier = Modifier.padding(start = 4.dp),
                color = color,
                style = labelStyle
            )
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SummaryAttributeRows(
    tasks: List<TaskSummary>
) {
    // maxItemsInEachRow = 3 wraps after three cells, so 7 tasks give rows of 3, 3 and 1.
    // SpaceEvenly spreads the cells within each row.
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        maxItemsInEachRow = 3
    ) {
        // map is used only to emit one cell per task, in list order.
        tasks.map {
            val builder = StringBuilder()
            val label = it.label ?: ""
            val value = it.value ?: ""
            // For example, label "Steps" and value "40" give "Steps: 40", while a null label and
            // value give ": ". The cell still receives the nullable originals.
            val contentDescription = builder.append(label).append(": ").append(value).toString()
            SummaryAttributeCell(
                modifier = Modifier.padding(end = 8.dp, bottom = 8.dp),
                value = it.value,
                label = it.label,
                icon = it.icon,
                contentDescription = contentDescription
            )
        }
    }
}

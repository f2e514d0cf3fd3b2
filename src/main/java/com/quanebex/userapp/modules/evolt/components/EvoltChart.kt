/*
 * Draws a list of float values as a filled, smoothed line chart with its first and last values
 * shown above it, a date range below it and a stat title at the bottom. Chart turns the list into
 * MPAndroidChart entries and styles one LineDataSet. The same data list feeds both the AndroidView
 * factory and its update block, so a recomposition with a new list redraws the chart. The date
 * labels come only from the pair p and are not checked against the plotted points.
 */
package com.quanebex.userapp.modules.evolt.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.evolt.CompStat
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import dates.formatDate
import java.time.OffsetDateTime

@Composable
fun Chart(
    modifier: Modifier = Modifier,
    stat: CompStat = CompStat.WEIGHT,
    list: List<Float> = emptyList(),
    p: Pair<OffsetDateTime, OffsetDateTime>
) {
    // Each value is plotted at its index on the x axis
    val entries = list.mapIndexed { i, it ->
        Entry(i.toFloat(), it)
    }

    // The dataset is rebuilt on every recomposition, and its fill drawable and theme colour are
    // read from composition locals. Its label is empty because the legend is turned off below.
    val dataSets = LineDataSet(entries, "").apply {
        lineWidth = 3f
        mode = LineDataSet.Mode.CUBIC_BEZIER
        cubicIntensity = 0.2f
        fillDrawable = ContextCompat.getDrawable(LocalContext.current, R.drawable.bg_evolt_graph)
        color = MaterialTheme.colors.primary.toArgb()
        setDrawValues(false)
        setDrawFilled(true)
        setDrawIcons(false)
        setDrawCircleHole(false)
        setDrawCircles(false)
    }

    // The factory runs once; the update block runs again on later recompositions. Both read this
    // list, so the chart always shows the current dataset.
    val graphData = arrayListOf(dataSets)

     Column(
         modifier = modifier,
         verticalArrangement = Arrangement.Top,
         horizontalAlignment = Alignment.Start
     ) {
         Box(modifier = Modifier.fillMaxWidth()){
             // An empty list leaves both labels blank. Otherwise the raw Float text is shown, so
             // 72.5 appears as "72.5".
             Text(text = list.firstOrNull()?.toString() ?: "", modifier = Modifier.align(Alignment.CenterStart))
             Text(text = list.lastOrNull()?.toString() ?: "", modifier = Modifier.align(Alignment.CenterEnd))
         }

         // weight(1f) gives the chart all of the Column's height that the text rows leave free.
         AndroidView(
             factory = { context ->
                 LineChart(context).apply {
                     description.isEnabled = false
                     legend.isEnabled = false
                     setDragEnabled(false)
                     setHighlightPerDragEnabled(false)
                     setHighlightPerTapEnabled(false)
                     setScaleEnabled(false)
                     // Touch is off, so the chart only displays data and never reacts to gestures.
                     setTouchEnabled(false)
                     setPinchZoom(false)
                     // Both y axes and all x-axis drawing are hidden, so only the curve and its
                     // fill show. The values appear only in the text row above.
                     axisLeft.isEnabled = false
                     axisRight.isEnabled = false
                     xAxis.setDrawGridLines(false)
                     xAxis.setDrawAxisLine(false)
                     xAxis.setDrawLabels(false)
                     clear()
                     data = LineData(graphData)
                 }
             },
             modifier = Modifier.weight(1f).fillMaxWidth(),
             update = { chart ->
                 chart.clear()
                 chart.data = LineData(graphData)
             })

         Box(modifier = Modifier.fillMaxWidth()){
            // The pattern holds a newline, so each date label takes two lines, centred by
            // TextAlign.Center.
            Text(
                text = formatDate(p.first.toLocalDate(), "MMM dd\nyyyy"),
                modifier = Modifier.align(Alignment.CenterStart),
                textAlign = TextAlign.Center
            )
            Text(
                text = formatDate(p.second.toLocalDate(), "MMM dd\nyyyy"),
                modifier = Modifier.align(Alignment.CenterEnd),
                textAlign = TextAlign.Center
            )
         }

         // stat.title is used as a string resource id. It defaults to the WEIGHT stat.
         Text(text = stringResource(stat.title), modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center)
     }

}

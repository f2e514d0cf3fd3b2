/*
 * Shows the given text in a classic Android TextView embedded in Compose, with the text color and
 * font size taken from Compose values and Markwon with two plugins rendering the content as
 * markdown.
 */
package com.norvorio.programenginesdk.uicomponents.misc

import android.text.Html
import android.util.TypedValue
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.viewinterop.AndroidView
import io.noties.markwon.Markwon
import workout.WorkoutSegment
import wv.o_2

@Composable
fun MarkdownText(
    text: String,
    style: TextStyle,
    color: Color
) {
    AndroidView(
        factory = { context ->
            TextView(context).apply {
                setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY))
                setTextColor(color.toArgb())
                // Only the font size is read from the style, and it is applied in sp units; the
                // update block does not apply it again.
                setTextSize(TypedValue.COMPLEX_UNIT_SP, style.fontSize.value)

                val markdown = Markwon.builder(context)
                    .usePlugin(WorkoutSegment())
                    .usePlugin(o_2())
                    .build()
                // setMarkdown replaces the HTML-parsed text set above. The update block builds a
                // new Markwon instance on every recomposition and re-renders the current text.
                markdown.setMarkdown(this, text)
            }
        },
        update = { view ->
            view.setTextColor(color.toArgb())
            Markwon.builder(view.context)
                .usePlugin(WorkoutSegment())
                .usePlugin(o_2())
                .build()
                .setMarkdown(view, text)
        }
    )
}

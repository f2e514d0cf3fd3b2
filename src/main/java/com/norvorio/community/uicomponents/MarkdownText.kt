/*
 * Shows markdown in a classic TextView hosted in Compose, rendered by Markwon with colour and size
 * taken from the arguments. The view is built once in factory and refreshed in update; only
 * fontSize is used from the TextStyle.
 */
package com.norvorio.community.uicomponents

import android.text.Html
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.viewinterop.AndroidView
import io.noties.markwon.Markwon

@Composable
fun MarkdownText(
    text: String,
    style: TextStyle,
    color: Color,
    important: Boolean = true
) {
    AndroidView(
        factory = { context ->
            TextView(context).apply {
                // Set only in factory, so a later change to important does not reach a view that
                // already exists.
                importantForAccessibility =
                    if (important) {
                        View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    } else {
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    }
                setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY))
                setTextColor(color.toArgb())
                // fontSize.value is read as sp, e.g. 14.sp becomes a 14 sp TextView size.
                setTextSize(TypedValue.COMPLEX_UNIT_SP, style.fontSize.value)
                // Markdown rendering replaces the HTML text set above
                // Runs once inside factory; the update block below pushes later changes to text,
                // color or style to the existing view.
                Markwon.create(context).setMarkdown(this, text)
            }
        },
        update = { textView ->
            textView.setTextColor(color.toArgb())
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.fontSize.value)
            Markwon.create(textView.context).setMarkdown(textView, text)
        }
    )
}

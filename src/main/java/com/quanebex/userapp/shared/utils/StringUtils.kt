/*
 * Builds Compose AnnotatedStrings from string resources by turning spans into string annotations,
 * each styled by whatever a caller-supplied function returns.
 */
package com.quanebex.userapp.shared.utils

import android.text.Annotation
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.style.URLSpan
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import format.PlaceholderPatterns
import format.formatWithQuotedDoubleReplacement

@Composable
fun stringResourceWithUrl(@StringRes id: Int, styleFor: (Annotation) -> SpanStyle?, url: String): AnnotatedString {
  val text = SpannableString(LocalContext.current.resources.getText(id))
  val annotation = Annotation("url", url)
  with(AnnotatedString.Builder()) {
    append(text.toString())
    // The url annotation is set over the whole text, so every Annotation span found, including
    // this one, is tagged across the full range.
    text.setSpan(annotation, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    val sps = text.getSpans(0, text.length, Annotation::class.java)
    for (s in sps) {
      val start = 0
      val end = text.length
      addStringAnnotation(s.key, s.value, start, end)
      styleFor(annotation)?.let { addStyle(it, start, end) }
    }
    return toAnnotatedString()
  }
}

@Composable
fun highlightedStringResource(@StringRes id: Int, style: SpanStyle, vararg args: Any): AnnotatedString {
  // Only annotations keyed "highlight" get the given style; url annotations stay unstyled.
  val styleFor: (Annotation) -> SpanStyle? = { annotation -> if (annotation.key == "highlight") style else null }
  return annotatedStringResource(id = id, styleFor = styleFor, args = *args)
}

@Composable
fun annotatedStringResource(@StringRes id: Int, styleFor: (Annotation) -> SpanStyle? = { null }, vararg args: Any): AnnotatedString {
  val text = SpannedString(LocalContext.current.getText(id))
  // Arguments fill the placeholders matched by PlaceholderPatterns.pattern before any span offsets
  // are read, so those offsets refer to the formatted text.
  val s = text.formatWithQuotedDoubleReplacement(PlaceholderPatterns.pattern, *args)
  val spanned = SpannedString(s)
  val parsed = spanned.toString()

  return with(AnnotatedString.Builder()) {
    append(parsed)
    // Each link span becomes an annotation over its own range; a link whose url is exactly
    // "highlight" becomes a highlight/true annotation instead of a url annotation.
    for (s in spanned.getSpans(0, spanned.length, URLSpan::class.java)) {
      val start = spanned.getSpanStart(s)
      val end = spanned.getSpanEnd(s)
      (if (s.url == "highlight") Annotation("highlight", "true") else Annotation("url", s.url)).let {
        addStringAnnotation(it.key, it.value, start, end)
        // A style is added only where styleFor returns non-null, and the default styleFor returns
        // null for every annotation.
        styleFor.invoke(it)?.let { style -> addStyle(style, start, end) }
      }
    }
    return toAnnotatedString()
  }
}

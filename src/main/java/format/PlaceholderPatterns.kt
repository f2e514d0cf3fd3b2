/*
 * Fills printf-style placeholders in text that may carry spans.
 */
package format

import android.text.SpannableStringBuilder

object PlaceholderPatterns {
  val pattern = Regex("%(?:(\\d+)\\$)?([sd%])")
}

/** String.format for styled text: fills %s, %d and %1$s placeholders and turns %% into %, keeping the spans. */
fun CharSequence.formatWithQuotedDoubleReplacement(pattern: Regex, vararg args: Any): CharSequence {
  var next = 0
  // Positional %n$s uses args[n-1] and leaves next alone, while plain %s or %d takes args[next++]:
  // "Hi %1$s, %s%%" with "Ann" gives "Hi Ann, Ann%".
  val fills = pattern.findAll(this).map { m ->
    m.range to if (m.groupValues[2] == "%") "%" else args[m.groupValues[1].toIntOrNull()?.minus(1) ?: next++].toString()
  }.toList()
  val out = SpannableStringBuilder(this)
  // Replacing from the end keeps the earlier match ranges valid.
  for ((range, text) in fills.asReversed()) out.replace(range.first, range.last + 1, text)
  return out
}

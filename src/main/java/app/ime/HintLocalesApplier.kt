package app.ime

import android.os.LocaleList
import android.view.inputmethod.EditorInfo
import d3.c_2

/**
 * Applies hint locales to an [EditorInfo].
 */
internal object HintLocalesApplier {
    /**
     * Sets [EditorInfo.hintLocales] from [localeList]; the empty list clears them.
     */
    fun setHintLocales(
        info: EditorInfo,
        localeList: c_2,
    ) {
        // Assigns null rather than an empty LocaleList; other lists keep their element order.
        info.hintLocales =
            if (localeList == c_2.i)
                null
            else
                LocaleList(*localeList.map { it.a }.toTypedArray())
    }
}

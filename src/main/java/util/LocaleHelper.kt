/*
 * Reads the JVM default locale on every call, so later changes show up.
 */
package util

import java.util.Locale

object LocaleHelper {
    /** The locale the app currently runs in. */
    @JvmStatic
    fun currentLocale(): Locale = Locale.getDefault()
}

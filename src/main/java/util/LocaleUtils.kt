/*
 * Reads Resources.getSystem(), whose configuration ignores per-app resources, and takes index 0 of
 * its locale list.
 */
package util

import android.content.res.Resources
import java.util.Locale

object LocaleUtils {
    /** The device's primary locale, whatever locale the app itself runs in. */
    @JvmStatic
    fun getDeviceLocale(): Locale = Resources.getSystem().configuration.locales.get(0)
}

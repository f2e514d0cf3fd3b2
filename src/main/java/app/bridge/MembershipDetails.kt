/*
 * Java-callable helpers. One reads a string resource inside a composer replace group; the other
 * concatenates three strings.
 */
package app.bridge

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.platform.LocalContext

object MembershipDetails {
    @OptIn(InternalComposeApi::class)
    @JvmStatic
    fun groupedStringResource(composer: Composer, key: Int, id: Int, resourceComposer: Composer): String {
        // Start and end must pair on the same composer. The resource lookup between them goes
        // through the second composer's LocalContext.
        composer.startReplaceGroup(key)
        val text = resourceComposer.consume(LocalContext).resources.getString(id)
        composer.endReplaceGroup()
        return text
    }

    @JvmStatic
    fun join(first: String, separator: String, second: String): String = first + separator + second
}

/*
 * Pads a view's top and bottom by the system bar insets on each inset dispatch.
 */
package insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

// Keeps a full-screen workout page clear of the status and navigation bars.
class ListHashHelper : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Top and bottom are replaced, not added to, so repeated dispatches don't make the padding
        // grow.
        v.setPadding(v.paddingLeft, bars.top, v.paddingRight, bars.bottom)
        // Returned unconsumed, so children still receive the insets.
        return insets
    }
}

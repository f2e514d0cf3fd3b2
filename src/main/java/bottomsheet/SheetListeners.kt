/*
 * Two sheet listeners: one waits for the first layout pass, then hands drag control to a global
 * layout listener; the other pads the sheet by the system bar insets.
 */
package bottomsheet

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.injection.ui.SheetLayoutListener

/**
 * For a sheet that is not laid out yet: on its first layout change, installs the global layout
 * listener that sets whether the sheet can be dragged.
 */
class SheetLayoutChangeListener(private val sheet: View, private val lockDragging: Boolean) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        // Removed first so this runs once; otherwise each later layout change would add another
        // global layout listener.
        view.removeOnLayoutChangeListener(this)
        sheet.viewTreeObserver.addOnGlobalLayoutListener(SheetLayoutListener(sheet, lockDragging))
    }
}

/**
 * Keeps the sheet's content clear of the system bars; hidden bars (fullscreen) give no padding.
 */
class SheetInsetsListener(private val sheet: View) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Only top and bottom follow the bars; the side padding keeps its current value.
        sheet.setPadding(sheet.paddingLeft, bars.top, sheet.paddingRight, bars.bottom)
        // Returned unchanged, so nothing is consumed here.
        return insets
    }
}

/*
 * Base bottom sheet fragment that reports its screen name to analytics on resume when tracking is
 * on, and sets up the sheet's BottomSheetBehavior after layout. onViewCreated adds a global layout
 * listener at once if the view is already laid out, or else a one-shot layout change listener that
 * adds it after the first layout. On each global layout pass that listener looks up the
 * design_bottom_sheet view in the fragment's dialog and applies the subclass-chosen state and
 * hideability, with collapsed skipped.
 */
package app.injection.ui

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject

abstract class InjectableSheetFragment : BaseBottomSheetFragment() {

    @Inject
    lateinit var analytics: IAnalytics

    abstract fun getScreenName(): String
    protected open fun isHideable(): Boolean = false

    protected open fun getState(): Int = BottomSheetBehavior.STATE_COLLAPSED

    /**
     * Defaults to true; a subclass returning false makes onResume skip the analytics call.
     */
    protected open fun isTrackingEnabled(): Boolean = true

    override fun onResume() {
        if(isTrackingEnabled()){
            analytics.setUserId(getScreenName())
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (view.isLaidOut && !view.isLayoutRequested) {
            view.viewTreeObserver.addOnGlobalLayoutListener(BottomSheetGlobalLayoutListener(this))
        } else {
            view.addOnLayoutChangeListener(ViewLayoutChangeListener(view, this))
        }
    }

    private class ViewLayoutChangeListener(
        private val view: View,
        private val fragment: InjectableSheetFragment
    ) : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Removes itself first so the global layout listener is added once.
            view.removeOnLayoutChangeListener(this)
            this.view.viewTreeObserver.addOnGlobalLayoutListener(BottomSheetGlobalLayoutListener(fragment))
        }
    }

    private class BottomSheetGlobalLayoutListener(
        private val fragment: InjectableSheetFragment
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Stays registered, so the behavior settings are applied again on every layout pass.
         */
        override fun onGlobalLayout() {
            // The nullable cast lets a missing dialog pass as null, so with no dialog or no sheet
            // view the pass does nothing; a dialog of another class would throw.
            val dialog = fragment.dialog as BottomSheetDialog?
            val bottomSheet = dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)

            bottomSheet?.let {

                val behavior = BottomSheetBehavior.from(it)
                behavior.state = fragment.getState()
                // Lets a hiding sheet go straight to hidden without stopping at collapsed.
                behavior.skipCollapsed = true
                behavior.isHideable = fragment.isHideable()
            }
        }
    }
}

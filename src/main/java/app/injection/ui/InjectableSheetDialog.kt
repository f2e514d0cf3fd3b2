/*
 * Base bottom sheet dialog fragment that builds its own BottomSheetDialog with the full-screen
 * sheet theme and, once its content view is laid out, sets up the sheet's BottomSheetBehavior.
 * onCreateDialog stores the dialog in a field that the global layout listener later reads to find
 * the design_bottom_sheet view. onViewCreated adds that listener at once if the view is already
 * laid out; otherwise it waits for the first layout change and adds it then. Subclasses choose the
 * sheet state and hideability through two open methods.
 */
package app.injection.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject

abstract class InjectableSheetDialog : BaseSheetDialogFragment() {

    @Inject
    lateinit var analytics: IAnalytics

    /**
     * Set by onCreateDialog; the global layout listener throws if it is still null when it runs.
     */
    private var dialog: FullScreenBottomSheetDialog? = null

    protected open fun isHideable(): Boolean = false

    /**
     * Read on each global layout pass, so it sets the sheet's state every time the tree lays out.
     */
    protected open fun getState(): Int = BottomSheetBehavior.STATE_COLLAPSED

    /**
     * Final, so every subclass gets the dialog class whose onAttachedToWindow is empty.
     */
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        dialog = FullScreenBottomSheetDialog(context, R.style.FullScreenBottomSheetDialogTheme)
        return dialog!!
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A laid-out view with no pending layout request already has its size, so the listener can
        // be added right away.
        if (view.isLaidOut && !view.isLayoutRequested) {
            view.viewTreeObserver.addOnGlobalLayoutListener(DialogGlobalLayoutListener(this))
        } else {
            view.addOnLayoutChangeListener(DialogLayoutChangeListener(view, this))
        }
    }

    /**
     * Never removed once added, so state, skipCollapsed and hideability are applied again on every
     * later layout pass.
     */
    private class DialogGlobalLayoutListener(private val fragment: InjectableSheetDialog) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val dialog = fragment.dialog ?: throw IllegalStateException("Dialog not created yet")
            // Returns without changes when the dialog has no view with the bottom sheet id.
            val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: return
            bottomSheet.setBackgroundResource(R.color.transparent) // Ensure no default background

            BottomSheetBehavior.from(bottomSheet).apply {
                state = fragment.getState()
                skipCollapsed = true
                isHideable = fragment.isHideable()
            }
        }
    }

    private class DialogLayoutChangeListener(private val view: View, private val fragment: InjectableSheetDialog) : View.OnLayoutChangeListener {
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
            // Removes itself first so only one global layout listener gets added.
            view.removeOnLayoutChangeListener(this)
            this.view.viewTreeObserver.addOnGlobalLayoutListener(DialogGlobalLayoutListener(fragment))
        }
    }

    /**
     * Created only by onCreateDialog, with the FullScreenBottomSheetDialogTheme style.
     */
    private class FullScreenBottomSheetDialog(context: Context, theme: Int) : BottomSheetDialog(context, theme) {
        override fun onAttachedToWindow() {
            // Skips the base dialog's window setup
        }
    }
}

/*
 * A bottom sheet base that injects its fields once, reports a screen view on each resume and can
 * close the keyboard.
 */
package meldetra.edit

import android.content.Context
import android.view.inputmethod.InputMethodManager
import app.injection.ui.BaseBottomSheetFragment
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.modules.oblania.sets.MeldeTraEditDialogFragment
import meldetra.MeldeTraEditInjector
import javax.inject.Inject

// Base of the set editor sheet: injected through MeldeTraEditInjector, named for analytics by screenName.
abstract class BaseBottomSheetDialogFragment : BaseBottomSheetFragment() {
    abstract val screenName: String

    @Inject
    lateinit var analytics: IAnalytics

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the sheet reports it again; analytics must already
        // be injected by then.
        analytics.trackScreen(screenName)
    }

    /**
     * The cast throws ClassCastException for any other subclass, and the component must implement
     * MeldeTraEditInjector.
     */
    override fun injectFragment() {
        // The flag turns repeat calls into no-ops.
        if (!injected) {
            injected = true
            (generatedComponent() as MeldeTraEditInjector).inject(this as MeldeTraEditDialogFragment)
        }
    }

    // Closes the soft keyboard that an edited value field left open.
    fun finishEditing() {
        // With no attached view there is no window token, so nothing is hidden.
        val token = view?.windowToken ?: return
        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(token, 0)
    }
}

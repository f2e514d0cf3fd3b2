/*
 * Abstract base of the coaching overview that requires a title, enables back navigation by default
 * and injects members once.
 */
package app.navigation.coaching

import app.injection.ui.BaseFragment
import coaching.CoachingNavInjector
import com.quanebex.userapp.modules.coaching.general.GeneralCoachingFragment

/** Hilt base of the coaching overview: injects it through the fragment component's CoachingNavInjector. */
abstract class BaseCoachingFragment : BaseFragment() {
    abstract val title: String

    open val isBackNavigationEnabled: Boolean get() = true

    override fun injectFragment() {
        // The injected flag makes repeat calls do nothing; the cast throws ClassCastException for
        // any subclass that is not a GeneralCoachingFragment.
        if (!injected) {
            injected = true
            (generatedComponent() as CoachingNavInjector).injectGeneralCoachingFragmentInjectable(this as GeneralCoachingFragment)
        }
    }
}

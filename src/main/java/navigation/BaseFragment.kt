/*
 * Base for the coaching home screen: it declares the screen title, defaults the back button to
 * shown, and injects the fragment once.
 */
package navigation

import com.quanebex.userapp.modules.coaching.CoachingFragment

/** Hilt base of the coaching home: injects it through the fragment component's NavigationInjector. */
abstract class BaseFragment : app.injection.ui.BaseFragment() {
    abstract val title: String

    open val showsBackButton: Boolean get() = true

    override fun injectFragment() {
        // The injected flag makes repeat calls do nothing; any subclass other than
        // CoachingFragment fails the cast with ClassCastException.
        if (!injected) {
            injected = true
            (generatedComponent() as NavigationInjector).injectCoachingFragmentInjectable(this as CoachingFragment)
        }
    }
}

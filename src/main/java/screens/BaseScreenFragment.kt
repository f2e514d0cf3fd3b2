/*
 * Base for the add-pass fragment: it injects analytics once and declares the screen's tracking
 * identity.
 */
package screens

import app.injection.ui.BaseFragment
import com.quanebex.userapp.modules.digitalkey.AddPassFragment
import com.quanebex.userapp.shared.analytics.IAnalytics
import javax.inject.Inject

/**
 * Base of the add-pass screens: describes the screen for tracking and is injected through
 * [ScreenInjector], the component's injector for these screens.
 */
abstract class BaseScreenFragment : BaseFragment() {
    @Inject
    lateinit var analytics: IAnalytics

    abstract val screenType: Int
    abstract val screenName: String
    /**
     * Tracking defaults to on and back navigation to off, unless a subclass overrides them.
     */
    open val isTrackingEnabled: Boolean = true
    open val hasBackNavigation: Boolean = false

    override fun injectFragment() {
        // The injected flag limits injection to one run, and only an AddPassFragment passes the
        // cast.
        if (!injected) {
            injected = true
            (generatedComponent() as ScreenInjector).injectAddPassFragmentInjectable(this as AddPassFragment)
        }
    }
}

/*
 * Base fragment that, on resume and before super.onResume(), passes getScreenName() to the
 * injected analytics' setUserId when isTrackingEnabled() returns true.
 */
package app.injection.ui

import com.quanebex.userapp.modules.accesstype.AccessTypeFragment
import com.quanebex.userapp.shared.analytics.IAnalytics
import javax.inject.Inject

abstract class InjectableFragment : BaseFragment() {

    @Inject
    lateinit var analytics: IAnalytics

    abstract fun getScreenName(): String

    /**
     * False only for AccessTypeFragment instances unless a subclass overrides it.
     */
    protected open fun isTrackingEnabled(): Boolean {
        return this !is AccessTypeFragment
    }

    override fun onResume() {
        if (isTrackingEnabled()) {
            analytics.setUserId(getScreenName())
        }
        super.onResume()
    }
}

/*
 * Base dialog fragment whose final onResume passes getScreenName() to the injected analytics'
 * setUserId, except for SelectedAccessTypeFragment, before the superclass resume runs.
 */
package app.injection.ui

import com.quanebex.userapp.modules.accesstype.SelectedAccessTypeFragment
import com.quanebex.userapp.shared.analytics.IAnalytics
import javax.inject.Inject

abstract class InjectableDialogFragment : BaseDialogFragment() {

    @Inject
    lateinit var analytics: IAnalytics

    abstract fun getScreenName(): String

    final override fun onResume() {
        if (this !is SelectedAccessTypeFragment) analytics.setUserId(getScreenName())
        super.onResume()
    }
}

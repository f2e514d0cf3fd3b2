/*
 * Base dialog sheet that passes getScreenName() to the injected analytics' setUserId on every
 * resume, before the superclass resume runs.
 */
package app.injection.ui

import com.quanebex.userapp.shared.analytics.IAnalytics
import javax.inject.Inject

abstract class InjectableDialogSheet : BaseDialogSheetFragment() {

    @Inject
    lateinit var analytics: IAnalytics

    abstract fun getScreenName(): String

    override fun onResume() {
        analytics.setUserId(getScreenName())
        super.onResume()
    }
}

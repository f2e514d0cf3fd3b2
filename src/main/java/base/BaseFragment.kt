/*
 * Subclasses provide title, which getScreenName returns as the screen name.
 */
package base

import app.injection.ui.InjectableFragment

/** A screen tracked under a fixed title. */
abstract class BaseFragment : InjectableFragment() {
    abstract val title: String

    override fun getScreenName(): String = title
}

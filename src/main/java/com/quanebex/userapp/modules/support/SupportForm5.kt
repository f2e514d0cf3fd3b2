/*
 * String callback that ignores every value passed to it.
 */
package com.quanebex.userapp.modules.support

object SupportForm5 : (String) -> Unit {
    override fun invoke(value: String) {}
}

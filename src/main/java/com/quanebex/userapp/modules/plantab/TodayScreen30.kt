/*
 * Callback object that takes an Int, ignores it and does nothing.
 */
package com.quanebex.userapp.modules.plantab

object TodayScreen30 : (Int) -> Unit {
    override fun invoke(value: Int) { }
}

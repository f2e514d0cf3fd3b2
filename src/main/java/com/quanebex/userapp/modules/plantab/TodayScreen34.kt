/*
 * Empty callback object: calling it does nothing and holds no state.
 */
package com.quanebex.userapp.modules.plantab

object TodayScreen34 : () -> Unit {
    override fun invoke() { }
}

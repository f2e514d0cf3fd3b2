/*
 * Boolean callback that ignores its argument and does nothing at all.
 */
package com.quanebex.userapp.modules.coaching

object NoOpBooleanCallback14 : (Boolean) -> Unit { override fun invoke(value: Boolean) {} }

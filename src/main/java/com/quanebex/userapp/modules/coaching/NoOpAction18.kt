/*
 * Zero-argument action with an empty body, used where nothing happens.
 */
package com.quanebex.userapp.modules.coaching

object NoOpAction18 : () -> Unit { override fun invoke() {} }

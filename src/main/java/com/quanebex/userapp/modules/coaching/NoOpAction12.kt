/*
 * Zero-argument action that does nothing, for slots needing a callback.
 */
package com.quanebex.userapp.modules.coaching

object NoOpAction12 : () -> Unit { override fun invoke() {} }

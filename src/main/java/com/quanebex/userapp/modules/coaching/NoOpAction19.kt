/*
 * Zero-argument action that does nothing when invoked; fills required parameters.
 */
package com.quanebex.userapp.modules.coaching

object NoOpAction19 : () -> Unit { override fun invoke() {} }

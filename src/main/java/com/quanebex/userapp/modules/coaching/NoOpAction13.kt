/*
 * Zero-argument action whose invoke does nothing; usable as a placeholder.
 */
package com.quanebex.userapp.modules.coaching

object NoOpAction13 : () -> Unit { override fun invoke() {} }

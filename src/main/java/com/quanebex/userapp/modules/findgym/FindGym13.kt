/*
 * Declares a no-op callback with no parameters that does nothing.
 */
package com.quanebex.userapp.modules.findgym

val FindGym13 : () -> Unit = {}

/*
 * Declares a no-op callback that takes a String and ignores it.
 */
package com.quanebex.userapp.modules.findgym

val FindGym12 : (String) -> Unit = {}

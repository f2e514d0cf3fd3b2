/*
 * Holds a no-op default handler for string input changes.
 */
package com.quanebex.userapp.modules.auth.presentation.shared

val defaultStringInputChange: (String) -> Unit = {}

/*
 * Holds a lambda with no parameters that returns true on every call.
 */
package com.quanebex.userapp.modules.auth.presentation.shared

internal val AlwaysTrue = { true }

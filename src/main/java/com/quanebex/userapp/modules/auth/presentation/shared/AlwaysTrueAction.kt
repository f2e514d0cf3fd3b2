/*
 * Holds a parameterless lambda that returns true whenever it is invoked.
 */
package com.quanebex.userapp.modules.auth.presentation.shared

internal val AlwaysTrueAction = { true }

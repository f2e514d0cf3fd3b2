/*
 * Holds a parameterless lambda with an empty body that returns Unit.
 */
package com.quanebex.userapp.modules.auth.presentation.shared

internal val NoOpActions = {}

/*
 * Holds an empty lambda; invoking it has no effect and returns Unit.
 */
package com.quanebex.userapp.modules.auth.presentation.shared

internal val NoOpBack = {}

/*
 * Holds a do-nothing lambda that takes no arguments and returns Unit.
 */
package com.quanebex.userapp.modules.auth.presentation.shared

internal val NoOpCallback = {}

/*
 * Holds a shared parameterless lambda that returns true every time it is invoked.
 */
package com.quanebex.userapp.modules.onboarding.presentation

internal val alwaysTrue = { true }

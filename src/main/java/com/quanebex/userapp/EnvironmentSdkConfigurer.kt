package com.quanebex.userapp

import kotlinx.coroutines.flow.first

/** Configures the SDKs for the first emitted environment, if any. */
class EnvironmentSdkConfigurer(private val app: UserApp) {
    suspend operator fun invoke(coroutineScope: kotlinx.coroutines.CoroutineScope) {
        // first() suspends until the environment flow emits once. A null environment skips
        // configuration entirely. The units are read as the flow's value at that moment.
        app.environmentProvider.currentEnvironment.first()?.let {
            app.initSdks(it, app.measureUnitsProvider.measurementSystem().value)
        }
    }
}

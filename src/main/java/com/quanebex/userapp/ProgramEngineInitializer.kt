package com.quanebex.userapp

import kotlinx.coroutines.flow.first

/** Initializes the program engine with the first emitted environment, if any. */
class ProgramEngineInitializer(private val app: UserApp) {
    suspend operator fun invoke(coroutineScope: kotlinx.coroutines.CoroutineScope) {
        // This waits for the first environment emission. If that emission is null, the engine is
        // not initialized.
        app.environmentProvider.currentEnvironment.first()?.let {
            app.initProgramEngine(it, app.measureUnitsProvider.measurementSystem().value)
        }
    }
}

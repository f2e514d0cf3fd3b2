/*
 * Builds or refreshes the SDK configuration from the build environment, unit preference, locale
 * and feature flags, then publishes it. Both flag lookups start concurrently and are awaited while
 * the parameters are assembled. When a configuration already exists, only the environment, units
 * and flag fields change. The result is stored, handed to the core SDK, and the activity-history
 * flag is posted before the icon provider is chosen.
 */
package com.quanebex.userapp

import com.quanebex.userapp.shared.data.Environment
import com.quanebex.userapp.shared.launchdarkly.LDFlag
import com.quanebex.userapp.shared.utils.measurement.MeasureUnitsType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import icons.IconProvider
import sdk.ConfigMode
import sdk.ProgramEngineEnvironment
import sdk.SdkInitParams
import sdk.SdkUnits

suspend fun CoroutineScope.initProgramEngine(
    buildEnv: Environment,
    app: UserApp,
    units: MeasureUnitsType
) {
    // The exhaustive when forces a mapping for any new enum value.
    val measureUnit = when (units) {
        MeasureUnitsType.IMPERIAL -> SdkUnits.Imperial.INSTANCE

        MeasureUnitsType.METRIC -> SdkUnits.Metric.INSTANCE
    }

    val sdkEnvironment = when (buildEnv) {
        Environment.PROD -> ProgramEngineEnvironment.Production.INSTANCE
        Environment.STAGE -> ProgramEngineEnvironment.Staging.INSTANCE
        Environment.DEMO -> ProgramEngineEnvironment.Demo.INSTANCE
    }
    // Inverted flag: false, including the default, disables smart workouts.
    val isRelogin =
        !(app.launchDarklyManager.ldClient.boolVariation(LDFlag.SHOW_SMART_WORKOUTS.key, false))
    val achEnabled = async { ActivityHistoryFlagLookup(app).isEnabled() }
    val deleteTaskEnabled = async { TaskDeletionFlagLookup(app).isEnabled() }

    val engine = app.dependencyProvider
    val oldPayload = engine.current
    // Later calls keep the first token provider, localizer, language and base URL.
    val newPayload = if (oldPayload == null) {
        SdkInitParams(
            getJwt = SdkTokenProvider(app),
            getString = ProgramEngineLocalizer(app),
            language = app.resources.configuration.locales[0].toLanguageTag(),
            environments = sdkEnvironment,
            disableSmartWorkouts = isRelogin,
            units = measureUnit,
            enableActivityHistory = achEnabled.await(),
            isDeleteTaskEnabled = deleteTaskEnabled.await(),
            baseUrl = System.getProperty("userapp.apimUrl")
        )
    } else oldPayload.copy(
        environments = sdkEnvironment,
        disableSmartWorkouts = isRelogin,
        units = measureUnit,
        enableActivityHistory = achEnabled.await(),
        isDeleteTaskEnabled = deleteTaskEnabled.await()
    )
    // Stored first so the icon step below reads the new configuration.
    engine.current = newPayload
    app.coreSdk.config = newPayload
    engine.enabled.postValue(newPayload.enableActivityHistory)

    // Pick the icon font that matches the configured mode
    engine.current?.let { config ->
        IconProvider.defaultProvider = when (config.brand) {
            is ConfigMode.Default -> IconProvider.STITCH_FONT_PROVIDER
            else -> IconProvider.FULL_COLOR_PROVIDER
        }
    }
}

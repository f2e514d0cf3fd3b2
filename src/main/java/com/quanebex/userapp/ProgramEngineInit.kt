package com.quanebex.userapp

import com.quanebex.userapp.shared.data.Environment
import com.quanebex.userapp.shared.launchdarkly.LDFlag
import com.quanebex.userapp.shared.utils.measurement.MeasureUnitsType
import er.ConfigMode
import er.ConfigPayload
import er.SdkEnvironment
import er.SdkUnits
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import icons.IconProvider

suspend fun CoroutineScope.initProgramEngine(
    buildEnv: Environment,
    app: UserApp,
    units: MeasureUnitsType
) {
    val measureUnit = when (units) {
        MeasureUnitsType.IMPERIAL -> SdkUnits.Imperial

        MeasureUnitsType.METRIC -> SdkUnits.Metric
    }

    // Every build environment maps to exactly one engine environment; a new enum value will not
    // compile until added here.
    val sdkEnvironment = when (buildEnv) {
        Environment.PROD -> SdkEnvironment.Production
        Environment.STAGE -> SdkEnvironment.Staging
        Environment.DEMO -> SdkEnvironment.Demo
    }
    // Relogin is the inverse of the smart-workouts flag; when the flag cannot be read, the default
    // false makes this true.
    val isRelogin =
        !(app.launchDarklyManager.ldClient.boolVariation(LDFlag.SHOW_SMART_WORKOUTS.key, false))
    // Both lookups start here so they run concurrently with building the payload; each await below
    // suspends until its result is ready.
    val achEnabled = async { enableActivityHistory(app) }
    val deleteTaskEnabled = async { isDeleteTaskEnabled(app) }

    val engine = app.dependencyProvider
    val oldPayload = engine.config
    // A first run builds a full payload; later runs copy the existing one, keeping its token
    // provider and locale while refreshing environment, units and feature flags.
    val newPayload = if (oldPayload == null) {
        ConfigPayload(
            tokenProvider = SdkTokenProvider(app),
            locale = app.resources.configuration.locales[0].toLanguageTag(),
            environment = sdkEnvironment,
            currentToken = { app.getCredential() },
            isRelogin = isRelogin,
            units = measureUnit,
            activityHistoryEnabled = achEnabled.await(),
            isDeleteTaskEnabled = deleteTaskEnabled.await()
        )
    } else oldPayload.copy(
        environment = sdkEnvironment,
        isRelogin = isRelogin,
        units = measureUnit,
        activityHistoryEnabled = achEnabled.await(),
        isDeleteTaskEnabled = deleteTaskEnabled.await()
    )
    // Assign the config before updating feature state and icons, which read from it.
    engine.config = newPayload
    engine.featureState.setActivityHistoryEnabled(newPayload.activityHistoryEnabled)

    // Pick the icon font that matches the configured mode
    engine.config?.let { config ->
        IconProvider.defaultProvider = when (config.configMode) {
            is ConfigMode.Default -> IconProvider.STITCH_FONT_PROVIDER
            is ConfigMode.Remote -> IconProvider.FULL_COLOR_PROVIDER
        }
    }
}

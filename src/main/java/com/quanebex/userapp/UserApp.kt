/*
 * Sets up the Android application process and keeps the app's SDKs in step with the signed-in
 * user, environment and unit system. onCreate sets up logging, crash reporting, notification
 * channels, deep linking, image loading and Crowdin localisation. It then starts flow collectors
 * on appScope that react to user, environment, measurement-unit and membership changes. When the
 * environment or unit system changes, initSdks pushes the new values into the program engine, the
 * community SDK and the OblaNia SDK. As an activity lifecycle listener, the class also logs
 * push-notification taps and, on Android 12 and later, cancels the notification that opened an
 * activity.
 */
package com.quanebex.userapp

import android.app.Activity
import android.app.Application
import android.content.ContextWrapper
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import coil.Coil
import coil.ImageLoader
import com.quanebex.userapp.modules.auth.data.Credential
import com.quanebex.userapp.modules.googewallet.PassesManager
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.data.Environment
import com.quanebex.userapp.shared.data.UserService
import com.quanebex.userapp.shared.launchdarkly.LDFlag
import com.quanebex.userapp.shared.launchdarkly.LDManager
import com.quanebex.userapp.shared.timber.DatabaseTree
import com.quanebex.userapp.shared.utils.measurement.MeasureUnitsType
import com.clevertap.android.sdk.ActivityLifecycleCallback
import com.clevertap.android.sdk.CleverTapAPI
import com.crowdin.platform.Crowdin
import com.crowdin.platform.CrowdinConfig
import com.crowdin.platform.data.remote.NetworkType
import com.dynatrace.android.agent.Dynatrace
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.twilio.conversations.ConversationsClient
import sdk.init.HomeDesignOption as CommunityConfig
import sdk.init.Environment as CommunityEnvironment
import sdk.init.Brand as CommunityTheme
import sdk.init.SdkInitParams
import sdk.init.WorkoutSource
import app.club.ApiEnvironmentProvider
import app.di.BaseApplication
import app.analytics.LaunchDarklyContexts
import io.branch.referral.Branch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.CrashlyticsTree
import app.logs.LogRepository
import app.notification.NotificationChannels
import app.notification.PushNotificationManager
import app.theme4.SdkInitParams as WorkoutPlayerParams
import sdk.ConfigHolder as DependencyProvider
import push.AppNotificationHandler
import timber.log.Timber
import measurementsource.LocationProvider as MeasureUnitsProvider
import util.LocaleUtils
import settings.AppEnvironment as OblaNiaEnvironment
import rr.SdkSettings as OblaNiaSdk
import settings.LanguageTag as OblaNiaTheme
import settings.UnitSystem as OblaNiaUnits
import java.util.TimeZone
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The lateinit fields are read directly in onCreate, so each must be assigned before then. Reading
 * one that is unset throws UninitializedPropertyAccessException.
 */
class UserApp : BaseApplication(), Application.ActivityLifecycleCallbacks {
    lateinit var passesManager: PassesManager
    lateinit var analytics: IAnalytics
    lateinit var userService: UserService
    lateinit var appScope: CoroutineScope
    lateinit var environmentProvider: ApiEnvironmentProvider
    lateinit var communitySdk: WorkoutSource
    lateinit var oblaNiaSdk: OblaNiaSdk
    lateinit var coreSdk: core.Sdk
    lateinit var deepLinkHandler: PushNotificationManager
    /**
     * Stays null until Crowdin is wired up in onCreate, and also stays null if the wrapped context
     * is not a ContextWrapper.
     */
    private var crowdinResources: Resources? = null
    lateinit var imageLoader: ImageLoader
    lateinit var database: LogRepository
    lateinit var dependencyProvider: DependencyProvider
    lateinit var measureUnitsProvider: MeasureUnitsProvider
    lateinit var launchDarklyManager: LDManager
    lateinit var notificationChannels: NotificationChannels
    internal lateinit var credential: Credential

    /**
     * Anything that reads resources before crowdinResources is set gets the platform resources,
     * including the Crashlytics locale keys and the notification channel names set up early in
     * onCreate.
     */
    override fun getResources(): Resources {
        return crowdinResources ?: super.getResources()
    }

    override fun onCreate() {
        super.onCreate()

        // Logging trees are planted first so that every later Timber call in onCreate reaches both
        // Crashlytics and the local log database.
        Timber.plant(CrashlyticsTree)
        Timber.plant(DatabaseTree(database))
        ConversationsClient.setLogLevel(ConversationsClient.LogLevel.INFO)

        Timber.i("App started")
        Timber.i("App version: v2.9.2 (1298)")
        Timber.i("OS version: v${Build.VERSION.RELEASE} (${Build.VERSION.SDK_INT})")
        Timber.i("Device model: ${Build.MANUFACTURER} ${Build.MODEL}")
        Timber.i("Device country: ${LocaleUtils.getDeviceLocale().country ?: "-"}")
        Timber.i("Device language: ${LocaleUtils.getDeviceLocale().language ?: "-"}")
        Timber.i("PE version: v2.26.0 (530)")
        Timber.i("Community version: v1.18.0 (210)")
        Timber.i("OblaNia version: v2.9.0 (22)")
        Timber.i("WorkoutCore version: v2.2.0 (22)")
        Timber.i("------------------")

        CrashlyticsTree.crashlytics.setCrashlyticsCollectionEnabled(true)

        FirebaseCrashlytics.getInstance().setCustomKey("pe_version", "2.26.0")
        FirebaseCrashlytics.getInstance().setCustomKey("community_version", "1.18.0")
        FirebaseCrashlytics.getInstance().setCustomKey("oblania_version", "2.9.0")
        FirebaseCrashlytics.getInstance().setCustomKey("workoutcore_version", "2.2.0")
        FirebaseCrashlytics.getInstance().apply {
            // Index 0 is the primary locale of the current configuration, so the language and
            // region keys follow the user's first preferred language.
            resources.configuration.locales.get(0).let {
                setCustomKey("language", it.language)
                setCustomKey("region", it.country)
            }
        }

        CleverTapAPI.setNotificationHandler(AppNotificationHandler())

        // Each channel is given a string resource for its visible name alongside a fixed label.
        notificationChannels.apply {
            createNotificationChannel(R.string.notifications_general_name, "General")
            createNotificationChannel(R.string.notifications_plan_channel, "Plan Progress & Results")
            createNotificationChannel(R.string.notifications_coaching_channel, "Coaching and Tips")
            createNotificationChannel(R.string.notifications_community_channel, "Community")
            createNotificationChannel(R.string.notifications_reminders_channel, "Reminders")
            createNotificationChannel(R.string.notifications_offers_channel, "Offers & Promos")
            createNotificationChannel(R.string.notifications_announcements_channel, "Announcements")
            createNotificationChannel(R.string.notifications_gym_updates_channel, "Gym Updates")
        }

        ActivityLifecycleCallback.register(this)

        Branch.enableLogging()
        Branch.getAutoInstance(this)
        // Registering here makes onActivityCreated below run for every activity the app creates.
        registerActivityLifecycleCallbacks(this)
        // Forces the light theme whatever the system night-mode setting is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        Coil.setImageLoader(imageLoader)
        val crowdinConfig = CrowdinConfig.Builder()
            .withDistributionHash("YOUR_CROWDIN_DISTRIBUTION_HASH")
            .withNetworkType(NetworkType.ALL)
            .withUpdateInterval(900L)
            .withInitSyncDisabled()
            .build()
        Crowdin.init(this.applicationContext, crowdinConfig)
        // This runs after Crowdin.init, so the resources pulled from the wrapped context are the
        // ones Crowdin serves. From here on, getResources returns them.
        crowdinResources = (Crowdin.wrapContext(this) as? ContextWrapper)?.baseContext?.resources

        // A signed-out user (null credential) resets the Dynatrace and Crashlytics identity to an
        // empty id, while analytics identification happens only for a real credential.
        userService.userFlow.onEach { credential ->
            Dynatrace.identifyUser(credential?.id ?: "")
            FirebaseCrashlytics.getInstance().setUserId(credential?.id ?: "")
            if (credential != null) {
                analytics.identifyUser(credential)
            }
        }.launchIn(appScope)

        // combine emits a new pair whenever either flow emits, and distinctUntilChanged drops
        // repeats. For example, PROD with METRIC emitted twice runs initSdks once, and a later
        // switch to IMPERIAL runs it again with PROD and IMPERIAL.
        combine(environmentProvider.currentEnvironment, measureUnitsProvider.measurementSystem()) { env, units ->
            env to units
        }
            .distinctUntilChanged()
            .onEach { (env, units) ->
                initSdks(env, units)
            }
            .launchIn(appScope)

        // UserEquality decides what counts as a change, so LaunchDarkly re-identifies only when
        // that comparison reports a different user. Null credentials still reach buildContext.
        userService.userFlow
            .distinctUntilChanged(UserEquality)
            .onEach { credential ->
                launchDarklyManager.identify(LaunchDarklyContexts.buildContext(credential))
                credential?.let {
                    Timber.i("User ID: ${it.id}")
                    Timber.i("Member ID: ${it.membership?.memberId}")
                }
            }
            .launchIn(appScope)

        // filterNotNull skips the unknown state. A false value replaces the pass state with a
        // fresh default PassState, while true leaves it unchanged.
        userService.hasMembership.filterNotNull().onEach { shouldRefresh ->
            if (!shouldRefresh) {
                passesManager.mutablePassState.update { PassesManager.PassState() }
            }
        }.launchIn(appScope)

        // Each listener is keyed by its flag's key and receives this application instance.
        launchDarklyManager.registerListener(LDFlag.SHOW_SMART_WORKOUTS.key, SmartWorkoutsFlagListener(this))
        launchDarklyManager.registerListener(LDFlag.SHOW_ACTIVITY_HISTORY.key, ActivityHistoryFlagListener(this))
        launchDarklyManager.registerListener(LDFlag.TASK_DELETION.key, TaskDeletionFlagListener(this))
        // Removes the local conversations database if one exists
        appScope.launch {
            // The continuation resumes synchronously with true only when the file existed and
            // deleteDatabase succeeded, and with false when no such database file is found.
            suspendCoroutine<Boolean> { continuation ->
                if (getDatabasePath("conversations").exists()) {
                    continuation.resume(deleteDatabase("conversations"))
                } else {
                    continuation.resume(false)
                }
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val intent = activity.intent

        val appLink = intent.extras
        // Only extras carrying both the wzrk_pn and notificationTag keys are treated as a tapped
        // push notification.
        if (appLink != null
            && appLink.isEmpty.not()
            && appLink.containsKey("wzrk_pn")
            && appLink.containsKey("notificationTag")
        ) {
            val properties = LinkedHashMap<String, Any>()
            appLink.putAll(appLink)
            analytics.logEvent(IAnalytics.PushNotificationTapped, properties)
        }

        // The cancel call is limited to Android 12 (API 31) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            deepLinkHandler.cancelNotificationFromIntent(intent)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    /**
     * Wraps the scoped overload so that callers such as initSdks can use it without a coroutine
     * scope of their own.
     */
    fun initProgramEngine(environment: Environment, type: MeasureUnitsType) {
        // This returns immediately. The program engine initialises asynchronously on appScope, so
        // it may finish after the Community and OblaNia params are set.
        appScope.launch { this.initProgramEngine(environment, this@UserApp, type) }
    }

    // Applies the current environment and measure units to all SDKs
    fun initSdks(environment: Environment, type: MeasureUnitsType) {
        // The three SDKs are configured in this order, but only the two params setters have
        // finished when this returns.
        initProgramEngine(environment, type)
        initCommunitySdkParams(environment)
        initOblaNiaSdkParams(environment, type)
    }

    private fun initCommunitySdkParams(environment: Environment) {
        // The when is exhaustive over Environment, so adding a value there forces a new mapping
        // here. DEMO maps to the community SDK's Development environment.
        val communityEnvironment = when (environment) {
            Environment.PROD -> CommunityEnvironment.Production
            Environment.STAGE -> CommunityEnvironment.Staging
            Environment.DEMO -> CommunityEnvironment.Development
        }
        // On later calls only the environment is swapped into a copy of the existing params. The
        // token provider, locale tag, time zone and string resolver captured on the first call are
        // kept, so later locale or time-zone changes are not picked up here.
        communitySdk.params = communitySdk.params?.copy(environment = communityEnvironment)
            ?: SdkInitParams(
                communityEnvironment,
                SdkTokenProvider(this),
                resources.configuration.locales.get(0).toLanguageTag(),
                TimeZone.getDefault().id,
                CommunityTheme.First,
                null,
                LocalizationStringResolver(this),
                2,
                0L,
                CommunityConfig.Default,
                System.getProperty("userapp.apimUrl"),
            )
    }

    /**
     * Unlike the community SDK, OblaNia receives both the environment and the unit system, so a
     * unit change alone also rebuilds its remote settings.
     */
    private fun initOblaNiaSdkParams(environment: Environment, type: MeasureUnitsType) {
        val playerEnvironment = when (environment) {
            Environment.PROD -> OblaNiaEnvironment.Production.INSTANCE
            Environment.STAGE -> OblaNiaEnvironment.Staging.INSTANCE
            Environment.DEMO -> OblaNiaEnvironment.Demo.INSTANCE
        }
        val units = when (type) {
            MeasureUnitsType.IMPERIAL -> OblaNiaUnits.Imperial.INSTANCE
            MeasureUnitsType.METRIC -> OblaNiaUnits.Metric.INSTANCE
        }
        // Here both environment and units are swapped into a copy once remote exists. The first
        // build also fixes the locale and time zone, plus a trailing tag formed by replacing dots
        // with underscores, so 2.26.0 becomes sdk_android_2_26_0.
        oblaNiaSdk.remote = oblaNiaSdk.remote?.copy(environment = playerEnvironment, units = units)
            ?: WorkoutPlayerParams(
                playerEnvironment,
                SdkTokenProvider(this),
                resources.configuration.locales.get(0).toLanguageTag(),
                TimeZone.getDefault().id,
                OblaNiaTheme.Afrikaans.INSTANCE,
                null,
                OblaNiaStringLookup(this),
                2,
                0L,
                units,
                "sdk_android_" + "2.26.0".replace(".", "_"),
            )
    }
}

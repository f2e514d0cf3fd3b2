/*
 * Sets up a feature-flag client when constructed and then lets callers change the evaluated
 * context and read flags. The client is keyed by the environment read from a provider and first
 * bound to a context built from the current user. Construction blocks on those flows, starts the
 * client, and launches a background job that waits up to three seconds for full initialization.
 * identify runs context switches one at a time under a mutex, each in a job launched on the shared
 * scope and joined. The identified*Variation reads first wait for initialization and any running
 * identify job, and identify the current user when no identify has succeeded.
 */
package com.quanebex.userapp.shared.launchdarkly

import android.content.Context
import android.app.Application
import com.quanebex.userapp.shared.data.Environment
import com.quanebex.userapp.shared.data.UserService
import com.launchdarkly.sdk.LDContext
import com.launchdarkly.sdk.LDValue
import com.launchdarkly.sdk.android.Components
import com.launchdarkly.sdk.android.FeatureFlagChangeListener
import com.launchdarkly.sdk.android.LDClient
import com.launchdarkly.sdk.android.LDConfig
import com.launchdarkly.sdk.android.LDConfig.Builder.AutoEnvAttributes
import app.club.ApiEnvironmentProvider
import app.analytics.LaunchDarklyContexts
import app.analytics.LaunchDarklyListener
import logging.AppLogger
import telemetry.PerformanceTracer
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The context passed in must be an Application, because init casts it and the cast throws
 * otherwise.
 */
class LDManager(
    context: Context,
    environmentProvider: ApiEnvironmentProvider,
    private val scope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
    private val userService: UserService
) {

    /**
     * Guards waitInit so that only one caller clears the finished initialization state.
     */
    private val initMutex = Mutex()
    /**
     * Makes overlapping identify calls wait for each other, so context switches run one at a time.
     */
    private val identifyMutex = Mutex()

    /**
     * Set true only after an identify completes and reset to false when one fails; it is written
     * inside launched jobs and read by waitIdentification.
     */
    @Volatile
    private var identified = false
    @Volatile
    private var initJob: Job? = null
    /**
     * Holds the most recent identify job, which flag reads join before evaluating.
     */
    private var identifyJob: Job? = null

    private var clientFuture: Future<LDClient>? = null

    /**
     * Starts as the context built at construction and is replaced only after a successful
     * identify; identify compares against it to skip repeats.
     */
    private var currentContext: LDContext

    val ldClient: LDClient

    init {
        // runBlocking holds the constructing thread until the provider emits its first
        // environment.
        val environment = runBlocking { environmentProvider.currentEnvironment.first() }
        // firstOrNull passes null to buildContext if the user flow ends without emitting.
        currentContext = runBlocking { LaunchDarklyContexts.buildContext(userService.userFlow.firstOrNull()) }

        val ldListener = LaunchDarklyListener()
        val application = context as Application
        // Picks the mobile key from the environment, so each environment talks to its own project
        // environment.
        val mobileKey = when (environment) {
            Environment.PROD -> "YOUR_LAUNCHDARKLY_MOBILE_KEY_PROD"
            Environment.DEMO -> "YOUR_LAUNCHDARKLY_MOBILE_KEY_DEMO"
            Environment.STAGE -> "YOUR_LAUNCHDARKLY_MOBILE_KEY_STAGE"
        }
        val config: LDConfig = with(LDConfig.Builder(AutoEnvAttributes.Enabled)) {
            return@with this.mobileKey(mobileKey)
                .applicationInfo(
                    Components.applicationInfo()
                        .applicationId("com.example.userapp-Android")
                        .applicationName("Member App")
                        .applicationVersion("1298")
                        .applicationVersionName("2.9.2")
                )
                .build()
        }

        val trace = PerformanceTracer.start("LaunchDarkly initialization")
        val startTime = System.currentTimeMillis()
        // init returns quickly with a Future that completes later, so the trace and log here time
        // only this fast start.
        clientFuture = LDClient.init(application, config, currentContext)
        trace.stop()
        AppLogger.info("LaunchDarkly fast init completed in ${System.currentTimeMillis() - startTime} ms")

        // get returns the client instance created by the init call above.
        ldClient = LDClient.get()
        ldClient.registerStatusListener(ldListener)

        // Waits in the background until the client has finished its full initialization
        initJob = scope.launch(dispatcher) {
            try {
                // The timed get throws after three seconds if initialization is still running; the
                // catch below logs it, so the job always ends and waitInit stops waiting.
                clientFuture?.get(3, TimeUnit.SECONDS)
                AppLogger.info("LaunchDarkly full init completed")
            } catch (e: Exception) {
                AppLogger.error("LaunchDarkly full init did not complete", e)
            }
        }
    }

    private suspend fun identifyInternal(context: LDContext) {
        val totalStartTime = System.currentTimeMillis()

        withContext(dispatcher) {
            // get blocks until the identify request finishes, so it runs on the injected
            // dispatcher rather than the caller's thread.
            ldClient.identify(context).get()
        }
        currentContext = context
        identified = true
        AppLogger.info("LaunchDarkly identify completed in ${System.currentTimeMillis() - totalStartTime} ms")
    }

    suspend fun identify(context: LDContext) {

        identifyMutex.lock()
        try {
            // Switching between two anonymous contexts needs no new identification
            if (context.isAnonymous && currentContext.isAnonymous) return
            // An equal context leaves identified unchanged and does no work.
            if (context != currentContext) {
                if (identifyJob?.isActive == true) {
                    identifyJob?.cancel(CancellationException("Runs identify with new user"))
                }

                val trace = PerformanceTracer.start("LaunchDarkly user identification")

                try {
                    // A failure inside the launched job is kept and rethrown here, so it reaches this
                    // catch.
                    var failure: Throwable? = null
                    val job = scope.launch {
                        try {
                            identifyInternal(context)
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    identifyJob = job
                    // The mutex stays held while joining, so the next identify waits for this one
                    // to finish.
                    job.join()
                    failure?.let { throw it }
                    trace.stop()
                } catch (e: Throwable) {
                    // Clearing identified makes the next flag read try identification again.
                    trace.cancel()
                    identified = false
                    AppLogger.error("Error during identify user in LaunchDarkly", e)
                }
            }
        } finally {
            identifyMutex.unlock()
        }
    }

    fun registerListener(key: String, listener: FeatureFlagChangeListener?) {
        ldClient.registerFeatureFlagListener(key, listener)
    }

    fun unregisterListener(key: String, listener: FeatureFlagChangeListener?) {
        ldClient.unregisterFeatureFlagListener(key, listener)
    }

    suspend fun identifiedBoolVariation(key: String, defaultValue: Boolean): Boolean {
        waitIdentification()
        return ldClient.boolVariation(key, defaultValue)
    }

    suspend fun identifiedIntVariation(defaultValue: Int, key: String): Int {
        waitIdentification()
        return ldClient.intVariation(key, defaultValue)

    }

    suspend fun identifiedStringVariation(key: String, defaultValue: String): String {
        waitIdentification()
        // stringVariation may return null, in which case the caller's default is returned.
        return ldClient.stringVariation(key, defaultValue) ?: defaultValue
    }

    suspend fun identifiedJsonVariation(key: String, defaultValue: LDValue): LDValue {
        waitIdentification()
        return ldClient.jsonValueVariation(key, defaultValue)
    }

    // Makes sure the client is initialized and the current user is identified before evaluating flags
    private suspend fun waitIdentification() {
        waitInit()
        // Waits for any identify already running, so flags are read against its context.
        if (identifyJob?.isActive == true) {
            identifyJob?.join()
        }
        if (identified) {
            return
        }
        // When an earlier identify failed, this builds a context from the user's current value and
        // identifies it before the flag is read.
        identify(LaunchDarklyContexts.buildContext(userService.userFlow.value))
        identifyJob?.join()
    }

    suspend fun waitInit() {
        // A null job means initialization already finished and was cleared by an earlier call.
        if (initJob == null) return

        initMutex.withLock {
            if (initJob?.isActive == true) {
                initJob?.join()
            } else {
                // The first caller after the job ends drops the future and the job, so every later
                // call returns at the null check above.
                clientFuture = null
                initJob = null
            }
        }
    }
}

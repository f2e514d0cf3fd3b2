/*
 * Builds the app's own API, user, flag and club services on a single OkHttp client whose
 * interceptor answers every request from the given function. The client's dispatcher runs enqueued
 * calls on the thread that enqueues them. The services are given Unconfined dispatchers.
 * Preferences and analytics are dynamic proxies: one supplies the demo environment, the other
 * records the events that are logged.
 */
package com.quanebex.userapp.testing

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import api.ApiCallAdapterFactory
import app.club.ApiEnvironmentProvider
import app.club.PreferencesStore
import app.di.providers.AddQuestionAndMoshiFactory
import clubdata.ClubActivityCache
import clubdata.ClubBusynessCache
import clubdata.ClubDataStore
import clubdata.FullClubCache
import com.google.common.util.concurrent.MoreExecutors
import com.quanebex.userapp.hilt.NetworkModule
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.RetrofitApi
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.data.ClubService
import com.quanebex.userapp.shared.data.Environment
import com.quanebex.userapp.shared.data.UserActionMonitor
import com.quanebex.userapp.shared.data.UserService
import com.quanebex.userapp.shared.launchdarkly.LDManager
import dispatchers.AppDispatchers
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import com.quanebex.userapp.shared.utils.measurement.MeasureUnitsType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import location.LocationProvider
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import okhttp3.Dispatcher
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The app's own API client, user service, flags and club service, as the app's component builds them, over an
 * OkHttp interceptor in place of the server: [answer] gives each request's status code and JSON body.
 */
class FakeBackend(answer: (Request) -> Pair<Int, String>) {
    val moshi = AddQuestionAndMoshiFactory.provideMoshi(NetworkModule())
    /**
     * A direct executor makes each enqueued call run on the enqueuing thread, so an asynchronous
     * request completes inside the call that starts it.
     */
    private val client = OkHttpClient.Builder().dispatcher(Dispatcher(MoreExecutors.newDirectExecutorService())).addInterceptor { chain ->
        val (code, body) = answer(chain.request())
        Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("")
            .body(body.toResponseBody("application/json".toMediaType())).build()
    }.build()
    private val converter = MoshiConverterFactory.create(moshi)
    /**
     * A single converter, built from the app's Moshi, fills both converter slots.
     */
    val api = ApiProvider(RetrofitApi.ApiConfig(client, "https://api.test/"), ApiCallAdapterFactory(), converter, converter)
    val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Unconfined runs a coroutine on the caller's thread until its first suspension.
     */
    val users = UserService(api, app.getSharedPreferences("user", Context.MODE_PRIVATE), MainScope(), Dispatchers.Unconfined, UserActionMonitor(api), moshi)
    val io = AppDispatchers(Dispatchers.Unconfined)

    /** The demo environment; every other stored flow is empty. */
    val prefs = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PreferencesStore::class.java)) { _, m, _ ->
        if (m.name == "getEnvironment") flowOf(Environment.DEMO) else if (m.returnType == Flow::class.java) emptyFlow<Any>() else null
    } as PreferencesStore
    /**
     * The flags read their environment through the preferences proxy, which gives DEMO.
     */
    val ld = LDManager(app, ApiEnvironmentProvider(prefs, io), MainScope(), Dispatchers.Unconfined, users)
    val clubs = ClubService(api, io, ClubDataStore(), ClubActivityCache(), FullClubCache(), ClubBusynessCache())

    /** The user's measurement units: metric. */
    val units = object : LocationProvider {
        // Each call returns a new state flow that holds METRIC.
        override fun measurementSystem() = MutableStateFlow(MeasureUnitsType.METRIC)
        override suspend fun saveMeasurementSystem(measureUnitsType: MeasureUnitsType) = Unit
        override fun onLocaleChanged() = Unit
        override suspend fun isMetric() = true
    }

    /** Analytics that records the events logged, in order. */
    val logged = mutableListOf<Any>()
    /**
     * Every method returns null; only logEvent calls are recorded, by their first argument, into
     * logged in call order.
     */
    val analytics = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IAnalytics::class.java)) { _, m, args ->
        if (m.name == "logEvent") logged += args[0]
        null
    } as IAnalytics
}

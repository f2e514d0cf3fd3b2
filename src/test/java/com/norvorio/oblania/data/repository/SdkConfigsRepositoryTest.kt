/*
 * Tests SdkConfigsRepository, which combines a remote ConfigsDataSource, ConfigsResponseMapper and
 * the three DAOs of an in-memory database. The client runs on a fake engine whose reply is steered
 * by the body field. getConfigs is expected to emit the bundled defaults first, then the fetched
 * configs, writing the fetched values to the DAOs. fetchRemoteConfigs is expected to return true
 * after a failed fetch while isFetched stays false. After a success, a non-forced call returns
 * false and sends no request; force sends one anyway.
 */
package com.norvorio.oblania.data.repository

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.theme4.SdkColors
import app.theme4.SdkConfigs
import app.theme4.SdkInitParams
import com.norvorio.oblania.data.model.local.dao.SdkDatabase
import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngineBase
import io.ktor.client.engine.HttpClientEngineConfig
import io.ktor.client.engine.callContext
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.HttpRequestData
import io.ktor.client.request.HttpResponseData
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpProtocolVersion
import io.ktor.http.HttpStatusCode
import io.ktor.http.headersOf
import io.ktor.serialization.kotlinx.json.json
import io.ktor.util.InternalAPI
import io.ktor.util.date.GMTDate
import io.ktor.utils.io.ByteReadChannel
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rr.SdkSettings
import settings.AppEnvironment
import settings.LanguageTag
import wr.ConfigsDataSource

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SdkConfigsRepositoryTest {
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), SdkDatabase::class.java)
        .allowMainThreadQueries().build()
    /**
     * Counts every execute call, error replies included.
     */
    private var requests = 0
    /**
     * A null body makes the engine answer 500 with an empty body.
     */
    private var body: String? = null

    /** A Ktor engine answering every request with [body], or a server error when it is null. */
    private inner class FakeEngine : HttpClientEngineBase("fake") {
        override val config = HttpClientEngineConfig()

        @InternalAPI
        override suspend fun execute(data: HttpRequestData): HttpResponseData {
            requests++
            return HttpResponseData(if (body == null) HttpStatusCode.InternalServerError else HttpStatusCode.OK, GMTDate(),
                headersOf(HttpHeaders.ContentType, "application/json"), HttpProtocolVersion.HTTP_1_1,
                ByteReadChannel(body ?: ""), callContext())
        }
    }

    private fun repository(colors: SdkColors? = null) = SdkConfigsRepository(
        ConfigsDataSource(HttpClient(FakeEngine()) { expectSuccess = true; install(ContentNegotiation) { json() } }),
        ConfigsResponseMapper, db.getLorsaVikDao(), db.getTextDao(), db.getFontDao(),
        SdkSettings(SdkInitParams(AppEnvironment.Production.INSTANCE, null, "en", null, LanguageTag.Afrikaans.INSTANCE,
            colors, null, 0, 0, null, null))
    )

    @After
    fun close() = db.close()

    @Test
    fun firstRunSeedsTheBundledDefaultsThenStoresAndEmitsTheFetchedConfigs() = runBlocking {
        body = """{"colors":{"light_mode_colors":{"text":"#111111"},"dark_mode_colors":{"text":"#EEEEEE"}},
            "translations":{"action_start":"Go"},"fonts":{},
            "metrics":{"prescription_priority":["reps"],"prescription_fields":{"seconds":{"value_options":[]},
            "distance":{"units_field":"u","units_options":[]},"speed":{"units_field":"u","units_options":[]},
            "reps":{"value_options":[]},"resistance":{"units_field":"u","units_options":[]},
            "incline":{"value_options":[]},"bike_position":{"value_options":[]}}}}"""

        // toList collects until the flow completes, so getConfigs must finish after the fetch for
        // this call to return.
        val emitted: List<SdkConfigs> = repository().getConfigs(force = false).toList()

        // Exactly two emissions: the defaults, then the fetched configs.
        assertEquals(2, emitted.size)
        assertEquals("#000000", emitted[0].sdkColors!!.lightModeColors["text"])
        // "START" and the "#000000" above come from the bundled defaults, not from the reply,
        // which carries "Go" and "#111111".
        assertEquals("START", emitted[0].sdkTranslations!!["action_start"])
        // The defaults carry no metrics; only the fetched emission has them.
        assertNull(emitted[0].metrics)
        assertEquals(listOf("reps"), emitted[1].metrics!!.prescriptionPriority)
        // The fetched values overwrite the seeded defaults in the store.
        assertEquals("#111111", db.getLorsaVikDao().getLightColors().single { it.key == "text" }.value)
        assertEquals("Go", db.getTextDao().getStrings().single { it.key == "action_start" }.value)
    }

    @Test
    fun aFailedFetchKeepsTheStoreButTheAppsColorsStillApply() = runBlocking {
        val repository = repository(SdkColors(mapOf("text" to "#222222"), mapOf("text" to "#DDDDDD")))

        // body is still null, so the fetch hits a 500.
        assertEquals(true, repository.fetchRemoteConfigs(force = false))
        assertEquals(false, repository.isFetched)
        // The app's dark color is stored even though the fetch failed.
        assertEquals("#DDDDDD", db.getLorsaVikDao().getDarkColors().single().value)
    }

    @Test
    fun aSuccessfulFetchIsNotRepeatedUnlessForced() = runBlocking {
        body = """{"colors":{"light_mode_colors":{},"dark_mode_colors":{}},"translations":{},"fonts":{},
            "metrics":{"prescription_priority":[],"prescription_fields":{"seconds":{"value_options":[]},
            "distance":{"units_field":"u","units_options":[]},"speed":{"units_field":"u","units_options":[]},
            "reps":{"value_options":[]},"resistance":{"units_field":"u","units_options":[]},
            "incline":{"value_options":[]},"bike_position":{"value_options":[]}}}}"""
        val repository = repository()

        // The first non-forced fetch sends a request; the second returns false without one; the
        // forced third sends another, making two.
        repository.fetchRemoteConfigs(force = false)
        assertEquals(false, repository.fetchRemoteConfigs(force = false))
        repository.fetchRemoteConfigs(force = true)

        assertEquals(2, requests)
    }
}

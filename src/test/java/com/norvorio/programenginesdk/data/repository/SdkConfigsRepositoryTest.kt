/*
 * Tests SdkConfigsRepository against an in-memory Room SdkDatabase and a MockEngine that answers
 * only the configs path. updateConfigs should store the brand's bundled defaults when the fetch
 * fails, and store the fetched colors, texts and fonts otherwise. A third test builds
 * SdkConfigsViewModel on the same repository and writes rows straight into the DAOs. It then flips
 * the config holder's flag and expects the view model's three lists to carry the stored values.
 */
package com.norvorio.programenginesdk.data.repository

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.data.mapper.ExerciseMetaMapper
import app.services.ConfigsServiceHolder
import android.os.Looper
import app.theme2.AppResources
import colors.entity.ColorEntry
import colors.entity.ColorItem
import com.norvorio.programenginesdk.data.model.local.SdkDatabase
import flows.MultiFlowHolder
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.headersOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sdk.ConfigHolder
import sdk.ConfigMode
import sdk.SdkInitParams
import sdk.theme.SdkFonts
import sdk.theme.SdkStrings
import themes.ThemeMapper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SdkConfigsRepositoryTest {
    /**
     * JUnit makes a new instance for each test, so each test starts with empty tables. Main-thread
     * queries are allowed because the tests read the DAOs directly on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), SdkDatabase::class.java)
        .allowMainThreadQueries().build()

    /**
     * Closing after each test releases that test's in-memory database.
     */
    @After
    fun close() = db.close()

    private fun repository(peBody: String?): SdkConfigsRepository {
        // A null peBody turns every request into a 404, which is how a failed fetch is simulated.
        // Otherwise only /pe/configs/app gets the JSON body.
        val engine = MockEngine { request ->
            if (peBody != null && request.url.encodedPath == "/pe/configs/app") {
                respond(peBody, HttpStatusCode.OK, headersOf(HttpHeaders.ContentType, "application/json"))
            } else respond("", HttpStatusCode.NotFound)
        }
        val holder = ConfigHolder().apply {
            // The brand is set here because the fallback test expects this brand's bundled
            // defaults.
            current = SdkInitParams(getJwt = { "jwt" }, timezone = "UTC", brand = ConfigMode.Default.INSTANCE)
        }
        return SdkConfigsRepository(
            ConfigsServiceHolder(ConfigsServiceImpl(ApiClient(engine, holder, MultiFlowHolder(holder)))),
            ExerciseMetaMapper(ThemeMapper()), db.colorDao, db.textDao, db.fontDao, holder
        )
    }

    @Test
    fun `an empty store gets the bundled defaults of the brand when the fetch fails`() = runBlocking {
        // An empty store and a failing fetch leave only the bundled defaults to be written.
        repository(null).updateConfigs(false)

        // Fonts are compared whole, while texts and light colors are compared only by count
        // against the bundled sets.
        assertEquals(AppResources.textStyles, db.fontDao.getLocalizations())
        assertEquals(AppResources.englishStrings.size, db.textDao.getTexts().size)
        assertEquals(AppResources.lightColors.sdkColors.size, db.colorDao.getLightColors().size)
    }

    @Test
    fun `fetched configs are stored over the defaults`() = runBlocking {
        repository(
            """{"colors":{"light_mode_colors":{"white":"#FEFEFE"},"dark_mode_colors":{"white":"#010101"}},
               "translations":{"done":"Finished"},"fonts":{"title":{"family":"Museo Sans","size":18,"weight":700}}}"""
        ).updateConfigs(false)

        // single fails if two rows share the key, so the fetched value must replace any stored one
        // rather than sit beside it.
        assertEquals("#FEFEFE", db.colorDao.getLightColors().single { it.key == "white" }.value)
        assertEquals("#010101", db.colorDao.getDarkColors().single { it.key == "white" }.value)
        assertEquals("Finished", db.textDao.getTexts().single { it.key == "done" }.value)
        // Font fields that the fetched JSON leaves out come back as null.
        assertEquals(SdkFonts("title", "Museo Sans", null, 18, 700, null, null), db.fontDao.getLocalizations().single { it.key == "title" })
    }

    @Test
    fun `after a language change the view model gets the stored texts and light and dark colors`() {
        val repository = repository(null)
        val viewModel = SdkConfigsViewModel(repository, repository.configHolder)
        // Lets the view model's start-up work settle: 100 rounds of idling the main looper, each
        // with a 10 ms sleep.
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        runBlocking {
            // The rows are written straight to the DAOs, not through the repository, so only a
            // reload can bring them into the view model.
            db.textDao.insertTexts(listOf(SdkStrings("done", "Terminado")))
            db.colorDao.insertLightColors(arrayListOf(ColorEntry("white", "#FEFEFE")))
            db.colorDao.insertDarkColors(arrayListOf(ColorItem("white", "#010101")))
        }

        // Setting flag to true stands for the language change in the test name.
        repository.configHolder.flag.value = true
        // The fixed sleep gives the background reload time, and the looper rounds that follow
        // deliver its results on the main thread.
        Thread.sleep(1000)
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

        // Per these assertions, primaryConfigs carries texts, secondaryConfigs light colors and
        // tertiaryConfigs dark colors.
        assertEquals("Terminado", viewModel.primaryConfigs.value.find { it.key == "done" }?.value)
        assertEquals("#FEFEFE", viewModel.secondaryConfigs.value.find { it.key == "white" }?.value)
        assertEquals("#010101", viewModel.tertiaryConfigs.value.find { it.key == "white" }?.value)
    }
}

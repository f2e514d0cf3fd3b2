/*
 * Drives WorkoutCustomizerViewModel through the real SmartBuilderRepository and service, with a
 * MockEngine that answers every request with one fixed builder JSON. The test checks which items
 * end up selected in the SmartBuilderConfig tree. load starts loadBuilderConfig, then alternates
 * idling the main looper and sleeping until config has a value. selected flattens the tree into
 * the keys of its selected items, depth first, so one list describes the whole selection. A third
 * test makes the reply a 500 and waits for uiState to become LoadState.Error.
 */
package com.norvorio.programenginesdk.builder

import android.os.Looper
import app.data.mapper.TaskFilter
import app.services.SmartBuilderServiceHolder
import app.workout2.BuilderItem
import app.workout2.SmartBuilderConfig
import com.norvorio.programenginesdk.data.model.remote.TaskWorkoutResponse
import com.norvorio.programenginesdk.data.repository.ApiClient
import com.norvorio.programenginesdk.data.repository.SmartBuilderRepository
import com.norvorio.programenginesdk.data.repository.SmartBuilderServiceImpl
import flows.MultiFlowHolder
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.headersOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sdk.ConfigHolder
import sdk.SdkInitParams

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WorkoutCustomizerViewModelTest {
    /**
     * Builds a JSON array with one program per ident. Each program offers the same three equipment
     * options, and the server marks only value 2 as selected.
     */
    private fun programs(vararg idents: String) = idents.joinToString(",", "[", "]") {
        """{"name":"$it","program_ident":"$it","stream_id":5,"workout_activity_id":1,"healthkit_name":"h","equipment_options":[
           {"is_selected":false,"label":"Bar","value":1},{"is_selected":true,"label":"Bench","value":2},{"is_selected":false,"label":"Mat","value":3}]}"""
    }
    /**
     * Strength has two focuses: arms with a1, and legs with l1 and l2. Flexibility has one focus
     * and cardio one entry with no bodypart focus. Duration is preselected at 1800 seconds, and
     * intensity is labelled "same" with no options.
     */
    private val body = """{"workout_type":{
        "strength":[{"bodypart_focus":"arms","name":"Arms","program_options":${programs("a1")}},
                    {"bodypart_focus":"legs","name":"Legs","program_options":${programs("l1", "l2")}}],
        "flexibility":[{"bodypart_focus":"back","name":"Back","program_options":${programs("b1")}}],
        "cardio":[{"name":"Bike","selected_equipment":"bike","program_options":${programs("c1")}}]},
        "duration":{"key":"duration","label":"Duration","selected":1800},
        "intensity":{"key":"intensity","label":"same","options":[]},"positions":[]}"""

    /**
     * Returns the first non-null config. After 500 rounds of idling plus at least 10 ms of sleep,
     * it gives up with an AssertionError.
     */
    private fun load(settings: TaskWorkoutResponse.WorkoutSettings?): SmartBuilderConfig {
        val engine = MockEngine { respond(body, HttpStatusCode.OK, headersOf(HttpHeaders.ContentType, "application/json")) }
        val holder = ConfigHolder().apply { current = SdkInitParams(getJwt = { "jwt" }, timezone = "UTC") }
        val service = SmartBuilderServiceImpl(ApiClient(engine, holder, MultiFlowHolder(holder)))
        val viewModel = WorkoutCustomizerViewModel(SmartBuilderRepository(SmartBuilderServiceHolder(service), TaskFilter()))
        viewModel.loadBuilderConfig(settings)
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            // The non-local return leaves load as soon as the config is present.
            viewModel.config.value?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("config never loaded")
    }

    /** The keys of the selected items, depth first. */
    private fun selected(items: List<BuilderItem>?): List<String?> =
        items.orEmpty().flatMap { (if (it.isSelected) listOf(it.key) else emptyList()) + selected(it.optionList) }

    @Test
    fun `without settings every branch gets its first option beside the server's choices`() {
        val config = load(null)
        // Traced: strength, arms and a1 are selected, and a1 has equipment 1 (its first option)
        // and 2 (the server's choice). Legs is not selected, but l1 is, and both l1 and l2 carry 1
        // and 2. Back and b1 carry 1 and 2. Bike and c1 contribute no equipment keys.
        assertEquals(
            listOf("strength", "arms", "a1", "1", "2", "l1", "1", "2", "1", "2", "back", "b1", "1", "2", "bike", "c1"),
            selected(config.builderItems)
        )
    }

    @Test
    fun `settings select their path and override duration and intensity`() {
        val config = load(
            TaskWorkoutResponse.WorkoutSettings(
                workoutType = "strength", bodypartFocus = "legs", programIdent = "l2", equipment = "1|3",
                durationSeconds = 2700, intensityMod = "harder"
            )
        )
        // A selected item without a key comes first. The path strength, legs, l2 follows, and
        // "1|3" gives l2 equipment 1 and 3 in place of the server's 2. Arms is no longer selected,
        // and b1 keeps only 1.
        assertEquals(listOf(null, "strength", "legs", "l2", "1", "3", "back", "b1", "1", "bike", "c1"), selected(config.builderItems))
        // durationSeconds 2700 replaces the body's 1800, and intensityMod replaces the label
        // "same".
        assertEquals(2700 to "harder", config.duration.selected to config.intensity.label)
    }

    @Test
    fun `a failed builder request shows as a load error`() {
        // Every request fails with status 500 and a plain-text body.
        val engine = MockEngine { respond("down", HttpStatusCode.InternalServerError) }
        val holder = ConfigHolder().apply { current = SdkInitParams(getJwt = { "jwt" }, timezone = "UTC") }
        val service = SmartBuilderServiceImpl(ApiClient(engine, holder, MultiFlowHolder(holder)))
        val viewModel = WorkoutCustomizerViewModel(SmartBuilderRepository(SmartBuilderServiceHolder(service), TaskFilter()))
        // Called with no argument, so the parameter's default is used.
        viewModel.loadBuilderConfig()
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            // Returning ends the test as passed. If the loop runs out, the AssertionError below
            // reports the last state.
            if (viewModel.uiState.value is LoadState.Error) return
            Thread.sleep(10)
        }
        throw AssertionError("state stayed ${viewModel.uiState.value}")
    }
}

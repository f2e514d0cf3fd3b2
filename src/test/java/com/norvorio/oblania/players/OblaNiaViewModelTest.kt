/*
 * Drives OblaNiaViewModel through the real PlayerSdkAdapter, CoreSDK and ApiClient. The HTTP
 * client runs on a fake engine that logs each request's action name and workout block id and
 * answers every request with one workout JSON. That reply is rebuilt per request from the logs, so
 * the workout the view model reads back follows what it has sent. awaitState pumps the Robolectric
 * main looper and polls the UI state, since results arrive asynchronously.
 */
package com.norvorio.oblania.players

import android.os.Looper
import com.norvorio.coresdk.CoreSDK
import com.norvorio.coresdk.data.repository.ApiClient
import core.Sdk
import io.ktor.client.engine.HttpClientEngineBase
import io.ktor.client.engine.HttpClientEngineConfig
import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.engine.callContext
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.request.HttpRequestData
import io.ktor.client.request.HttpResponseData
import io.ktor.http.HttpProtocolVersion
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.TextContent
import io.ktor.http.headersOf
import io.ktor.util.InternalAPI
import io.ktor.util.date.GMTDate
import io.ktor.utils.io.ByteReadChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import playeradapter.PlayerSdkAdapter
import sdk.SdkInitParams
import workoutprogress.Progress

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OblaNiaViewModelTest {
    /**
     * The "action" value of each request body, in order.
     */
    private val actions = mutableListOf<String>()
    /**
     * The workout_block_id of each request, or null when the body has none; indices line up with
     * actions.
     */
    private val blocks = mutableListOf<String?>()
    /**
     * When true, the reply gains a stream object whose is_auto_advance is true.
     */
    private var autoAdvance = false
    /**
     * When set, set "a" gets a seconds value in the reply.
     */
    private var aSeconds: Int? = null
    /**
     * The stream text ends in a comma so it can be spliced in front of class_name; it is empty
     * when auto-advance is off.
     */
    private val stream get() = if (!autoAdvance) "" else """"stream":{"class_name":"st","id":1,"name":"","seo_name":"","url_name":"",
        "poster":"","thumbnail":"","is_premium":false,"publisher":null,"is_equipment_required":false,"equipment_required":[],"applied_intensity":0,
        "tags":[],"is_static":false,"is_list":false,"is_audio_available":false,"is_auto_advance":true,"is_single_movement":false,
        "is_daily_challenge":false,"hk_workout_activity":"","sets":[],"permissions":[]},"""
    /** Set "b" is logged once the server has seen an UpdateSet, set "a" once an UpdateSet named it. */
    private fun workoutJson() = """{$stream"class_name":"w","id":7,"company_task_id":3,"name":"Legs","equipment":"","is_audio_direction":false,
        "is_audio_motivation":false,"is_audio_form":false,"is_audio_pacing":false,"applied_mets":6,"uuid":"","url":"","reason":"",
        "is_started":true,"is_completed":false,"completed_seconds":1800,"calories_burned":0,"notes":"","total_miles":0,"total_increases":0,
        "total_decreases":0,"total_skips":0,"total_replaces":0,"total_reps":0,"total_sets":2,"workout_feedback":"","intensity_feedback":"",
        "workout_type":"strength","bodypart_focus":"","interval_type":"","coach_name":"","playlist":[],"products":[],"source":"",
        "source_app":"","is_using_resistance":false,"is_using_media_mode":false,"is_synced_healthkit":false,"is_synced_googlefit":false,
        "viewing_description":"","is_auto_advance":false,"is_audio_available":false,"hk_workout_activity":"",
        "sections":[{"class_name":"s","id":"s1","name":"Warm up","exercises":[{"class_name":"e","id":"e1","name":"Squat","sets":[
        {"class_name":"set","id":"a","subtitle":""${aSeconds?.let { ""","seconds":$it""" } ?: ""}${if ("a" in blocks) ""","completed_int":1""" else ""}},
        {"class_name":"set","id":"b","subtitle":""${if ("UpdateSet" in actions) ""","completed_int":1""" else ""}}]}]}]}"""

    private inner class FakeEngine : HttpClientEngineBase("fake") {
        override val config = HttpClientEngineConfig()
        override val supportedCapabilities = setOf(HttpTimeout)

        @InternalAPI
        override suspend fun execute(data: HttpRequestData): HttpResponseData {
            // Every request body must be TextContent with an action field, or the cast or !!
            // throws inside the engine.
            actions += Regex("\"action\":\"(\\w+)\"").find((data.body as TextContent).text)!!.groupValues[1]
            // ?. records null for requests without a block id, keeping blocks aligned with
            // actions.
            blocks += Regex("\"workout_block_id\":\"(\\w+)\"").find((data.body as TextContent).text)?.groupValues?.get(1)
            // workoutJson runs after this request was logged, so the reply already reflects it.
            return HttpResponseData(HttpStatusCode.OK, GMTDate(), headersOf("Content-Type", "application/json"),
                HttpProtocolVersion.HTTP_1_1, ByteReadChannel(workoutJson()), callContext())
        }
    }

    private val factory = object : HttpClientEngineFactory<HttpClientEngineConfig> {
        override fun create(block: HttpClientEngineConfig.() -> Unit) = FakeEngine()
    }

    /**
     * Up to 500 rounds of 10 ms, about five seconds; each round first runs pending main-looper
     * tasks, then checks the state.
     */
    private fun awaitState(vm: OblaNiaViewModel, done: (OblaNiaState) -> Boolean): OblaNiaState {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done(vm.uiState.value)) return vm.uiState.value
            Thread.sleep(10)
        }
        throw AssertionError("state stayed ${vm.uiState.value}")
    }

    @Test
    fun startLogFinishRunsThroughTheSdkAndEndsWithTheSession() {
        val sdk = Sdk(SdkInitParams(getJwt = { "jwt" }, language = "en-US", timezone = "UTC"))
        val vm = OblaNiaViewModel(PlayerSdkAdapter(CoreSDK(app.sdk.Sdk(), ApiClient(factory, sdk))))

        vm.startWorkout(7)
        // The state must be PriveVioState for the cast to succeed.
        val started = awaitState(vm) { it is OblaNiaState.LoadedState.PriveVioState } as OblaNiaState.LoadedState.PriveVioState
        assertEquals("a", started.activeBlock)
        assertEquals(1, started.focusedSetPosition)
        assertEquals(listOf("Warm up"), started.exercisesBySection.keys.toList())

        // Logging set "b" sends an UpdateSet; the next reply marks "b" completed, so progress
        // becomes 1 of total_sets 2.
        vm.onEvent(app.theme4.SetResult(7, "b", 10, 1, null, null, null, null, null, null, null))
        awaitState(vm) { vm.progress.value == Progress(1, 2) }

        // taskId 3 is expected to come from company_task_id and durationSeconds from
        // completed_seconds 1800.
        vm.finishWorkout(7)
        val stopped = awaitState(vm) { it is OblaNiaState.WorkoutStoppedSuccessState } as OblaNiaState.WorkoutStoppedSuccessState
        assertEquals(3L, stopped.taskId)
        assertEquals(1800, stopped.sessionData.durationSeconds)
        assertEquals(listOf("StartSmartWorkout", "UpdateSet", "FinishSmartWorkout"), actions)
    }

    @Test
    fun autoAdvanceGoesOnWhenTheNextOpenSetIsTheFirstOne() {
        autoAdvance = true
        val sdk = Sdk(SdkInitParams(getJwt = { "jwt" }, language = "en-US", timezone = "UTC"))
        val vm = OblaNiaViewModel(PlayerSdkAdapter(CoreSDK(app.sdk.Sdk(), ApiClient(factory, sdk))))

        vm.startWorkout(7)
        awaitState(vm) { it is OblaNiaState.LoadedState.PriveVioState }
        // Executing "b" logs it; the reply then shows "b" done and "a" open. Since "a" is the
        // first set, auto-advance goes on, logs "a", and finishes the workout.
        vm.executeBlockAction(7, "b")

        awaitState(vm) { it is OblaNiaState.WorkoutStoppedSuccessState }
        assertEquals(listOf("StartSmartWorkout", "UpdateSet", "UpdateSet", "FinishSmartWorkout"), actions)
        // Start and finish carry no block id; the two UpdateSets name "b" then "a".
        assertEquals(listOf(null, "b", "a", null), blocks)
    }

    @Test
    fun aSecondExecuteStopsTheRunningTimerWithoutLoggingTheSet() {
        // With 30 seconds on set "a", executing it is expected to start a timer rather than log
        // the set at once.
        aSeconds = 30
        val sdk = Sdk(SdkInitParams(getJwt = { "jwt" }, language = "en-US", timezone = "UTC"))
        val vm = OblaNiaViewModel(PlayerSdkAdapter(CoreSDK(app.sdk.Sdk(), ApiClient(factory, sdk))))

        vm.startWorkout(7)
        awaitState(vm) { it is OblaNiaState.LoadedState.PriveVioState }
        vm.executeBlockAction(7, "a")
        // Runs the first call's main-thread work before the second call arrives.
        shadowOf(Looper.getMainLooper()).idle()
        vm.executeBlockAction(7, "a")
        // About two seconds of looper time, so any UpdateSet the timer might still send would be
        // recorded before the check.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        // Only the start request went out; the stopped timer logged nothing.
        assertEquals(listOf("StartSmartWorkout"), actions)
    }

}

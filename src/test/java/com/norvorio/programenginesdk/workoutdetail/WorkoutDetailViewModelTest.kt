/*
 * Tests the workout-detail view model and its start and delete actions against a mock API. The
 * engine logs each request's method and path. It answers the workouts path with a smart workout, a
 * DELETE with an empty object, and anything else with the task JSON. The tests load task 7, then
 * invoke StartWorkoutAction or DeleteWorkoutAction and wait until they report completion.
 */
package com.norvorio.programenginesdk.workoutdetail

import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import app.data.mapper.ListItemMapper
import app.data.mapper.ProgramMapper
import app.data.mapper.TaskFullResponseMapper
import app.data.mapper.WorkoutMapper
import app.data.mapper.WorkoutTaskMapper
import app.pillar.PillarMapper
import com.norvorio.programenginesdk.data.model.remote.BodyPart
import com.norvorio.programenginesdk.data.model.remote.Equipment
import com.norvorio.programenginesdk.data.repository.ApiClient
import com.norvorio.programenginesdk.data.repository.TaskRemoteDataSource
import com.norvorio.programenginesdk.data.repository.TaskRepository
import com.norvorio.programenginesdk.data.repository.TaskServiceImpl
import flows.MultiFlowHolder
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.http.HttpHeaders
import io.ktor.http.headersOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sdk.ConfigHolder
import sdk.SdkInitParams
import com.quanebex.userapp.testing.awaitMain

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WorkoutDetailViewModelTest {
    private val pillar = """{"id":1,"name":"Move","primary_color":"p","text_color":"t","dot_color":"d",
        "card_background_color":"cb","card_primary_text_color":"cp","card_secondary_text_color":"cs",
        "card_label_background_color":"clb","card_label_text_color":"clt","details_header_background_color":"dhb",
        "details_label_background_color":"dlb","details_label_text_color":"dlt","is_showing_label":true}"""
    /**
     * Expands to explicit `"field":null,` entries, so is_completed and is_started are null in the
     * task JSON.
     */
    private val nulls = ("class_name coach_avatar coach_name creator_avatar description duration intensity is_completed location " +
        "task_date task_int task_week is_started").split(" ").joinToString("") { "\"$it\":null," }
    /**
     * The action id 3 becomes the training workout id, and the pending CTA text becomes the button
     * label. The creator name is expected as the workout publisher.
     */
    private val task = """{"id":7,"name":"Leg day","creator_name":"Coach Kim","poster_url":"p.png",$nulls"pillar":$pillar,
        "action":{"ident":"workout_af","workout_af":{"action_id":3,"cta_pending_text":"Start","cta_complete_text":"Again",
        "build_token":"token-1"}}}"""
    private val requests = mutableListOf<String>()

    private fun viewModel(): WorkoutDetailViewModel {
        val engine = MockEngine { request ->
            requests += "${request.method.value} ${request.url.encodedPath}"
            // The workouts path answers with id 42, which the start action must hand on as the
            // smart workout id.
            val body = when (request.url.encodedPath) {
                "/api/workouts/" -> """{"id":42,"name":"Smart legs","sections":null,"equipment_list":null}"""
                else -> if (request.method.value == "DELETE") "{}" else task
            }
            respond(body, headers = headersOf(HttpHeaders.ContentType, "application/json"))
        }
        val holder = ConfigHolder().apply { current = SdkInitParams(getJwt = { "jwt" }, timezone = "UTC") }
        // Equipment and body parts map to their names only.
        val equipment = ListItemMapper<Equipment, String> { it.name }
        val bodyParts = ListItemMapper<BodyPart, String> { it.name }
        return WorkoutDetailViewModel(
            TaskRepository(TaskRemoteDataSource(TaskServiceImpl(ApiClient(engine, holder, MultiFlowHolder(holder)))),
                TaskFullResponseMapper(PillarMapper()),
                WorkoutTaskMapper(PillarMapper(), equipment, bodyParts, ListItemMapper(WorkoutMapper(PillarMapper(), equipment, bodyParts))),
                ProgramMapper(equipment))
        )
    }

    /**
     * Passes awaitMain the wait condition together with the requests made so far.
     */
    private fun await(done: () -> Boolean) = awaitMain({ "requested $requests" }, done)

    @Test
    fun `the start button starts a smart workout by its build token and hands its id to the app`() {
        val viewModel = viewModel().apply { loadWorkout(7); await { loadingState.value == false && mutableWorkout.value != null } }
        val workout = viewModel.mutableWorkout.value!!
        // The task's id, name, pending CTA text and action id are expected on the mapped workout.
        assertEquals(listOf("Leg day", "Start", 7, 3), listOf(workout.title, workout.buttonText, workout.taskId, workout.trainingWorkoutId))

        val started = mutableListOf<Any?>()
        val reload = mutableStateOf(false)
        // The callback records the ids, the title and the publisher it receives. The reload state
        // is the completion signal the test waits on.
        StartWorkoutAction(CoroutineScope(Dispatchers.Main), viewModel, 7, workout,
            { taskId, trainingId, smartId, title, event, _ -> started.addAll(listOf(taskId, trainingId, smartId, title, event.properties.workoutPublisher)) },
            reload, mutableStateOf(workout)).invoke()
        await { reload.value }

        // The smart workout id 42 comes from the response to the POST on the workouts path, so the
        // action must have created the workout before calling back.
        assertEquals(listOf(7, 3, 42, "Leg day", "Coach Kim"), started)
        assertEquals("POST /api/workouts/", requests.last())
    }

    @Test
    fun `deleting the workout deletes its task`() {
        // Only mutableWorkout is awaited, because the delete action needs a loaded workout.
        val viewModel = viewModel().apply { loadWorkout(7); await { mutableWorkout.value != null } }

        DeleteWorkoutAction(viewModel).invoke()
        await { viewModel.deleted.value == true }

        // Deleting the workout sends a DELETE for the task with the loaded id.
        assertEquals("DELETE /pe/tasks/7", requests.last())
    }
}

/*
 * Tests the task-article view model's analytics events and error reporting. The mock engine
 * records each body posted to the error-log path and serves the task JSON with a chosen status on
 * every other path. Analytics first-events and the error logger's events are collected on
 * unconfined dispatchers into one list. The view model gets its analytics, error logger and
 * error-log repository assigned after construction, before any load starts.
 */
package com.norvorio.programenginesdk.taskarticle

import android.os.Looper
import app.data.mapper.ListMapper
import app.data.mapper.ProgramMapper
import app.data.mapper.TaskFullResponseMapper
import app.data.mapper.WorkoutTaskMapper
import app.pillar.PillarMapper
import app.services.ErrorLogServiceHolder
import app.workout2.SdkError
import com.norvorio.programenginesdk.data.model.local.TrackingEvent
import com.norvorio.programenginesdk.data.repository.ApiClient
import com.norvorio.programenginesdk.data.repository.ErrorLogRepository
import com.norvorio.programenginesdk.data.repository.ErrorLogServiceImpl
import com.norvorio.programenginesdk.data.repository.TaskRemoteDataSource
import com.norvorio.programenginesdk.data.repository.TaskRepository
import com.norvorio.programenginesdk.data.repository.TaskServiceImpl
import flows.FlowPair
import flows.MultiFlowHolder
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.TextContent
import io.ktor.http.headersOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sdk.ConfigHolder
import sdk.ConfigMode
import sdk.SdkInitParams
import com.quanebex.userapp.testing.awaitMain

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TaskArticleViewModelTest {
    private val pillar = """{"id":1,"name":"Learn","primary_color":"p","text_color":"t","dot_color":"d",
        "card_background_color":"cb","card_primary_text_color":"cp","card_secondary_text_color":"cs",
        "card_label_background_color":"clb","card_label_text_color":"clt","details_header_background_color":"dhb",
        "details_label_background_color":"dlb","details_label_text_color":"dlt","is_showing_label":true}"""
    /**
     * Expands to explicit `"field":null,` entries ahead of the pillar field in the task JSON.
     */
    private val nulls = ("description poster_url video_url creator_avatar creator_name coach_avatar coach_name task_week task_date " +
        "task_int completed_int created_int updated_int is_today is_past is_future duration intensity location start_str order_text " +
        "equipment program_name content_type appointment").split(" ").joinToString("") { "\"$it\":null," }
    /**
     * The assignment and program ids, 7 and 2, reappear in the expected TaskOpened properties.
     */
    private val task = """{"id":3,"name":"Read","is_completed":false,"assignment_id":7,"program_id":2,$nulls"pillar":$pillar,
        "action":{"ident":"no_cta","no_cta":null}}"""
    private val posted = mutableListOf<String>()
    private val tracked = mutableListOf<Any>()

    private fun viewModel(brand: ConfigMode, taskStatus: HttpStatusCode = HttpStatusCode.OK): TaskArticleViewModel {
        // The error-log path always answers 200 with an empty body, so only the task request is
        // affected by taskStatus.
        val engine = MockEngine { request ->
            if (request.url.encodedPath == "/pe/logs") posted += (request.body as TextContent).text
            respond(if (request.url.encodedPath == "/pe/logs") "" else task,
                if (request.url.encodedPath == "/pe/logs") HttpStatusCode.OK else taskStatus,
                headersOf(HttpHeaders.ContentType, "application/json"))
        }
        val holder = ConfigHolder().apply { current = SdkInitParams(getJwt = { "jwt" }, timezone = "UTC", brand = brand) }
        val analytics = MultiFlowHolder(holder)
        val client = ApiClient(engine, holder, analytics)
        // Workout and program lists are mapped to empty lists, since the article task has no
        // workout data.
        val workoutMapper = WorkoutTaskMapper(PillarMapper(), ListMapper { emptyList() }, ListMapper { emptyList() }, ListMapper { emptyList() })
        val repository = TaskRepository(TaskRemoteDataSource(TaskServiceImpl(client)),
            TaskFullResponseMapper(PillarMapper()), workoutMapper, ProgramMapper(ListMapper { emptyList() }))
        val errorLogger = FlowPair()
        // Unconfined collectors run on emission with no dispatch, so tracked is filled in emission
        // order with no looper step. They start before the view model exists, so no event is
        // missed.
        CoroutineScope(Dispatchers.Unconfined).launch { analytics.firstEvents.collect { tracked += it } }
        CoroutineScope(Dispatchers.Unconfined).launch { errorLogger.events.collect { tracked += it } }
        // The three properties are set in also, after construction, so they are in place before
        // loadTask is called.
        return TaskArticleViewModel(repository, holder).also {
            it.analytics = analytics
            it.errorLogger = errorLogger
            it.errorLogRepository = ErrorLogRepository(ErrorLogServiceHolder(ErrorLogServiceImpl(client)))
        }
    }

    /**
     * Passes awaitMain the wait condition together with a description of the events tracked so
     * far.
     */
    private fun await(done: () -> Boolean) = awaitMain({ "tracked $tracked" }, done)

    @Test
    fun `opening a task sends only the events of the configured brand`() {
        // With the remote brand, opening a task must emit exactly one event, a TaskOpened.
        viewModel(ConfigMode.Remote.INSTANCE).apply { loadTask(3); await { loadingState.value == false && task.value != null } }
        val opened = tracked.single() as TrackingEvent.TaskOpened
        // The expected properties are the task name, assignment id 7, an empty string, program id
        // 2, and two false flags.
        assertEquals(TrackingEvent.TaskOpened.Properties("Read", 7, "", 2, false, false), opened.properties)

        // The list is shared across view models, so it is cleared before the second one starts.
        tracked.clear()
        viewModel(ConfigMode.Default.INSTANCE).apply { loadTask(3); await { loadingState.value == false && task.value != null } }
        // With the default brand the single event is a PlanTaskOpened instead, and its pillar is
        // the pillar name "Learn" in upper case.
        assertEquals("LEARN", (tracked.single() as TrackingEvent.PlanTaskOpened).properties.taskPillar)
    }

    @Test
    fun `a failed load is posted to the error log and handed to the error logger`() {
        // A 404 on the task request drives the failure path.
        val viewModel = viewModel(ConfigMode.Remote.INSTANCE, HttpStatusCode.NotFound)
        viewModel.loadTask(3)
        // Waits for the SdkError from the error logger, since the load fails without a task ever
        // arriving.
        await { tracked.isNotEmpty() }

        val error = tracked.single() as SdkError
        // The SdkError carries the same message as errorState and names the view model as its
        // context.
        assertEquals(viewModel.errorState.value?.message.orEmpty() to "TaskArticleViewModel", error.message to error.context)
        // Exactly one body reaches the error-log endpoint.
        assertEquals(1, posted.size)
    }
}

package com.norvorio.programenginesdk.taskarticle

import android.os.Looper
import app.data.mapper.ListMapper
import app.data.mapper.ProgramMapper
import app.data.mapper.TaskFullResponseMapper
import app.data.mapper.WorkoutTaskMapper
import app.pillar.PillarMapper
import com.norvorio.programenginesdk.data.model.local.TrackingEvent
import com.norvorio.programenginesdk.data.repository.ApiClient
import com.norvorio.programenginesdk.data.repository.TaskRemoteDataSource
import com.norvorio.programenginesdk.data.repository.TaskRepository
import com.norvorio.programenginesdk.data.repository.TaskServiceImpl
import flows.MultiFlowHolder
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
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

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TaskArticleViewModelTest {
    private val pillar = """{"id":1,"name":"Learn","primary_color":"p","text_color":"t","dot_color":"d",
        "card_background_color":"cb","card_primary_text_color":"cp","card_secondary_text_color":"cs",
        "card_label_background_color":"clb","card_label_text_color":"clt","details_header_background_color":"dhb",
        "details_label_background_color":"dlb","details_label_text_color":"dlt","is_showing_label":true}"""
    private val nulls = ("description poster_url video_url creator_avatar creator_name coach_avatar coach_name task_week task_date " +
        "task_int completed_int created_int updated_int is_today is_past is_future duration intensity location start_str order_text " +
        "equipment program_name content_type appointment").split(" ").joinToString("") { "\"$it\":null," }

    private fun tracked(brand: ConfigMode): List<Any> {
        val engine = MockEngine {
            respond("""{"id":3,"name":"Read","is_completed":false,"assignment_id":7,"program_id":2,$nulls"pillar":$pillar,
                "action":{"ident":"no_cta","no_cta":null}}""",
                HttpStatusCode.OK, headersOf(HttpHeaders.ContentType, "application/json"))
        }
        val holder = ConfigHolder().apply { current = SdkInitParams(getJwt = { "jwt" }, timezone = "UTC", brand = brand) }
        val analytics = MultiFlowHolder(holder)
        val workoutMapper = WorkoutTaskMapper(PillarMapper(), ListMapper { emptyList() }, ListMapper { emptyList() }, ListMapper { emptyList() })
        val repository = TaskRepository(TaskRemoteDataSource(TaskServiceImpl(ApiClient(engine, holder, analytics))),
            TaskFullResponseMapper(PillarMapper()), workoutMapper, ProgramMapper(ListMapper { emptyList() }))
        val viewModel = TaskArticleViewModel(repository, holder).also { it.analytics = analytics }
        val events = mutableListOf<Any>()
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { analytics.firstEvents.collect { events += it } }

        viewModel.loadTask(3)
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel.loadingState.value == false && viewModel.task.value != null) return events.also { collector.cancel() }
            Thread.sleep(10)
        }
        throw AssertionError("task never loaded: ${viewModel.errorState.value}")
    }

    @Test
    fun `opening a task sends only the events of the configured brand`() {
        val opened = tracked(ConfigMode.Remote.INSTANCE).single() as TrackingEvent.TaskOpened
        assertEquals(TrackingEvent.TaskOpened.Properties("Read", 7, "", 2, false, false), opened.properties)

        val planOpened = tracked(ConfigMode.Default.INSTANCE).single() as TrackingEvent.PlanTaskOpened
        assertEquals("LEARN", planOpened.properties.taskPillar)
    }
}

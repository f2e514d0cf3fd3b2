/*
 * Tests the full-plan view model's week schedule: the first load, the selected day, the
 * smart-workout card, and switching between weeks. JSON builders assemble plan responses from
 * pillar, task and day fragments. The mock engine picks a response by the start_date query
 * parameter and logs every parameter it sees in requested. Tests start a load and then wait on the
 * main looper until the view model's state flows settle.
 */
package com.norvorio.programenginesdk.fullplan

import android.os.Looper
import app.data.mapper.DayMapper
import app.data.mapper.ListItemMapper
import app.data.mapper.Mapper
import app.data.mapper.TaskBasicResponseMapper
import app.data.mapper.TaskDetailMapper
import app.pillar.PillarMapper
import com.norvorio.programenginesdk.data.model.remote.PlanResponse
import com.norvorio.programenginesdk.data.model.remote.TaskBasicResponse
import com.norvorio.programenginesdk.data.repository.ApiClient
import com.norvorio.programenginesdk.data.repository.PlanRemoteDataSource
import com.norvorio.programenginesdk.data.repository.PlanRepository
import com.norvorio.programenginesdk.data.repository.PlanServiceImpl
import flows.MultiFlowHolder
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.http.HttpHeaders
import io.ktor.http.headersOf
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
class FullPlanViewModelTest {
    /**
     * The colour values are short placeholder strings, since the tests never compare colours.
     */
    private val pillar = """{"id":1,"name":"Move","primary_color":"p","text_color":"t","dot_color":"d",
        "card_background_color":"cb","card_primary_text_color":"cp","card_secondary_text_color":"cs",
        "card_label_background_color":"clb","card_label_text_color":"clt","details_header_background_color":"dhb",
        "details_label_background_color":"dlb","details_label_text_color":"dlt","is_showing_label":true}"""
    /**
     * Expands to a run of `"field":null,` entries, so every nullable task field is present as an
     * explicit null. The trailing comma lets the pillar field follow directly.
     */
    private val nulls = ("class_name description poster_url video_url creator_avatar creator_name coach_avatar coach_name assignment_id " +
        "task_week task_date task_int completed_int is_completed created_int updated_int is_today is_past is_future duration intensity " +
        "location order_text equipment content_type appointment").split(" ").joinToString("") { "\"$it\":null," }
    private fun task(id: Int) = """{"id":$id,"name":"Task $id",$nulls"pillar":$pillar,"action":{"ident":"workout_af"}}"""
    /**
     * short is taken from the last two characters of the ident. A day lists the tasks whose ids
     * are passed in.
     */
    private fun day(ident: String, today: Boolean, vararg tasks: Int) = """{"ident":"$ident","is_future":null,"is_past":null,
        "is_today":$today,"pillars":[],"short":"${ident.takeLast(2)}","tasks":[${tasks.joinToString { task(it) }}],"weekday":"W","weekday_full":"Weekday"}"""
    /**
     * A null next or previous week ident is written as a bare JSON null, and a non-null one as a
     * quoted string. week_tasks always holds task 5.
     */
    private fun plan(start: String, days: String, next: String, prev: String, nextId: String?, prevId: String?) = """{"class_name":null,
        "created_int":null,"equipment":null,"id":1,"name":null,"plan_fitness_goals":null,"plan_pains":null,"plan_pains_custom":null,
        "plan_workout_locations":null,"primary_goal":null,"summary":null,"updated_int":null,"brand_ident":null,"plan_program_ids":null,
        "week_task_ids":null,"schedule":{"days":[$days],"next_week":[$next],"next_week_ident":${nextId?.let { "\"$it\"" }},
        "prev_week":[$prev],"prev_week_ident":${prevId?.let { "\"$it\"" }},"start_date":"$start","stop_date":null,"timezone":null,
        "week_tasks":[${task(5)}],"week_title":null}}"""

    /**
     * The second day of this week is today and holds task 5.
     */
    private val thisWeek = day("2026-12-14", false) + "," + day("2026-12-15", true, 5)
    private val nextWeek = day("2026-12-21", false, 6)
    /**
     * One entry per request. It is null when the request carries no start_date, as on the first
     * load.
     */
    private val requested = mutableListOf<String?>()

    private fun viewModel(): FullPlanViewModel {
        // A request for next week's start gets that week with this week as prev_week and no next
        // week. Any other request, including one without a start date, gets this week with next
        // week cached as next_week.
        val engine = MockEngine { request ->
            val start = request.url.parameters["start_date"]
            requested += start
            val body = if (start == "2026-12-21") plan("2026-12-21", nextWeek, "", thisWeek, null, "2026-12-14")
                else plan("2026-12-14", thisWeek, nextWeek, "", "2026-12-21", "2026-12-07")
            respond(body, headers = headersOf(HttpHeaders.ContentType, "application/json"))
        }
        // Smart workouts are enabled, which is what adds the smart-workout card in the first test.
        val holder = ConfigHolder().apply { current = SdkInitParams(getJwt = { "jwt" }, timezone = "UTC", disableSmartWorkouts = false) }
        val tasks = ListItemMapper(TaskBasicResponseMapper(PillarMapper()))
        // The identity Mapper hands the parsed PlanResponse through unchanged, so only the view
        // model's own mapping shapes the result.
        return FullPlanViewModel(holder, TaskDetailMapper(ListItemMapper(DayMapper(tasks)), tasks), tasks,
            PlanRepository(PlanRemoteDataSource(PlanServiceImpl(ApiClient(engine, holder, MultiFlowHolder(holder)))), Mapper<PlanResponse, PlanResponse> { it }))
    }

    /**
     * Passes awaitMain the wait condition together with a description of the requests made so far.
     */
    private fun await(done: () -> Boolean) = awaitMain({ "requested $requested" }, done)

    @Test
    fun `the first load shows this week with today selected and offers a smart workout`() {
        // Waits for both the loading flag to clear and the items to arrive, because the two are
        // not set at the same time.
        val viewModel = viewModel().apply { loadSchedule(); await { loadingState.value == false && itemsState.value != null } }

        assertEquals(listOf("2026-12-14", "2026-12-15"), viewModel.weekDaysState.value?.map { it.ident })
        assertEquals("2026-12-15", viewModel.selectedIdState.value)
        // Only task 5 belongs to today, so it is the only workout of the selected day.
        assertEquals(listOf(5), viewModel.dayWorkoutsState.value?.map { it.cardId })
        assertEquals(listOf(5, 0), viewModel.itemsState.value?.map { it.cardId })
        // The smart-workout item is appended after the day's tasks with card id 0, and it carries
        // the AddSmartWorkout action.
        assertEquals(TaskBasicResponse.AddSmartWorkout, viewModel.itemsState.value?.last()?.action)
    }

    @Test
    fun `switching weeks shows the cached days and loads that week`() {
        val viewModel = viewModel().apply { loadSchedule(); await { itemsState.value != null } }

        // The days are asserted right away, before any wait, so they must come from the next_week
        // cached in the first response rather than from a new request.
        viewModel.selectWeek(true)
        assertEquals(listOf("2026-12-21"), viewModel.weekDaysState.value?.map { it.ident })
        // The switch also fetches next week, which is the second request.
        await { requested.size == 2 && viewModel.loadingState.value == false }
        viewModel.selectWeek(false)
        // Going back shows this week at once from the prev_week cached in next week's response,
        // then fetches it again as the third request.
        assertEquals(listOf("2026-12-14", "2026-12-15"), viewModel.weekDaysState.value?.map { it.ident })
        await { requested.size == 3 && viewModel.loadingState.value == false }

        // The first load sends no start date, and each later switch asks for the start date of the
        // week it shows.
        assertEquals(listOf(null, "2026-12-21", "2026-12-14"), requested)
    }
}

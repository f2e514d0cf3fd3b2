/*
 * Tests that the edit-plan repository turns a plan response into a list of cards and brackets
 * every request with loading states. Each test builds its own repository over a Ktor mock engine
 * that answers every request with one fixed status and body. The flow returned by getEditPlan is
 * collected to completion, and the shared editPlanState is read both while the flow runs and after
 * it finishes.
 */
package com.norvorio.programenginesdk.data.repository

import app.data.mapper.CategoryListMapper
import app.services.EditPlanServiceHolder
import app.workout2.CardItem
import flows.MultiFlowHolder
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.headersOf
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import sdk.ConfigHolder
import sdk.SdkInitParams

class EditPlanRepositoryTest {

    /**
     * Builds the full chain from the mock engine through ApiClient, EditPlanServiceImpl and the
     * service holder, so the repository's real HTTP, parsing and mapping paths run. Only the
     * status and body differ between tests.
     */
    private fun repository(status: HttpStatusCode, body: String): EditPlanRepository {
        val engine = MockEngine { respond(body, status, headersOf(HttpHeaders.ContentType, "application/json")) }
        val holder = ConfigHolder().apply { current = SdkInitParams(getJwt = { "jwt" }, timezone = "UTC") }
        val service = EditPlanServiceImpl(ApiClient(engine, holder, MultiFlowHolder(holder)))
        return EditPlanRepository(EditPlanServiceHolder(service), CategoryListMapper())
    }

    @Test
    fun `the edit plan reaches the state as cards in reading order`() = runBlocking {
        val repository = repository(
            HttpStatusCode.OK,
            """{"edit_plan":{"title":"Plan","plan_sections":[{"section_title":null,"plan_items":[
               {"title":"Squat","selected_options":null,"icon_url":"squat.png","edit_text":"3 x 10"}]}]}}"""
        )
        // Captured from inside onEach at the Success emission, so the test proves the state is
        // already set when Success reaches the collector, not only once the flow completes.
        var state: Any? = null
        val emitted = repository.getEditPlan(false)
            .onEach { if (it is Result2.Success) state = repository.editPlanState.value }
            .toList()

        // Emission order is Loading(true), then the outcome, then Loading(false); toList returns
        // only after the flow completes.
        assertEquals(listOf(Result2.Loading(true), Result2.Success(true), Result2.Loading(false)), emitted)
        // The null section_title is expected as an empty TitleCard, and the null selected_options
        // as an empty list on the ItemCard.
        val cards = listOf(CardItem.PlanName("Plan"), CardItem.TitleCard(""), CardItem.ItemCard("Squat", "squat.png", emptyList(), "3 x 10"))
        assertEquals(Result2.Success(cards), state)
        assertEquals(Result2.Success(cards), repository.editPlanState.value)
    }

    @Test
    fun `a failed request is passed on between the loading states`() = runBlocking {
        // A 404 with an empty body must still complete the flow with three emissions.
        val emitted = repository(HttpStatusCode.NotFound, "").getEditPlan(true).toList()

        assertEquals(3, emitted.size)
        // The outcome sits between the two loading states and carries the mapped
        // NotFoundException.
        assertTrue((emitted[1] as Result2.Failure<*>).exception is NotFoundException)
    }
}

package com.norvorio.programenginesdk.data.repository

import app.services.EditPlanService
import data.model.remote2.EditPlanResponse
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter

/**
 * A Ktor-backed implementation of [EditPlanService].
 *
 * Fetches the member's edit plan from the backend.
 *
 * @property httpClient The ktor HttpClient used to make the API calls.
 */
internal class EditPlanServiceImpl(client: ApiClient) : EditPlanService {
    private val httpClient = client.sebHttpClient


    override suspend fun getEditPlan(forceRefresh: Boolean): Result2<EditPlanResponse> {
        return try {
            // The include query is built into the path; forceRefresh only adds refresh=1 next to
            // it.
            val response = httpClient.get("/pe/members/me?include=$EDIT_PLAN_API_QUERY") {
                if (forceRefresh) {
                    parameter("refresh", 1)
                }
            }
            Result2.Success(response.body<EditPlanResponse>())
        } catch (e: Exception) {
            Result2.Failure(e)
        }
    }

    companion object {
        const val EDIT_PLAN_API_QUERY = "edit_plan"
    }
}

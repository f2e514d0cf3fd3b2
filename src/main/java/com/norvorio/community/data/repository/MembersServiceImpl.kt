/*
 * Fetches community member data with the Ktor HttpClient taken from ApiClient and returns it
 * wrapped in Result2. Each call sends one GET, decodes the response body into the remote model and
 * returns Result2.Success. Any Exception thrown while sending or decoding becomes Result2.Failure,
 * so callers check the result instead of catching exceptions.
 */
package com.norvorio.community.data.repository

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import data.model.remote.MemberRemote
import data.model.remote.MembersResponse
import services.MembersService

class MembersServiceImpl(client: ApiClient): MembersService {
    /**
     * This is read once at construction. The request paths below are relative, so they depend on
     * this client's own configuration to reach a host.
     */
    private val httpClient: HttpClient = client.httpClient

    override suspend fun getExpertCoaches(page: Int, perPage: Int): Result2<MembersResponse> {
        return try {
            val response: MembersResponse = httpClient.get("/community/members") {
                parameter("page", page)
                parameter("per_page", perPage)
                // member_type is fixed, so this call only lists expert coaches. The page and
                // perPage values are sent exactly as given, with no range checks.
                parameter("member_type", "expert_coach")
            }.body()
            Result2.Success(response)
        } catch (exception: Exception) {
            Result2.Failure(exception)
        }
    }

    override suspend fun getMe(): Result2<MemberRemote> {
        return try {
            val response: MemberRemote = httpClient.get("/community/members/me").body()
            Result2.Success(response)
        } catch (exception: Exception) {
            Result2.Failure(exception)
        }
    }

    override suspend fun getMember(id: Int): Result2<MemberRemote> {
        return try {
            val response: MemberRemote = httpClient.get("/community/members/$id").body()
            Result2.Success(response)
        } catch (exception: Exception) {
            Result2.Failure(exception)
        }
    }
}

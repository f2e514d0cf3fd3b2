/*
 * Drives CoachingService over a real Retrofit stack whose OkHttp interceptor answers every call
 * itself. The interceptor records each request path and replies with the status held in code and a
 * fixed one-coach body. The recorded paths show when the service went to the network and when
 * CoachCache answered instead. The tests cover caching per member and club, a forced refresh, and
 * a failure that is not cached.
 */
package com.quanebex.userapp.shared.data

import api.ApiCallAdapterFactory
import app.club.CoachCache
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.RetrofitApi
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dispatchers.AppDispatchers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Converter
import retrofit2.converter.moshi.MoshiConverterFactory

class CoachingServiceTest {
    private val paths = mutableListOf<String>()
    /**
     * Mutable so a test can switch the reply to an error status between calls; the body stays the
     * same either way.
     */
    private var code = 200
    private val client = OkHttpClient.Builder().addInterceptor { chain ->
        paths += chain.request().url.encodedPath
        Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("m")
            .body("""{"coach":[{"id":7,"firstName":"Kim","lastName":"Lee"}]}""".toResponseBody("application/json".toMediaType()))
            .build()
    }.build()
    private val api = ApiProvider(
        RetrofitApi.ApiConfig(client, "http://localhost/"),
        ApiCallAdapterFactory(),
        MoshiConverterFactory.create(Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()),
        object : Converter.Factory() {},
    )
    /**
     * JUnit makes a new instance for each test, so every test starts with an empty CoachCache and
     * an empty paths list.
     */
    private val service = CoachingService(api, AppDispatchers(Dispatchers.Unconfined), CoachCache())

    @Test
    fun coachesAreFetchedOncePerMemberAndClubUntilARefreshIsForced() = runBlocking {
        assertEquals(listOf(7L), service.getCoaches("u1", "123", false).getOrThrow()!!.map { it.id })
        service.getCoaches("u1", "123", false)
        // The second identical call added no request, so only the first one reached the network.
        assertEquals(listOf("/mobile/api/me/scheduling/clubs/123/coaches"), paths)
        service.getCoaches("u1", "123", true)
        service.getCoaches("u2", "123", false)
        // The calls go network, cache, forced refresh, then another member for the same club,
        // which makes three requests.
        assertEquals(3, paths.size)
    }

    @Test
    fun aFailedFetchIsAFailureAndIsNotCached() = runBlocking {
        code = 500
        assertTrue(service.getCoaches("u1", "123", false).isFailure)
        code = 200
        assertTrue(service.getCoaches("u1", "123", false).isSuccess)
        // Two requests: the 500 left nothing in the cache, so the next call had to fetch again.
        assertEquals(2, paths.size)
    }
}

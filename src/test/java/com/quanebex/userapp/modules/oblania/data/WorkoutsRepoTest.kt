/*
 * Plain JUnit tests of WorkoutsRepo run with runBlocking. An interceptor records each request's
 * method, path and body, then answers every request with the same 200 HISTORY JSON. The first test
 * checks how a started workout is mapped into the app's types, and that the media URLs are built
 * locally. The second feeds that mapped workout back to inProgress and checks the JSON shape of
 * the PUT body.
 */
package com.quanebex.userapp.modules.oblania.data

import api.ApiCallAdapterFactory
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.RetrofitApi
import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Converter
import retrofit2.converter.moshi.MoshiConverterFactory

class WorkoutsRepoTest {
    /**
     * Each entry is "METHOD path body", appended in request order.
     */
    private val calls = mutableListOf<String>()
    private val client = OkHttpClient.Builder().addInterceptor { chain ->
        val request = chain.request()
        // it::writeTo binds the request body's writeTo, copying it into the Buffer; orEmpty turns
        // a missing body into an empty string.
        val body = request.body?.let { Buffer().also(it::writeTo).readUtf8() }.orEmpty()
        calls += "${request.method} ${request.url.encodedPath} $body"
        Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("m")
            .body(HISTORY.toResponseBody("application/json".toMediaType())).build()
    }.build()
    /**
     * addLast puts the reflective Kotlin factory after Moshi's built-in adapters. The anonymous
     * Converter.Factory overrides nothing, so it returns null for every type and never supplies a
     * converter itself.
     */
    private val repo = WorkoutsRepo(
        ApiProvider(
            RetrofitApi.ApiConfig(client, "http://localhost/"),
            ApiCallAdapterFactory(),
            MoshiConverterFactory.create(Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()),
            object : Converter.Factory() {},
        ),
        Dispatchers.Unconfined,
    )

    @Test
    fun startedWorkoutIsMappedWithoutFetchingMedia() = runBlocking {
        val item = repo.getWorkout(42, 9, "en", "Plan")
        // contentId 42 and history id 7 both come from HISTORY.
        assertEquals(listOf(42, 7), listOf(item.contentId, item.id))
        assertEquals(AiContentType.TRAINING_WORKOUT, item.contentType)
        assertEquals(MeldeTraState.IN_PROGRESS, item.response)
        val segment = item.performedTrainingWorkout!!.segments!!.single()
        assertEquals(AiSegmentType.STRENGTH, segment.segmentType)
        val content = segment.iterations!!.single().content.single()
        // restTarget 30 and timeTarget 45 come from CONTENT; restPerformed is absent there, so its
        // value is null.
        assertEquals(listOf(30, 45, null), listOf(content.restTarget.value, content.timeTarget.value, content.restPerformed.value))
        val exercise = content.exerciseOptions.prescribed
        // CONTENT gives no option type for the exercise, yet it maps to PRESCRIBED.
        assertEquals(AiExerciseOptionType.PRESCRIBED, exercise.optionType)
        // The image URL joins the base URL, exercise id 11 and the Medium size.
        assertEquals("http://localhost/mobile/api/me/workouts/exercises/11/image?imageSize=Medium", exercise.imageUrl)
        // Media URLs come from the requests themselves: only the start call reaches the server.
        assertEquals(1, calls.size)
        // calls[0] doubles as the failure message, so a failing run shows the request actually
        // sent.
        assertTrue(calls[0], calls[0].startsWith("POST /mobile/api/me/workouts/content-history/program-engine/start-workout"))
    }

    @Test
    fun progressIsSentBackInTheResourceShape() = runBlocking {
        val workout = repo.getWorkout(42, 9, "en", "Plan").performedTrainingWorkout
        val result = repo.inProgress(42, workout)
        assertTrue(result is ApiResult.Success<*>)
        val sent = calls.last()
        assertTrue(sent, sent.startsWith("PUT /mobile/api/me/workouts/content-history/program-engine/42/in-progress"))
        // The segment type is written back as "Strength", and restTarget as a bare 30 rather than
        // a wrapped object.
        assertTrue(sent, sent.contains("\"segmentType\":\"Strength\"") && sent.contains("\"restTarget\":30"))
    }

    private companion object {
        /**
         * The exercise sits under the "exercise" key and has no image field.
         */
        const val CONTENT = """{"contentType":"Exercise","exerciseOptions":{"exercise":{"id":11,"name":"Squat","tags":[]}},
            "id":21,"repsTarget":10,"restTarget":30,"timeTarget":45,"resistanceUnits":"Weight"}"""
        /**
         * Both constants are compile-time strings, and HISTORY embeds CONTENT through the
         * template; the response is InProgress with one segment holding one iteration.
         */
        const val HISTORY = """{"contentId":42,"contentType":"TrainingWorkout","id":7,"metrics":{},
            "performedTrainingWorkout":{"categoryId":1,"id":9,"name":"Legs","version":1,"segments":[
            {"id":3,"segmentType":"Strength","sets":2,"iterations":[{"id":4,"position":0,"content":[$CONTENT]}]}]},
            "performedTrainingWorkoutVersion":1,"response":"InProgress","source":"ProgramEngine",
            "startedAt":"2026-12-14T00:00:00Z","userId":5}"""
    }
}

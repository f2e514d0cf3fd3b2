/*
 * Robolectric tests that play a small circuit workout through MeldeTraPlayerPresenter. The
 * presenter is wired to real repositories and services over a plain OkHttp client pointed at
 * localhost, with no interceptor. Analytics is a proxy that records the first argument of each
 * call into events, and PreferencesStore is a proxy that returns null everywhere. The data model
 * has one segment of two rounds, each holding two exercises. A test calls init, idles the looper,
 * then clicks, starts and scrolls. It reads viewState and the model built for saving.
 */
package com.quanebex.userapp.modules.oblania

import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import api.ApiCallAdapterFactory
import app.club.CoachCache
import app.club.PreferencesStore
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.RetrofitApi
import com.quanebex.userapp.modules.oblania.data.AiContent
import com.quanebex.userapp.modules.oblania.data.AiExercise
import com.quanebex.userapp.modules.oblania.data.AiExerciseOptionType
import com.quanebex.userapp.modules.oblania.data.AiExerciseOptions
import com.quanebex.userapp.modules.oblania.data.AiIteration
import com.quanebex.userapp.modules.oblania.data.AiSegment
import com.quanebex.userapp.modules.oblania.data.AiSegmentType
import com.quanebex.userapp.modules.oblania.data.AiTrainingWorkout
import com.quanebex.userapp.modules.oblania.data.ExerciseInt
import com.quanebex.userapp.modules.oblania.data.ResistanceUnits
import com.quanebex.userapp.modules.oblania.data.WorkoutsRepo
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.data.CoachingService
import com.quanebex.userapp.shared.data.UserActionMonitor
import com.quanebex.userapp.shared.data.UserService
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dispatchers.AppDispatchers
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.converter.moshi.MoshiConverterFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MeldeTraPlayerPresenterTest {
    /**
     * Holds the first argument of every analytics call, or null for calls with no arguments.
     */
    private val events = mutableListOf<Any?>()

    private fun presenter(): MeldeTraPlayerPresenter {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        val converter = MoshiConverterFactory.create(moshi)
        val api = ApiProvider(RetrofitApi.ApiConfig(OkHttpClient(), "http://localhost/"), ApiCallAdapterFactory(), converter, converter)
        val users = UserService(api, context.getSharedPreferences("user", Context.MODE_PRIVATE), MainScope(), Dispatchers.Unconfined, UserActionMonitor(api), moshi)
        // args is null for parameterless methods, hence the safe call.
        val analytics = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IAnalytics::class.java)) { _, _, args ->
            events += args?.firstOrNull()
            null
        } as IAnalytics
        // A workout that is not to start reads no stored setting.
        val store = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PreferencesStore::class.java)) { _, _, _ -> null } as PreferencesStore
        return MeldeTraPlayerPresenter(
            SavedStateHandle(mapOf("model" to MeldeTraPlayerModel(moveToUnfinishedExercise = false, isStarted = false, shouldStart = false))),
            WorkoutsRepo(api, Dispatchers.Unconfined), users, analytics, store, Dispatchers.Unconfined,
            CoachingService(api, AppDispatchers(Dispatchers.Unconfined), CoachCache()),
        )
    }

    /**
     * Each content's exercise id and content id are the same value, so the save-back assertion can
     * read ids from either. Every ExerciseInt here carries null.
     */
    private fun content(id: Int) = AiContent(
        null, AiExerciseOptions(AiExercise(null, id, "Exercise $id", emptyList(), null, null, AiExerciseOptionType.PRESCRIBED), null, null, null),
        id, null, null, null, null, null, 10, null, null, null, ResistanceUnits.WEIGHT,
        ExerciseInt(null), ExerciseInt(null), ExerciseInt(null), ExerciseInt(null), null, null,
    )

    private fun dataModel(): MeldeTraPlayerDataModel {
        // Round 11 at position 0 holds contents 1 and 2; round 12 at position 1 holds contents 3
        // and 4.
        val rounds = listOf(AiIteration(listOf(content(1), content(2)), 11, 0), AiIteration(listOf(content(3), content(4)), 12, 1))
        // Workout 9 has a single CIRCUIT segment built from the two rounds above.
        val workout = AiTrainingWorkout(
            null, 9, "Legs", listOf(AiSegment(null, 5, rounds, AiSegmentType.CIRCUIT, 2)), emptyList(), null,
            null, null, null, null, 1, null, null, null, null, null, null, 1, null,
        )
        // The started and completed events carry only the name and id; their other fields are
        // empty placeholders.
        val started = WorkoutStartedEvent("Legs", 9, "", "", "", "", "", "", "", emptyList(), null, "", 0, false, false, null, null, "")
        val completed = WorkoutCompletedEvent("Legs", 9, "", "", "", "", "", "", "", emptyList(), 0, 0, null, "", 0, 0)
        return MeldeTraPlayerDataModel(42, "Plan", 9, workout, started, completed)
    }

    @Test
    fun workoutIsPlayedRoundByRoundAndSavedBackPerIteration() {
        val presenter = presenter()
        presenter.init(dataModel())
        // Lets the work init posts to the main looper finish before viewState is read.
        shadowOf(Looper.getMainLooper()).idle()
        val groups = presenter.viewState.value.segments.single().groups
        // One group per exercise column; sets are numbered round by round across the columns.
        assertEquals(listOf(listOf(0, 2), listOf(1, 3)), groups.map { group -> group.sets.map { it.absoluteIndex } })
        assertEquals(listOf(11, 12), groups[0].sets.map { it.iterationId })

        // Tapping before startWorkout does not mark the set complete.
        presenter.onSetClicked(0)
        assertTrue(presenter.viewState.value.findExerciseSet(0)!!.content.completed != true)
        presenter.startWorkout()
        // Starting sends exactly one analytics event, a WorkoutStarted.
        assertTrue(events.single() is IAnalytics.Event.WorkoutStarted)
        // A set with no rest or time target completes on tap and the next one in the round follows.
        presenter.onSetClicked(0)
        val state = presenter.viewState.value
        assertEquals(true, state.findExerciseSet(0)!!.content.completed)
        // After set 0 completes, the current index moves to set 1, the second exercise of the
        // first round.
        assertEquals(1, state.currentExerciseIndex)

        // Saving maps the columns back into the original round shape, with ids [1,2] and [3,4],
        // and keeps the completed flag on content 1.
        val iterations = presenter.buildCompleteWorkoutModel().meldeTraModel!!.segments!!.single().iterations!!
        assertEquals(listOf(listOf(1, 2), listOf(3, 4)), iterations.map { round -> round.content.map { it.id } })
        assertEquals(true, iterations[0].content[0].completed)
    }

    @Test
    fun aScrollPastTheLastSegmentLeavesThePlayerWhereItIs() {
        val presenter = presenter()
        presenter.init(dataModel())
        shadowOf(Looper.getMainLooper()).idle()
        val position = presenter.viewState.value.currentSegmentPosition
        // The workout's one segment is followed by the footer row, reported as segment 1.
        presenter.updateScrollPosition(1, 0, true)
        // The footer row at index 1 leaves the segment position unchanged.
        assertEquals(position, presenter.viewState.value.currentSegmentPosition)
    }
}

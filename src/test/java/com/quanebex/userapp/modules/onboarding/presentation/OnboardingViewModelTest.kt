/*
 * Drives the onboarding view model through its question steps against an in-process HTTP
 * responder, then checks which steps were visited, what was posted and which events came out. Each
 * test builds a fresh view model through viewModel(), which wires real UserService, ApiProvider
 * and PushNotificationManager instances to an OkHttp interceptor that answers every call itself
 * and records onboarding request bodies in posted. An unconfined collector gathers events into
 * events. The main looper is idled wherever the view model posts work to it, so the assertions see
 * finished state.
 */
package com.quanebex.userapp.modules.onboarding.presentation

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import api.ApiCallAdapterFactory
import app.club.PreferencesStore
import app.notification.PushNotificationManager
import app.onboarding.HealthNumberSelection
import app.onboarding.model.GoalWeightData
import com.google.common.util.concurrent.MoreExecutors
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.RetrofitApi
import com.quanebex.userapp.modules.onboarding.presentation.OnboardingViewModel.OnboardingEvent
import com.quanebex.userapp.modules.onboarding.presentation.OnboardingViewModel.OnboardingState
import com.quanebex.userapp.modules.onboarding.presentation.OnboardingViewModel.State
import com.quanebex.userapp.modules.onboarding.presentation.components.CardioLevel
import com.quanebex.userapp.modules.onboarding.presentation.components.Gender
import com.quanebex.userapp.modules.onboarding.presentation.components.GeneralFitnessLevel
import com.quanebex.userapp.modules.onboarding.presentation.components.Goal
import com.quanebex.userapp.modules.onboarding.presentation.components.StrengthExperience
import com.quanebex.userapp.modules.onboarding.presentation.components.StrengthLevel
import com.quanebex.userapp.modules.onboarding.presentation.components.WorkoutDuration
import com.quanebex.userapp.modules.onboarding.presentation.components.WorkoutLocation
import com.quanebex.userapp.shared.components.PickerPayload
import com.quanebex.userapp.shared.data.UserActionMonitor
import com.quanebex.userapp.shared.data.UserService
import com.quanebex.userapp.shared.network.LocalDateAdapter
import com.quanebex.userapp.shared.network.OffsetDateTimeAdapter
import com.squareup.moshi.Moshi
import healthdata.PlanNameChanged
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.Proxy
import java.time.LocalDate
import java.time.OffsetDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.Dispatcher
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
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
class OnboardingViewModelTest {
    /**
     * Bodies of every request whose path ends in /onboarding, in order; the first test expects
     * exactly one.
     */
    private val posted = mutableListOf<String>()
    /**
     * Every OnboardingEvent the view model emits, appended as soon as it is emitted because the
     * collector runs unconfined.
     */
    private val events = mutableListOf<OnboardingEvent>()

    /**
     * Builds a view model whose network calls never leave the process; call it once per test,
     * because the fields above are shared and never cleared.
     */
    private fun viewModel(): OnboardingViewModel {
        // A dispatcher backed by a direct executor runs enqueued calls on the calling thread, so a
        // request has been answered and recorded by the time the call that made it returns.
        val client = OkHttpClient.Builder().dispatcher(Dispatcher(MoreExecutors.newDirectExecutorService())).addInterceptor { chain ->
            val request = chain.request()
            // The server knows no user here and takes the onboarding answers.
            val found = request.url.encodedPath.endsWith("/onboarding")
            // The body is copied through a Buffer into text; the non-null assertion means every
            // onboarding request must carry a body.
            if (found) posted += Buffer().also { request.body!!.writeTo(it) }.readUtf8()
            // Every other path gets 404, and every answer carries an empty JSON object as its
            // body.
            Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(if (found) 200 else 404).message("")
                .body("{}".toResponseBody("application/json".toMediaType())).build()
        }.build()
        // The date adapters make the posted JSON carry dates as strings, which the birthday
        // assertion below depends on.
        val moshi = Moshi.Builder().add(OffsetDateTime::class.java, OffsetDateTimeAdapter()).add(LocalDate::class.java, LocalDateAdapter())
            .add(KotlinJsonAdapterFactory()).build()
        val converter = MoshiConverterFactory.create(moshi)
        val api = ApiProvider(RetrofitApi.ApiConfig(client, "https://api.test/"), ApiCallAdapterFactory(), converter, converter)
        val context = ApplicationProvider.getApplicationContext<Context>()
        val prefs = context.getSharedPreferences("user", Context.MODE_PRIVATE)
        val users = UserService(api, prefs, MainScope(), Dispatchers.Unconfined, UserActionMonitor(api), moshi)
        // A dynamic proxy that answers every PreferencesStore call with null, so the view model
        // gets no stored preferences from it.
        val store = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PreferencesStore::class.java)) { _, _, _ -> null } as PreferencesStore
        return OnboardingViewModel(context, users, api, PushNotificationManager(context, prefs, api), store) { false }.also { vm ->
            CoroutineScope(Dispatchers.Unconfined).launch { vm.events.collect { events += it } }
            // Runs the work the view model posted to the main looper while it was being built.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Null whenever the state is not a question, for example once it has become ReadyState.
     */
    private fun OnboardingViewModel.step() = (state.value as? OnboardingState.QuestionState)?.step

    @Test
    fun answersLeadThroughTheStepsThatApplyThenAreSaved() {
        val vm = viewModel()
        val visited = mutableListOf<State?>()
        // Records the current step before moving on and fails with that step's name if Continue is
        // still disabled, so a missing answer points straight at its step.
        fun next() {
            visited += vm.step()
            assertTrue("${vm.step()} needs an answer", vm.continueEnabled.value)
            vm.onNextClicked()
        }
        // The warm-up step needs no answer.
        next()
        // A birthday only ten years back keeps Continue disabled, so the view model rejects that
        // age.
        vm.onBirthdayChange(LocalDate.now().minusYears(10))
        assertEquals(false, vm.continueEnabled.value)
        vm.onBirthdayChange(LocalDate.of(1990, 5, 1))
        next()
        vm.onOptionSelected(Gender.FEMALE); next()
        vm.onHealthDataChange(HealthNumberSelection(180.0, PickerPayload.UnitType.HEIGHT, false)); next()
        // Weight and the fitness warm-up both go through with no input.
        next(); next()
        vm.onOptionSelected(GeneralFitnessLevel.values().first()); next()
        vm.onOptionSelected(StrengthLevel.values().first()); next()
        vm.onOptionSelected(StrengthExperience.values().first()); next()
        vm.onOptionSelected(CardioLevel.values().first()); next()
        // Pain and injuries and the plan warm-up likewise need no answer.
        next(); next()
        // Choosing to lose weight is what brings the weight-goal step into the expected list
        // below.
        vm.onOptionSelected(Goal.LOSE_WEIGHT); next()
        vm.onHealthDataChange(GoalWeightData(HealthNumberSelection(68.0, PickerPayload.UnitType.WEIGHT, true))); next()
        // Weekly frequency goes through without a selection.
        next()
        vm.onOptionSelected(WorkoutDuration.values().first()); next()
        vm.onOptionSelected(WorkoutLocation.OTHER_GYM); next()
        vm.onPlanSettingChange(PlanNameChanged("Mine")); next()
        // Eighteen steps were visited, and the flow now waits at the reminders step, which is not
        // part of the list.
        assertEquals(State.REMINDERS, vm.step())
        assertEquals(
            listOf(
                State.HEALTH_WARMUP, State.BIRTHDAY, State.IDENTITY, State.HEIGHT, State.WEIGHT, State.FITNESS_WARMUP,
                State.GENERAL_FITNESS, State.STRENGTH_LEVEL, State.STRENGTH_EXPERIENCE, State.CARDIO_LEVEL, State.PAIN_INJURIES,
                State.PLAN_WARMUP, State.FITNESS_GOALS, State.WEIGHT_GOAL, State.WEEKLY_FREQUENCY, State.WORKOUT_DURATION,
                State.WORKOUT_LOCATION, State.PLAN_NAME,
            ),
            visited,
        )

        // Reminders ask for the permission, then for an email, before the answers go out.
        vm.onNextClicked()
        // Reports the permission prompt as done, so the next click moves on to asking for an
        // email.
        vm.onNotificationsHandled()
        vm.onNextClicked()
        // Finishes the email step with this string, after which the answers are posted.
        vm.onEmailSaved("cancel")
        // Lets the post and the state change queued on the main looper finish before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(OnboardingEvent.RequestNotificationPermission, OnboardingEvent.NavigateToEmail), events)
        assertEquals(OnboardingState.ReadyState, vm.state.value)
        // single() also fails if the answers were posted zero times or more than once.
        assertTrue(posted.single().contains("\"birthday\":\"1990-05-01\""))
        assertTrue(posted.single().contains("\"gender\":\"Female\""))
        // Shown in feet and inches, the height still goes out in centimetres.
        assertTrue(posted.single().contains("\"heightInCm\":180.0"))
        // From ReadyState one more click leads home.
        vm.onNextClicked()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(OnboardingEvent.NavigateHome, events.last())
    }

    @Test
    fun backReturnsToTheLastStepAndLeavesFromTheFirst() {
        val vm = viewModel()
        vm.onNextClicked()
        // After one step forward, back returns to the first step.
        vm.onBackRequested()
        assertEquals(State.HEALTH_WARMUP, vm.step())
        // On the first step, back asks to leave onboarding instead of going further back.
        vm.onBackRequested()
        // Idling makes sure the exit event has been delivered before it is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(OnboardingEvent.ExitRequested), events)
    }
}

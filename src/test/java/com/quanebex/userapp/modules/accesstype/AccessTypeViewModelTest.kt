/*
 * Tests the access-type view model's navigation effects and its saving of the user's choice, which
 * depend on the navigation flow it was opened from. A fake backend records the paths of PATCH
 * requests and answers them with a chosen code, while every other request gets a 500. Effects and
 * error signals are collected into one list in emission order, and the main looper is drained
 * after each action.
 */
package com.quanebex.userapp.modules.accesstype

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.quanebex.userapp.modules.accesstype.data.NavFlow
import com.quanebex.userapp.modules.api.apiservice.AccessType
import com.quanebex.userapp.modules.googewallet.PassesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.quanebex.userapp.testing.FakeBackend

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccessTypeViewModelTest {
    private val patches = mutableListOf<String>()
    private val events = mutableListOf<Any>()

    private fun viewModel(flow: NavFlow, patchCode: Int): AccessTypeViewModel {
        // Only PATCH requests are recorded, because only they save the user's choice.
        val backend = FakeBackend { request ->
            val patch = request.method == "PATCH"
            if (patch) patches += request.url.encodedPath
            (if (patch) patchCode else 500) to "{}"
        }
        val vm = with(backend) {
            val passes = PassesManager(app, api, MainScope(), Dispatchers.Unconfined, ld)
            // forceUpdate is always true here. The flow decides whether skipping saves anything.
            AccessTypeViewModel(SavedStateHandle(mapOf("flow" to flow, "forceUpdate" to true)), api, passes, analytics, users, io)
        }
        // Both collectors write to the same list on unconfined dispatchers, so the list keeps the
        // order of emissions across the two flows.
        CoroutineScope(Dispatchers.Unconfined).launch { vm.sharedEvents.collect { events += it } }
        CoroutineScope(Dispatchers.Unconfined).launch { vm.errorFlow.collect { events += it } }
        shadowOf(Looper.getMainLooper()).idle()
        return vm
    }

    @Test
    fun aForcedChoiceFromThePlanCannotBeSkippedLaterAndMaybeLaterIsSaved() {
        val vm = viewModel(NavFlow.PLAN, 200)
        // Submitting from the plan flow must navigate to the keyfob screen as not skippable.
        vm.onSubmit(AccessType.KEYFOB)
        vm.onSkip()
        shadowOf(Looper.getMainLooper()).idle()

        val keyfob = events.first() as AccessTypeViewModel.UiEffect.NavigateToKeyfob
        assertEquals(listOf(NavFlow.PLAN, false, false), listOf(keyfob.navFlow, keyfob.hasPass, keyfob.skippable))
        // Skipping afterwards saves MAYBE_LATER with a single PATCH.
        assertEquals(listOf("/mobile/api/membership/me/MAYBE_LATER"), patches)
        assertEquals(AccessTypeViewModel.UiEffect.Skip, events.last())
    }

    @Test
    fun skippingFromTheProfileKeepsThePreferenceAndAFailedSaveAsksForARefresh() {
        // Skipping from the profile sends no PATCH and emits only Skip.
        viewModel(NavFlow.PROFILE, 200).onSkip()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Any>(AccessTypeViewModel.UiEffect.Skip), events)
        assertEquals(emptyList<String>(), patches)

        events.clear()
        // From the access-pass deep link the skip is saved. A 500 on that PATCH yields
        // UnknownError, followed by Skip.
        viewModel(NavFlow.DEEPLINK_ACCESSPASS, 500).onSkip()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(AccessTypeViewModel.ErrorSignal.UnknownError, AccessTypeViewModel.UiEffect.Skip), events)
        assertEquals(1, patches.size)
    }
}

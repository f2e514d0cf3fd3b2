/*
 * Shared steps for the coaching tests. Fixed data for one coach, their next free hour and a
 * ten-session inventory feed a backend wrapper that answers the coach paths itself and delegates
 * the rest. Other helpers open the coaching tab and wait on its view models. The waiting helpers
 * reach the tab host through the outer nav host, home's primary fragment and home's own nav host,
 * and poll the shown fragment's view model while idling the main looper, for at most 150 passes of
 * 100 ms.
 */
package com.quanebex.userapp.start

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import com.quanebex.userapp.R
import com.quanebex.userapp.StartupActivity
import com.quanebex.userapp.modules.coaching.CoachingFragment
import com.quanebex.userapp.modules.coaching.CoachingViewModel
import com.quanebex.userapp.modules.coaching.personal.PersonalScheduleViewModel
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneOffset
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** A personal trainer at the member's gym (CoachDTO). */
internal const val COACH = """{"id":7,"name":"Maya Cruz","firstName":"Maya","lastName":"Cruz","avatarUrl":null,"bio":"Ten years of strength coaching.","type":"PersonalTrainer"}"""

/** Tomorrow at 15:00 UTC, the coach's next free hour. */
internal val SLOT: OffsetDateTime = OffsetDateTime.now(ZoneOffset.UTC).plusDays(1).withHour(15).withMinute(0).withSecond(0).withNano(0)

/** The member's ten personal training sessions of an hour (InventoryResource). */
internal const val INVENTORY = """{"inventory":[{"id":"inv1","remainingUnitCount":10,"pastUnitCount":0,"name":"Personal training","durationInMinutes":"Sixty","type":"PersonalTraining"}]}"""

/** Answers the club's coaches and their next free hour (CoachListDTO, CoachAvailabilityResource), then [answer] for the rest. */
internal fun coachesBackend(answer: (method: String, path: String) -> Pair<Int, String>? = { _, _ -> null }): (String, String) -> Pair<Int, String>? =
    { method, path ->
        when {
            // Only the coach list path ends in /coaches; the availability path continues past it
            // and falls to the next case.
            path.endsWith("/me/scheduling/clubs/AF123/coaches") -> 200 to """{"coach":[$COACH]}"""
            // SLOT has zero seconds and nanos, so its text here drops them and ends in T15:00Z,
            // the same instant for start and book-by.
            path.contains("/coaches/next-availabilities") -> 200 to """{"coachAvailability":[{"coach":$COACH,"availability":[{"startDateTimeUtc":"$SLOT",
                "bookByDateTimeUtc":"$SLOT","durationInMinutes":"Sixty","type":"PersonalTraining","inventory":null}]}]}"""
            else -> answer(method, path)
        }
    }

/** Taps the coaching tab of home's bottom navigation; hands back the tabs' navigation, on the coaching tab. */
internal fun openCoachingTab(activity: StartupActivity): NavController {
    val tabs = tabNav(activity)
    // The view found by the destination's id is the bottom navigation's item for that tab, whose
    // menu ids match the destinations.
    activity.findViewById<View>(R.id.coachingFragment)!!.performClick()
    awaitDestination(tabs, R.id.coachingFragment)
    return tabs
}

/** The host of home's tabs, whose shown screen is its primary navigation fragment. */
private fun tabHost(activity: StartupActivity): Fragment =
    activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
        .childFragmentManager.findFragmentById(R.id.home_nav_host_fragment)!!

/** Waits (up to 15 s, running the main looper) until the coaching hub shows and has loaded what its service rows' taps read (the member,
 * the club's settings, no load running and, with [sessions], the member's sessions and coaches), as a member waits for the hub to fill. */
internal fun awaitCoachingData(activity: StartupActivity, sessions: Boolean = false) {
    // Each check reads the tab host afresh and keeps its shown fragment only if it is a resumed
    // CoachingFragment, then takes that fragment's own view model. A missing piece anywhere yields
    // null, which == true turns to false. Besides the loads, isRefreshing must hold true.
    val loaded = { (tabHost(activity).childFragmentManager.primaryNavigationFragment as? CoachingFragment)?.takeIf { it.isResumed }
        ?.let { ViewModelProvider(it)[CoachingViewModel::class.java] }?.run { isRefreshing.value && getClubSettings() != null &&
            loadState == CoachingViewModel.State.IDLE && coachState.value == CoachingViewModel.State.IDLE && (!sessions || getInventory() != null && coaches != null) } == true }
    // Stops sleeping once loaded, so the wait is about 15 s at most.
    repeat(150) { if (!loaded()) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() } }
    assertTrue("the coaching hub's data stays unloaded", loaded())
}

/** Waits (up to 15 s, running the main looper) until the personal schedule shows its week and the coach's free hours; hands back the day it
 * has chosen: the next bookable one, or today where its week row reported today after the hours came in. */
internal fun scheduleDay(activity: StartupActivity): LocalDate {
    assertTrue(showsText(activity.window.decorView, activity.getString(R.string.action_next)))
    // Looked up on each pass, since the shown fragment is read from the tab host at the moment of
    // the check.
    val schedule = { ViewModelProvider(tabHost(activity).childFragmentManager.primaryNavigationFragment!!)[PersonalScheduleViewModel::class.java] }
    repeat(150) {
        shadowOf(Looper.getMainLooper()).idle()
        // Returns from scheduleDay itself, out of the inline repeat, with the day the schedule
        // chose, as soon as any free date is known.
        schedule().takeIf { it.availableDates.value.isNotEmpty() }?.let { return it.selectedDate.value }
        Thread.sleep(100)
    }
    throw AssertionError("the coach's free hours stay unloaded")
}

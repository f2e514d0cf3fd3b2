/*
 * Opens the activity history twice, once through a plan deep link and once from the plan tab,
 * against a LocalBackend scripted here. The feature flag is served before the app starts. The
 * first history request is refused, to reach the error state, and page one then carries a single
 * smart workout. The test finds that workout's card by its formatted date and title, opens its
 * details, and finally checks the task request was made.
 */
package com.quanebex.userapp.start

import android.content.Intent
import android.net.Uri
import com.launchdarkly.sdk.LDValue
import com.launchdarkly.sdk.android.LDClient
import com.quanebex.userapp.R
import datetime.toLocalZoned
import formatting.dateTimeFormatter
import java.time.OffsetDateTime
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

/** Job 38: an app://plan/activityhistory link opens the member's activity history inside home (a refused first load shows the error, Retry loads it), and back on the plan tab so does its activity chart; tapping a smart workout there opens its details. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ActivityHistoryJobTest {
    @Test
    fun planLinkAndActivityChartOpenActivityHistory() {
        LDClient.serve("show-activity-history", LDValue.of(true))
        val done = "2026-01-05T12:00:00Z"
        // Flips on the first history request, so only that request gets the 500 and Retry
        // succeeds.
        var refused = false
        val backend = LocalBackend { _, path ->
            when {
                path == "/pe/tasks/41?include=action_obj-alternate_workouts" -> 200 to PlanData.WORKOUT
                !path.startsWith("/mobile/api/me/activity-history?") -> null
                !refused -> { refused = true; 500 to "{}" }
                else -> 200 to """{"data":[${if ("page=1&" in path) """{"externalSystemId":"41","activityHistoryType":"Training","activitySource":"SmartWorkout",
                    "completedDateTimeUtc":"$done","title":"Leg day","description":null,"attributes":null}""" else ""}],"meta":{"total":1,"pageSize":25,"page":1,"maxPage":1}}"""
            }
        }
        val (activity, nav) = startSignedIn(backend, Intent(Intent.ACTION_VIEW, Uri.parse("app://plan/activityhistory")))
        awaitDestination(nav, R.id.homeFragment)
        val tabs = tabNav(activity)
        awaitDestination(tabs, R.id.activityHistoryFragment)
        val root = activity.window.decorView
        assertTrue(showsText(root, activity.getString(R.string.error_unknown)))
        clickText(root, activity.getString(R.string.retry))
        // The card text is the completion time converted to local time in the app's date format,
        // then a period and the title.
        val card = dateTimeFormatter(activity, "d/M/yyyy hm").format(OffsetDateTime.parse(done).toLocalZoned()) + ". Leg day"
        assertTrue(showsText(root, card))
        tabs.popBackStack()
        awaitDestination(tabs, R.id.planFragment)
        clickAfter(root, activity.getString(R.string.today_training))
        awaitDestination(tabs, R.id.activityHistoryFragment)
        tapText(root, card)
        awaitDestination(tabs, R.id.workoutDetailsFragment)
        assertTrue(showsText(root, "Start workout"))
        assertTrue(backend.requests.toString(), backend.requests.contains("GET /pe/tasks/41?include=action_obj-alternate_workouts"))
    }
}

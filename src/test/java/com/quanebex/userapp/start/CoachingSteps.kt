package com.quanebex.userapp.start

import android.view.View
import androidx.navigation.NavController
import com.quanebex.userapp.R
import com.quanebex.userapp.StartupActivity
import java.time.OffsetDateTime
import java.time.ZoneOffset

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
            path.endsWith("/me/scheduling/clubs/AF123/coaches") -> 200 to """{"coach":[$COACH]}"""
            path.contains("/coaches/next-availabilities") -> 200 to """{"coachAvailability":[{"coach":$COACH,"availability":[{"startDateTimeUtc":"$SLOT",
                "bookByDateTimeUtc":"$SLOT","durationInMinutes":"Sixty","type":"PersonalTraining","inventory":null}]}]}"""
            else -> answer(method, path)
        }
    }

/** Taps the coaching tab of home's bottom navigation; hands back the tabs' navigation, on the coaching tab. */
internal fun openCoachingTab(activity: StartupActivity): NavController {
    val tabs = tabNav(activity)
    activity.findViewById<View>(R.id.coachingFragment)!!.performClick()
    awaitDestination(tabs, R.id.coachingFragment)
    return tabs
}

/*
 * Fixed placeholder gym image and coach availability, with zero ids, blank strings and an empty
 * list, shown before data loads.
 */
package prisavio

import app.availability.CoachAvailability
import com.quanebex.userapp.modules.coaching.data.Coach

/** Blank entries that fill the image and coach rows while the gym loads (drawn as shimmer). */
object GymDemoData {
    val gymImage = GymImages(id = 0, imageUrl = "")
    val coachAvailability = CoachAvailability(Coach(0, null, "", "", null, null, null), emptyList())
}

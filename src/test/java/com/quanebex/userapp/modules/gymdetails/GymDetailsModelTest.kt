/*
 * Writes a GymDetailsModel into a Parcel and reads it back through CREATOR. The test expects an
 * equal model both with busyness data present and with it null.
 */
package com.quanebex.userapp.modules.gymdetails

import android.os.Parcel
import com.quanebex.userapp.shared.data.DayBusyness
import com.quanebex.userapp.shared.data.GymBusyness
import java.time.DayOfWeek
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GymDetailsModelTest {
    private fun roundTrip(model: GymDetailsModel): GymDetailsModel {
        val parcel = Parcel.obtain()
        model.writeToParcel(parcel, 0)
        // Rewinds to the start; without this, reading would begin where writing stopped and find
        // no data.
        parcel.setDataPosition(0)
        // The parcel is recycled only after the copy has been read from it.
        return GymDetailsModel.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun gymDetailsSurviveTheParcelWithAndWithoutBusyness() {
        val model = GymDetailsModel(
            isFullGym = true, afNumber = "AF1", name = "Downtown", phoneNumber = null, email = "club@example.com",
            memberCountInGym = 12, status = null, latitude = 1.5, longitude = null, address = "1 Main St",
            address2 = null, city = "Town", postCode = "123", state = null, country = "US",
            distanceToClubInMeters = 250.0, differentiator = null,
            gymBusyness = GymBusyness("AF1", 80, listOf(DayBusyness(DayOfWeek.MONDAY, emptyList()))),
        )
        assertEquals(model, roundTrip(model))
        // The null-busyness case is checked separately because an absent value must also read back
        // as absent.
        assertEquals(model.copy(gymBusyness = null), roundTrip(model.copy(gymBusyness = null)))
    }
}

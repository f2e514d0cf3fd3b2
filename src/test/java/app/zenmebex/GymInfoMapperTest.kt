/*
 * Checks how toGymInfo names a home gym and formats its address, depending on the country and the
 * differentiator.
 */
package app.zenmebex

import com.quanebex.userapp.modules.api.apiservice.AddressResource
import com.quanebex.userapp.modules.api.apiservice.ClubProfile
import com.quanebex.userapp.modules.api.apiservice.Units
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tokens.TokenStore

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GymInfoMapperTest {
    /**
     * Home gym Central with a one-line address in Town, postal code 100; only the country and the
     * differentiator vary.
     */
    private fun homeGym(country: String, differentiator: String?) = toGymInfo(
        ClubProfile("AF1", "Central", null, differentiator, null, null, null, AddressResource("1 Main", null, "Town", "100", null, country)),
        isHomeClub = true, addressLookup = TokenStore(), units = Units.KILOMETERS,
    )

    @Test
    fun homeGymIsNamedByItsDifferentiatorInJapanAndByNameAndDifferentiatorElsewhere() {
        // In JP the differentiator alone is the name. Elsewhere it follows the name in brackets,
        // and without one the name stands alone.
        assertEquals("East", homeGym("JP", "East").displayName)
        assertEquals("Central (East)", homeGym("US", "East").displayName)
        assertEquals("Central", homeGym("US", null).displayName)
        // The null second address line is left out, and city and postal code share a line after a
        // comma.
        assertEquals("1 Main\nTown, 100", homeGym("US", null).fullAddress)
    }
}

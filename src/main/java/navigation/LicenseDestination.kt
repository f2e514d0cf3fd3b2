/*
 * Navigation step that carries one license text as a plain string under "licenseDetails".
 */
package navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.quanebex.userapp.R

/** From the libraries list to the license screen, which shows [licenseDetails]. */
data class LicenseDestination(val licenseDetails: String) : NavDirections {
    /**
     * The id is resolved against the current destination, so navigate with it from the libraries
     * screen.
     */
    override val actionId: Int get() = R.id.action_librariesFragment_to_licenseFragment
    override val arguments: Bundle get() = Bundle().apply { putString("licenseDetails", licenseDetails) }
}

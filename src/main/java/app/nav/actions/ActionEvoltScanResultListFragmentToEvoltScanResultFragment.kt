/*
 * Navigation direction that hands one body composition resource from the scan result list to the
 * single scan result screen. The arguments getter wraps it in a fresh Bundle under
 * "bodyComposition", and actionId returns the action resource to navigate with.
 */
package app.nav.actions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.api.apiservice.BodyCompositionResource
import java.io.Serializable

data class ActionEvoltScanResultListFragmentToEvoltScanResultFragment(
    val bodyComposition: BodyCompositionResource,
) : NavDirections {
    override val arguments: Bundle
            get() {
        val result = Bundle()
        // Parcelable is tested before Serializable, so a class implementing both is stored as a
        // Parcelable; a class implementing neither throws on every read of arguments.
        if (Parcelable::class.java.isAssignableFrom(BodyCompositionResource::class.java)) {
            result.putParcelable("bodyComposition", this.bodyComposition)
        } else if (Serializable::class.java.isAssignableFrom(BodyCompositionResource::class.java)) {
            result.putSerializable("bodyComposition", this.bodyComposition as Serializable)
        } else {
            throw UnsupportedOperationException(BodyCompositionResource::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }


    override val actionId: Int
        get() =
        R.id.action_evoltScanResultListFragment_to_evoltScanResultFragment
}

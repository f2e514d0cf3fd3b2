/*
 * Navigation direction from the main support screen to the support category screen, carrying a
 * required primary category. Each read of arguments builds a new Bundle with the category under
 * "category", and actionId returns the action resource used for the move.
 */
package app.nav.support

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.support.SupportPrimaryCategory
import java.io.Serializable

data class ActionSupportFragmentToSupportCategoryFragment(
    val category: SupportPrimaryCategory,
) : NavDirections {
    override val arguments: Bundle
            get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(SupportPrimaryCategory::class.java)) {
            result.putParcelable("category", this.category)
        } else if (Serializable::class.java.isAssignableFrom(SupportPrimaryCategory::class.java)) {
            // The category is non-null here, so the cast is non-nullable and a value is always
            // stored.
            result.putSerializable("category", this.category as Serializable)
        } else {
            throw UnsupportedOperationException(SupportPrimaryCategory::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }


    override val actionId: Int
        get() =
        R.id.action_supportFragment_to_supportCategoryFragment
}

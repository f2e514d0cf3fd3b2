/*
 * Navigation direction from the support category screen to the contact support screen, carrying an
 * optional secondary category. The arguments getter stores it under "category" in a new Bundle on
 * each read, and actionId returns the matching action resource.
 */
package app.nav.support

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.support.SupportSecondaryCategory
import java.io.Serializable

data class ActionSupportCategoryFragmentToContactSupportFragment(
    val category: SupportSecondaryCategory?,
) : NavDirections {
    override val arguments: Bundle
            get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(SupportSecondaryCategory::class.java)) {
            result.putParcelable("category", this.category)
        } else if (Serializable::class.java.isAssignableFrom(SupportSecondaryCategory::class.java)) {
            // The cast to a nullable Serializable lets a null category through, so the Bundle then
            // holds a null value under "category" rather than omitting the key.
            result.putSerializable("category", this.category as Serializable?)
        } else {
            throw UnsupportedOperationException(SupportSecondaryCategory::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }


    override val actionId: Int
        get() =
        R.id.action_supportCategoryFragment_to_contactSupportFragment
}

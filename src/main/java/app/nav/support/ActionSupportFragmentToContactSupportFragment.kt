/*
 * Navigation direction from the main support screen to the contact support screen, with a
 * secondary category that defaults to null. Callers can therefore omit it, and the arguments
 * getter still writes the "category" key, holding null in that case.
 */
package app.nav.support

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.support.SupportSecondaryCategory
import java.io.Serializable

data class ActionSupportFragmentToContactSupportFragment(
    val category: SupportSecondaryCategory? = null,
) : NavDirections {
    override val arguments: Bundle
            get() {
        val result = Bundle()
        // The choice between putParcelable and putSerializable depends only on the declared class,
        // so it never varies with the category value.
        if (Parcelable::class.java.isAssignableFrom(SupportSecondaryCategory::class.java)) {
            result.putParcelable("category", this.category)
        } else if (Serializable::class.java.isAssignableFrom(SupportSecondaryCategory::class.java)) {
            result.putSerializable("category", this.category as Serializable?)
        } else {
            throw UnsupportedOperationException(SupportSecondaryCategory::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }


    override val actionId: Int
        get() =
        R.id.action_supportFragment_to_contactSupportFragment
}

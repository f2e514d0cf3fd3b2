/*
 * NavDirections out of the support screens. Each pairs an action id with a Bundle holding the
 * category under "category", and the bundle is built anew on each read.
 */
package id

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.support.SupportPrimaryCategory
import com.quanebex.userapp.modules.support.SupportSecondaryCategory

/** From support to a primary category's subcategories. */
class SupportCategoryDirections(val category: SupportPrimaryCategory) : NavDirections {
    override val actionId: Int get() = R.id.action_supportFragment_to_supportCategoryFragment
    /**
     * bundleOf picks its put method from the runtime type, so a category that is neither
     * Parcelable nor Serializable throws IllegalArgumentException.
     */
    override val arguments: Bundle get() = bundleOf("category" to category)
}

/** From support straight to the contact form. */
class ContactSupportDirections : NavDirections {
    override val actionId: Int get() = R.id.action_supportFragment_to_contactSupportFragment
    /**
     * The key is still present, holding null.
     */
    override val arguments: Bundle get() = bundleOf("category" to null)
}

/** From a subcategory to the contact form. */
class SupportSecondaryCategoryDestination(val category: SupportSecondaryCategory) : NavDirections {
    override val actionId: Int get() = R.id.action_supportCategoryFragment_to_contactSupportFragment
    override val arguments: Bundle get() = bundleOf("category" to category)
}

/*
 * Packages an email address as a navigation action: the fixed action id picks the destination and
 * the Bundle carries the address under key "email".
 */
package app.nav.args

import android.os.Bundle
import androidx.core.os.bundleOf
import com.quanebex.userapp.R
import androidx.navigation.NavDirections

data class CreateByEmailToVerifyCodeDirections(
    val email: String
) : NavDirections {
    override val actionId: Int get() = R.id.action_createByEmailFragment_to_createByEmailVerifyCodeFragment

    /**
     * The Bundle is rebuilt on every read.
     */
    override val arguments: Bundle get() = bundleOf("email" to email)

    override fun toString(): String =
        "ActionCreateByEmailFragmentToCreateByEmailVerifyCodeFragment(email=$email)"
}

/*
 * Navigation action from email code verification to the email mismatch destination; the email goes
 * into a one-entry Bundle under the key "email".
 */
package app.nav.args

import android.os.Bundle
import androidx.core.os.bundleOf
import com.quanebex.userapp.R
import androidx.navigation.NavDirections

data class VerifyCodeToEmailMismatchDirections(
    val email: String
) : NavDirections {
    override val actionId: Int get() =
        R.id.action_createByEmailVerifyCodeFragment_to_createEmailMismatchFragment

    override val arguments: Bundle get() = bundleOf("email" to email)

    override fun toString(): String =
        "ActionCreateByEmailVerifyCodeFragmentToCreateEmailMismatchFragment(email=$email)"
}

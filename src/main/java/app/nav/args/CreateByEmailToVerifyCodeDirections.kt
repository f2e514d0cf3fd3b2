package app.nav.args

import android.os.Bundle
import androidx.core.os.bundleOf
import com.quanebex.userapp.R
import navigation.NavDirections

data class CreateByEmailToVerifyCodeDirections(
    val email: String
) : NavDirections {
    /**
     * Action id used to navigate to the code verification screen.
     */
    override fun getActionId(): Int = R.id.action_createByEmailFragment_to_createByEmailVerifyCodeFragment

    /**
     * The destination reads the address under the key "email".
     */
    override fun getArguments(): Bundle = bundleOf("email" to email)

    override fun toString(): String =
        "ActionCreateByEmailFragmentToCreateByEmailVerifyCodeFragment(email=$email)"
}

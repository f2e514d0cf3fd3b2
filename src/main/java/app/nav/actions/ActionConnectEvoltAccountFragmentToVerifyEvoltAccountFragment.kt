/*
 * Navigation direction that carries an email and a phone string; each read of arguments builds a
 * new Bundle holding both under the keys "email" and "phone".
 */
package app.nav.actions

import android.os.Bundle
import androidx.navigation.NavDirections
import com.quanebex.userapp.R

data class ActionConnectEvoltAccountFragmentToVerifyEvoltAccountFragment(
    val email: String,
    val phone: String,
) : NavDirections {
    override val arguments: Bundle
            get() {
        val result = Bundle()
        result.putString("email", this.email)
                result.putString("phone", this.phone)
                return result
    }


    override val actionId: Int
        get() =
        R.id.action_connectEvoltAccountFragment_to_verifyEvoltAccountFragment
}

/*
 * Navigation action toward the key fob verification destination; the fob string goes into the
 * Bundle under "keyFOB", while the property is spelled keyFob.
 */
package app.nav.args

import android.os.Bundle
import androidx.core.os.bundleOf
import com.quanebex.userapp.R
import androidx.navigation.NavDirections

data class KeyFobEnterToCreateKeyFobVerificationDirections(
    val keyFob: String
) : NavDirections {
    override val actionId: Int get() =
        R.id.action_keyFOBEnterFragment_to_createKeyFOBVerificationFragment

    override val arguments: Bundle get() =
        bundleOf("keyFOB" to keyFob)

    override fun toString(): String =
        "ActionKeyFOBEnterFragmentToCreateKeyFOBVerificationFragment(keyFOB=$keyFob)"
}

/*
 * NavDirections with a fixed action id; each read of arguments builds a new Bundle holding the Int
 * taskId under "taskId".
 */
package base

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.quanebex.userapp.R

/** From the smart workout player to the rate screen of the finished task. */
class IdDirections(val taskId: Int) : NavDirections {
    override val actionId: Int get() = R.id.action_smartOblaNiaFragment_to_rateScreenFragment
    override val arguments: Bundle get() = bundleOf("taskId" to taskId)
}

/*
 * Describes one navigation step, from the account screen to the edit dialog, by an action id and
 * an argument bundle.
 */
package navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.account.AccountEditModel

/** From the account screen to its edit screen, with the account under "accountEditModel". */
data class AccountEditDirections(val accountEditModel: AccountEditModel) : NavDirections {
    override val actionId: Int get() = R.id.action_accountFragment_to_accountEditDialogFragment

    /**
     * A new Bundle is built on each read, and the dialog must read the model back under this same
     * key.
     */
    override val arguments: Bundle get() = Bundle().apply { putParcelable("accountEditModel", accountEditModel) }
}

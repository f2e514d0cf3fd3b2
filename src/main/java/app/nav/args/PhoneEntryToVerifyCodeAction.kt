/*
 * Builds the navigation action from phone entry to code verification, putting a VerifyCodeModel
 * into a Bundle under the key "model" with putParcelable or putSerializable, chosen from the model
 * type's interfaces each time arguments is read; two actions compare and hash by the model only.
 */
package app.nav.args

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.auth.presentation.create.VerifyCodeModel
import java.io.Serializable

class PhoneEntryToVerifyCodeAction(
    val model: VerifyCodeModel,
) : NavDirections {

    override val actionId: Int = R.id.action_phoneEntryFragment_to_verifyCodeFragment
    override val arguments: Bundle
        get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(VerifyCodeModel::class.java)) {
                result.putParcelable("model", this.model as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(VerifyCodeModel::class.java)) {
                result.putSerializable("model", this.model as Serializable?)
            } else {
                // Raised inside the getter rather than at construction, so a model type without
                // either interface only fails once navigation asks for arguments.
                throw UnsupportedOperationException(VerifyCodeModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PhoneEntryToVerifyCodeAction) return false
        if (model != other.model) return false
        return true
    }

    override fun hashCode(): Int = model.hashCode()

    override fun toString(): String =
        "ActionPhoneEntryFragmentToVerifyCodeFragment(model=$model)"
}

/*
 * Navigation action from the authentication method choice to the code verification destination,
 * carrying a single VerifyCodeModel under the key "model". The arguments getter picks
 * putParcelable or putSerializable from the model's class and throws UnsupportedOperationException
 * when neither interface is implemented.
 */
package app.nav.args

import android.os.Bundle
import android.os.Parcelable
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.auth.presentation.create.VerifyCodeModel
import androidx.navigation.NavDirections
import java.io.Serializable

data class SelectAuthMethodToVerifyCodeDirections(
    val model: VerifyCodeModel
) : NavDirections {
    override val actionId: Int get() = R.id.action_selectAuthMethodFragment_to_verifyCodeFragment

    override val arguments: Bundle get() {
        val bundle = Bundle()
        // The outcome depends only on the class, so it is the same for every instance of this
        // action.
        if (Parcelable::class.java.isAssignableFrom(VerifyCodeModel::class.java)) {
            bundle.putParcelable("model", model as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(VerifyCodeModel::class.java)) {
                throw UnsupportedOperationException(
                    VerifyCodeModel::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            bundle.putSerializable("model", model as Serializable)
        }
        return bundle
    }

    override fun toString(): String =
        "ActionSelectAuthMethodFragmentToVerifyCodeFragment(model=$model)"
}

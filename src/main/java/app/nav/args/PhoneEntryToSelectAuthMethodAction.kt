/*
 * Wraps a SelectAuthMethodDTO as NavDirections for the move from the phone entry screen to the
 * select-auth-method screen: navigation reads actionId to pick the destination and arguments to
 * build the Bundle it passes on, while equality and hashing depend on the DTO alone.
 */
package app.nav.args

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.auth.presentation.create.SelectAuthMethodDTO
import java.io.Serializable

class PhoneEntryToSelectAuthMethodAction(
    val selectAuthMethod: SelectAuthMethodDTO,
) : NavDirections {

    override val actionId: Int = R.id.action_phoneEntryFragment_to_selectAuthMethodFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The DTO type is checked on every read of arguments, and Parcelable takes precedence
            // when both interfaces apply; the receiving screen must read the key
            // "selectAuthMethodDTO".
            if (Parcelable::class.java.isAssignableFrom(SelectAuthMethodDTO::class.java)) {
                result.putParcelable("selectAuthMethodDTO", this.selectAuthMethod as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(SelectAuthMethodDTO::class.java)) {
                result.putSerializable("selectAuthMethodDTO", this.selectAuthMethod as Serializable)
            } else {
                // Thrown from the getter, so a DTO type with neither interface fails only when
                // navigation reads arguments.
                throw UnsupportedOperationException(
                    SelectAuthMethodDTO::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PhoneEntryToSelectAuthMethodAction) return false
        if (selectAuthMethod != other.selectAuthMethod) return false
        return true
    }

    override fun hashCode(): Int = selectAuthMethod.hashCode()

    override fun toString(): String =
        "ActionPhoneEntryFragmentToSelectAuthMethodFragment(" +
                "selectAuthMethodDTO=$selectAuthMethod)"
}

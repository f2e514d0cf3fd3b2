/*
 * Navigation action from birthdate verification to the birthdate mismatch destination. It carries
 * one LocalDate under the key "birthDate", stored in a new Bundle on each read of arguments.
 */
package app.nav.args

import android.os.Bundle
import android.os.Parcelable
import com.quanebex.userapp.R
import androidx.navigation.NavDirections
import java.io.Serializable
import java.time.LocalDate

data class VerifyBirthdateToBirthdateMismatchDirections(
    val birthDate: LocalDate
) : NavDirections {
    override val actionId: Int get() =
        R.id.action_createVerifyBirthdateFragment_to_createBirthdateMismatchFragment

    override val arguments: Bundle get() {
        val bundle = Bundle()
        // java.time.LocalDate implements Serializable but not Parcelable, so this test is false
        // and the else branch stores the date with putSerializable.
        if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
            bundle.putParcelable("birthDate", birthDate as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                throw UnsupportedOperationException(
                    LocalDate::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            bundle.putSerializable("birthDate", birthDate as Serializable)
        }
        return bundle
    }

    override fun toString(): String =
        "ActionCreateVerifyBirthdateFragmentToCreateBirthdateMismatchFragment(birthDate=$birthDate)"
}

/*
 * Pairs a navigation action id with one MeldeTraPlayerModel argument for the navigation component.
 * Each read of arguments builds a new Bundle with the model under the key "model", choosing
 * putParcelable or putSerializable from the model class's interfaces, and throws
 * UnsupportedOperationException otherwise.
 */
package oblania.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.oblania.MeldeTraPlayerModel
import java.io.Serializable

data class ActionMeldeTraRevisitFragmentToMeldeTraPlayerFragment(
  val model: MeldeTraPlayerModel
) : NavDirections {
  override val actionId: Int = R.id.action_meldeTraRevisitFragment_to_meldeTraPlayerFragment

  override val arguments: Bundle
    get() {
      val result = Bundle()
      // The test is on the class, not the instance, so every access takes the same branch.
      if (Parcelable::class.java.isAssignableFrom(MeldeTraPlayerModel::class.java)) {
        result.putParcelable("model", this.model as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(MeldeTraPlayerModel::class.java)) {
        result.putSerializable("model", this.model as Serializable)
      } else {
        throw UnsupportedOperationException(MeldeTraPlayerModel::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
}

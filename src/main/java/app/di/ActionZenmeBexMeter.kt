/*
 * Navigation directions for the gym busy meter action: they require a ZenmeBexMeterModel and put
 * it into a new Bundle under the key model, picking Parcelable or Serializable storage from the
 * model's class.
 */
package app.di

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.gymbusymeter.ZenmeBexMeterModel
import java.io.Serializable

data class ActionZenmeBexMeter(val model: ZenmeBexMeterModel) : NavDirections {
    /**
     * Returns resource Id for this navigation action
     */
    override val actionId: Int
        get() = R.id.action_gym_busy_meter

    /**
     * Returns arguments supplied to this navigation action
     */
    override val arguments: Bundle
        get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(ZenmeBexMeterModel::class.java)) {
                result.putParcelable("model", this.model)
            } else if (Serializable::class.java.isAssignableFrom(ZenmeBexMeterModel::class.java)) {
                result.putSerializable("model", this.model as Serializable)
            } else {
                // Reached only if the model class implements neither interface; since the getter
                // builds a fresh Bundle on every read, this check reruns each time arguments is
                // read.
                throw UnsupportedOperationException(ZenmeBexMeterModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
}

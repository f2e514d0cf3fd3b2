/*
 * Holds the one navigation argument, a ScheduleModel, and rebuilds it from a Bundle or from a
 * SavedStateHandle. Both factories check in the same order: the "model" key must be present,
 * ScheduleModel must be Parcelable or Serializable, and the stored value must be non-null. Each
 * failed check throws, so a returned instance always carries a model.
 */
package com.quanebex.userapp.modules.coaching.personal

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.quanebex.userapp.modules.coaching.data.ScheduleModel
import java.io.Serializable

/**
 * Being a data class, equality and copy depend only on the model field.
 */
data class PersonalScheduleFragmentArgs(
    val model: ScheduleModel,
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): PersonalScheduleFragmentArgs {

            // The bundle unparcels ScheduleModel with this class's loader instead of the default
            // one.
            bundle.setClassLoader(PersonalScheduleFragmentArgs::class.java.classLoader)

            if (!bundle.containsKey("model")) {
                throw IllegalArgumentException("Required argument \"model\" is missing and does not have an android:defaultValue")
            }
            // This depends only on ScheduleModel's class, not the stored value, so it gives the
            // same result on every call.
            if (!Parcelable::class.java.isAssignableFrom(ScheduleModel::class.java) &&
                !Serializable::class.java.isAssignableFrom(ScheduleModel::class.java)
            ) {
                throw UnsupportedOperationException(
                    ScheduleModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }

            // A key that is present but holds null passes the containsKey check and is rejected
            // here.
            @Suppress("DEPRECATION", "UNCHECKED_CAST")
            val model = bundle.get("model") as ScheduleModel?
            if (model == null) {
                throw IllegalArgumentException("Argument \"model\" is marked as non-null but was passed a null value.")
            }

            return PersonalScheduleFragmentArgs(
                model = model
            )
        }

        /**
         * Same checks as fromBundle, but no class loader is set before reading.
         */
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PersonalScheduleFragmentArgs {

            if (!savedStateHandle.contains("model")) {
                throw IllegalArgumentException("Required argument \"model\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(ScheduleModel::class.java) &&
                !Serializable::class.java.isAssignableFrom(ScheduleModel::class.java)
            ) {
                throw UnsupportedOperationException(
                    ScheduleModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }

            @Suppress("UNCHECKED_CAST")
            val model = savedStateHandle.get<ScheduleModel>("model")
            if (model == null) {
                throw IllegalArgumentException("Argument \"model\" is marked as non-null but was passed a null value")
            }

            return PersonalScheduleFragmentArgs(
                model = model
            )
        }
    }
}

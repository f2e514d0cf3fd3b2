/*
 * Reads the navigation model held in saved state under the key "model" and sends it on through
 * coordinate as a Submit event when the user submits. Each failed check throws before coordinate
 * is called, so no event is sent without a non-null model.
 */
package com.quanebex.userapp.modules.accesstype

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.quanebex.userapp.modules.accesstype.data.AccessTypeNavModel
import com.quanebex.userapp.shared.android.BaseViewModel
import java.io.Serializable

class KeyFobDeactivationReminderViewModel(
    val savedStateHandle: SavedStateHandle
): BaseViewModel<KeyFobDeactivationReminderViewModel.Event>(null) {

    fun onSubmit() {
        // Reads the required "model" navigation argument from the saved state
        if (!savedStateHandle.contains("model")) {
            // This only tests that the key exists. A key stored with a null value passes here and
            // fails at the non-null check below.
            throw IllegalArgumentException("Required argument \"model\" is missing and does not have an android:defaultValue")
        }
        // The test is on the class, not on the stored value, so it gives the same result on every
        // call.
        if (!Parcelable::class.java.isAssignableFrom(AccessTypeNavModel::class.java) &&
            !Serializable::class.java.isAssignableFrom(AccessTypeNavModel::class.java)
        ) {
            throw UnsupportedOperationException(
                AccessTypeNavModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        val model = savedStateHandle.get<AccessTypeNavModel>("model")
            ?: throw IllegalArgumentException("Argument \"model\" is marked as non-null but was passed a null value")
        coordinate(Event.Submit(model))
    }

    sealed class Event: BaseViewModel.UiState {

        data object Back: Event()

        class Submit(val model: AccessTypeNavModel): Event()
    }
}

/*
 * Rebuilds the navigation arguments for the selected-access-type screen from either a Bundle or a
 * SavedStateHandle, and both paths read the single required "model" key. Each path checks in turn
 * that the key exists, that AccessTypeNavModel is Parcelable or Serializable, and that the stored
 * value is non-null. It throws IllegalArgumentException or UnsupportedOperationException rather
 * than falling back to a default.
 */
package com.quanebex.userapp.modules.accesstype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.quanebex.userapp.modules.accesstype.data.AccessTypeNavModel
import java.io.Serializable

data class SelectedAccessTypeFragmentArgs(
    val model: AccessTypeNavModel
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelectedAccessTypeFragmentArgs {
            // The Bundle needs the app's class loader to unparcel AccessTypeNavModel, so it is set
            // before any value is read.
            bundle.classLoader = SelectedAccessTypeFragmentArgs::class.java.classLoader
            return SelectedAccessTypeFragmentArgs(
                if (bundle.containsKey("model")) {
                    // The check is made on the class, not on the stored value, and
                    // AccessTypeNavModel implements Parcelable, so it passes.
                    if (Parcelable::class.java.isAssignableFrom(AccessTypeNavModel::class.java) || Serializable::class.java.isAssignableFrom(AccessTypeNavModel::class.java)) {
                        // A key that is present but holds null reaches the elvis and throws, while
                        // a value of another type fails the cast.
                        bundle["model"] as AccessTypeNavModel?
                            ?: throw IllegalArgumentException("Argument \"model\" is marked as non-null but was passed a null value.")
                    } else {
                        throw UnsupportedOperationException(
                            AccessTypeNavModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                } else {
                    throw IllegalArgumentException("Required argument \"model\" is missing and does not have an android:defaultValue")
                }
            )
        }
    }

    object SavedStateArgsFactory {
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SelectedAccessTypeFragmentArgs {
            return SelectedAccessTypeFragmentArgs(
                if (savedStateHandle.contains("model")) {
                    if (Parcelable::class.java.isAssignableFrom(AccessTypeNavModel::class.java) || Serializable::class.java.isAssignableFrom(AccessTypeNavModel::class.java)) {
                        // This mirrors the Bundle path without the class-loader step, since the
                        // handle returns the stored object directly.
                        savedStateHandle.get<AccessTypeNavModel>("model")
                            ?: throw IllegalArgumentException("Argument \"model\" is marked as non-null but was passed a null value")
                    } else {
                        throw UnsupportedOperationException(
                            AccessTypeNavModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                } else {
                    throw IllegalArgumentException("Required argument \"model\" is missing and does not have an android:defaultValue")
                }
            )
        }
    }
}

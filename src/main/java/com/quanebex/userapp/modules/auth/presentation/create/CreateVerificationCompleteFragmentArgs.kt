/*
 * Rebuilds the verification-complete screen's arguments from either a Bundle or a
 * SavedStateHandle. Both paths apply the same rules: "user" is required and must be non-null, and
 * "isOnlyLinking" falls back to false when its key is absent. If "user" is missing or null, they
 * throw IllegalArgumentException instead of returning partial arguments.
 */
package com.quanebex.userapp.modules.auth.presentation.create

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.quanebex.userapp.modules.api.apiservice.UserMembershipDTO
import java.io.Serializable

data class CreateVerificationCompleteFragmentArgs(
  public val `user`: UserMembershipDTO,
  public val isOnlyLinking: Boolean = false
) : NavArgs {

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): CreateVerificationCompleteFragmentArgs {
      // Setting the class loader before any read lets the bundle unmarshal the app-defined
      // UserMembershipDTO class.
      bundle.setClassLoader(CreateVerificationCompleteFragmentArgs::class.java.classLoader)
      val __user : UserMembershipDTO?
      if (bundle.containsKey("user")) {
        // The type check runs only once the key exists; a DTO that is neither Parcelable nor
        // Serializable fails with UnsupportedOperationException, even if a value is stored.
        if (Parcelable::class.java.isAssignableFrom(UserMembershipDTO::class.java) ||
            Serializable::class.java.isAssignableFrom(UserMembershipDTO::class.java)) {
          __user = bundle.get("user") as UserMembershipDTO?
        } else {
          throw UnsupportedOperationException(UserMembershipDTO::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is reported separately from a missing key.
        if (__user == null) {
          throw IllegalArgumentException("Argument \"user\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"user\" is missing and does not have an android:defaultValue")
      }
      val __isOnlyLinking : Boolean
      if (bundle.containsKey("isOnlyLinking")) {
        // getBoolean returns false if the stored value is not a Boolean, so a wrongly typed entry
        // reads the same as an absent one.
        __isOnlyLinking = bundle.getBoolean("isOnlyLinking")
      } else {
        __isOnlyLinking = false
      }
      return CreateVerificationCompleteFragmentArgs(__user, __isOnlyLinking)
    }
  }

  public object SavedStateArgsFactory {
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        CreateVerificationCompleteFragmentArgs {
      val __user : UserMembershipDTO?
      if (savedStateHandle.contains("user")) {
        if (!Parcelable::class.java.isAssignableFrom(UserMembershipDTO::class.java) &&
            !Serializable::class.java.isAssignableFrom(UserMembershipDTO::class.java)) {
          throw UnsupportedOperationException(UserMembershipDTO::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The untyped handle lookup is assigned straight to the nullable DTO type; the null check
        // that follows is what enforces non-null.
        __user = savedStateHandle["user"]
        if (__user == null) {
          throw IllegalArgumentException("Argument \"user\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"user\" is missing and does not have an android:defaultValue")
      }
      val __isOnlyLinking : Boolean?
      if (savedStateHandle.contains("isOnlyLinking")) {
        __isOnlyLinking = savedStateHandle["isOnlyLinking"]
        // Unlike the Bundle path, an explicitly stored null here is rejected rather than read as
        // false.
        if (__isOnlyLinking == null) {
          throw IllegalArgumentException("Argument \"isOnlyLinking\" of type boolean does not support null values")
        }
      } else {
        __isOnlyLinking = false
      }
      return CreateVerificationCompleteFragmentArgs(__user, __isOnlyLinking)
    }
  }
}

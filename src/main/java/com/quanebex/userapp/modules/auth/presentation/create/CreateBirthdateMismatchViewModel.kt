/*
 * Builds a view model whose birth date comes from the required "birthDate" saved-state argument,
 * failing at construction when that argument is missing or null.
 */
package com.quanebex.userapp.modules.auth.presentation.create

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import java.io.Serializable
import java.time.LocalDate
import verification.MismatchViewModel

class CreateBirthdateMismatchViewModel(savedStateHandle: SavedStateHandle) : MismatchViewModel() {
    val birthDate: LocalDate

    init {
        // The presence check runs first, so a missing key and a key stored with a null value raise
        // different messages.
        if (!savedStateHandle.contains("birthDate")) {
            throw IllegalArgumentException("Required argument \"birthDate\" is missing and does not have an android:defaultValue")
        }
        if (!Parcelable::class.java.isAssignableFrom(LocalDate::class.java) &&
            !Serializable::class.java.isAssignableFrom(LocalDate::class.java)
        ) {
            throw UnsupportedOperationException(
                LocalDate::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        // Here the key exists, so a null result means a null value was stored.
        birthDate = savedStateHandle.get<LocalDate>("birthDate")
            ?: throw IllegalArgumentException("Argument \"birthDate\" is marked as non-null but was passed a null value")
    }
}

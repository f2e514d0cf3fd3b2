/*
 * Backs the screen for a single scan result. It reads the scans passed under the "bodyComposition"
 * argument, keeps which composition stat is selected and the user's measurement system, and
 * reports the screen view to analytics on construction. Construction throws when the argument is
 * absent, null, or of a type that is neither Parcelable nor Serializable.
 */
package com.quanebex.userapp.modules.evolt

import android.os.Parcelable
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import com.quanebex.userapp.modules.api.apiservice.BodyComposition
import com.quanebex.userapp.modules.api.apiservice.BodyCompositionResource
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.android.BaseViewModel
import java.io.Serializable
import location.LocationProvider

class EvoltScanResultViewModel(
    savedStateHandle: SavedStateHandle,
    analytics: IAnalytics,
    measureUnitsProvider: LocationProvider
) : BaseViewModel<BaseViewModel.UiState>(null) {
    // Reads the required "bodyComposition" navigation argument
    internal val bodyCompositions: List<BodyComposition> = run {
        if (!savedStateHandle.contains("bodyComposition")) {
            throw IllegalArgumentException("Required argument \"bodyComposition\" is missing and does not have an android:defaultValue")
        }
        // The type is checked before the value is read, so an unsupported type fails with its own
        // message.
        if (!Parcelable::class.java.isAssignableFrom(BodyCompositionResource::class.java) &&
            !Serializable::class.java.isAssignableFrom(BodyCompositionResource::class.java)
        ) {
            throw UnsupportedOperationException(
                BodyCompositionResource::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        val resource = savedStateHandle.get<BodyCompositionResource>("bodyComposition")
            ?: throw IllegalArgumentException("Argument \"bodyComposition\" is marked as non-null but was passed a null value")
        resource.bodyCompositions
    }

    /**
     * Starts on WEIGHT and changes through onChangeCompStat.
     */
    internal val selectedStat = mutableStateOf(CompStat.WEIGHT)

    internal val measureUnits = measureUnitsProvider.measurementSystem()

    fun onChangeCompStat(stat: CompStat) {
        selectedStat.value = stat
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so bodyCompositions
     * is already read here. An empty list sends an empty timestamp.
     */
    init {
        analytics.trackScreen(
            "EVolt Scan Results",
            IAnalytics.ScreenProps.EVoltScanResultsProps(
                bodyCompositions.firstOrNull()?.createdDateTime?.toString() ?: "",
            )
        )
    }
}

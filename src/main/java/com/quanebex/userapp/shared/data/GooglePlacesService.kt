/*
 * Wraps the Places SDK for location-biased autocomplete and place lookups. Construction
 * initializes the SDK once per process, reading the API key from the app's manifest metadata. It
 * then creates one client and one session token, which both autocompletePredictions and fetchPlace
 * attach to their requests. autocompletePredictions turns the SDK's callback task into a Flow that
 * runs on the injected dispatcher. fetchPlace suspends until the SDK's lookup task completes.
 */
package com.quanebex.userapp.shared.data

import android.content.Context
import android.content.pm.PackageManager
import c00.AppDispatchers
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import z10.AppLogger

class GooglePlacesService(
    private val context: Context,
    dispatcher: AppDispatchers,
) {
    private val dispatcher: CoroutineDispatcher = dispatcher

    private val placesClient: PlacesClient
    private val sessionToken: AutocompleteSessionToken

    init {
        // Skipped when the SDK is already initialized, so a later instance reuses whichever key
        // was set first.
        if (!Places.isInitialized()) {
            val mapsApiKey = try {
                val appInfo = context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )
                // A missing metadata bundle or key throws here and lands in the catch below.
                appInfo.metaData!!.getString("com.google.android.geo.API_KEY") as String
            } catch (e: Exception) {
                AppLogger.e("Failed to load metaData", e)
                ""
            }
            Places.initializeWithNewPlacesApiEnabled(context, mapsApiKey)
        }
        placesClient = Places.createClient(context)
        // Created once, so every request from this instance shares the same session.
        sessionToken = AutocompleteSessionToken.newInstance()
    }

    fun autocompletePredictions(query: String, location: LatLng): Flow<List<AutocompletePrediction>> =
        callbackFlow {
            // The bounds are built from a single point, so southwest and northeast are both that
            // location.
            val request = FindAutocompletePredictionsRequest.builder()
                .setQuery(query)
                .setLocationBias(
                    RectangularBounds.newInstance(
                        LatLngBounds.Builder()
                            .include(location)
                            .build()
                    )
                )
                .setSessionToken(sessionToken)
                .build()

            RectangularBounds.newInstance(LatLngBounds.Builder().include(location).build())
            placesClient.findAutocompletePredictions(request)
                .addOnSuccessListener { response -> trySend(response.autocompletePredictions) }
                .addOnFailureListener { exception -> close(exception) }

            // Success does not close the channel, so after emitting the flow stays open until the
            // collector cancels; failure closes it with the SDK's exception.
            awaitClose { }
        }.flowOn(dispatcher)

    // Resumes with null when the place could not be fetched
    suspend fun fetchPlace(placeId: String): Place? =
        suspendCoroutine { continuation ->
            val request = FetchPlaceRequest.builder(
                placeId,
                listOf(Place.Field.ID, Place.Field.DISPLAY_NAME, Place.Field.LOCATION, Place.Field.VIEWPORT)
            )
                .setSessionToken(sessionToken)
                .build()
            // suspendCoroutine is not cancellable, so the caller waits until one of these
            // listeners resumes it.
            placesClient.fetchPlace(request)
                .addOnSuccessListener {
                    // Requests only ID, DISPLAY_NAME, LOCATION and VIEWPORT, so other fields of the
                    // returned place are not populated.
                    continuation.resume(it.place)
                }
                .addOnFailureListener {
                    continuation.resume(null)
                }
        }
}

/*
 * Value types for the gym place search: one suggestion row, and the picked place's position and
 * address texts.
 */
package places

import com.google.android.gms.maps.model.LatLng

/** One autocomplete suggestion of the gym search: the place id and its texts. */
data class PlaceSuggestion(val placeId: String, val primaryText: CharSequence, val fullText: CharSequence)

/**
 * A second name for the same type, so either name can be used.
 */
typealias PlacePrediction = PlaceSuggestion

/** The place picked from the suggestions, where the map moves to. */
data class SelectedPlace(val latLng: LatLng?, val address: String, val locality: String)

typealias PlaceDetails = SelectedPlace

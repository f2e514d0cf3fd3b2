/*
 * Holds club features keyed by string, empty when none are given.
 */
package app.club

import com.quanebex.userapp.modules.api.apiservice.ClubFeature

data class ClubFeatures(
    val features: Map<String, ClubFeature> = emptyMap(),
)

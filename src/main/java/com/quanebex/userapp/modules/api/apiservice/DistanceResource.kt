package com.quanebex.userapp.modules.api.apiservice

data class DistanceResource(val value: Double, val units: Units) : Comparable<DistanceResource> {

    // Miles are converted to kilometres before comparing values in different units
    override fun compareTo(other: DistanceResource) =
        when (units) {
            // Same units compare directly, so 1 mile vs 1.5 km gives 1.60934 against 1.5, which
            // sorts the mile after.
            other.units -> value.compareTo(other.value)
            Units.MILES -> (value * 1609.34 * 0.001).compareTo(other.value)
            else -> value.compareTo(other.value * 1609.34 * 0.001)
        }

}

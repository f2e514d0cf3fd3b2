/*
 * Wraps a coach availability value of any non-null type T.
 */
package com.quanebex.userapp.modules.api.apiservice

data class CoachAvailabilityResource<T : Any>(
    val coachAvailability: T,
) {}

/*
 * Wraps a single non-null AiContentHistoryResource as its only field.
 */
package com.quanebex.userapp.modules.api.apiservice

data class StartWorkoutResource1(
    val contentHistory: AiContentHistoryResource,
)

/*
 * Calls flagPost on the holder's service and turns any exception it throws into a Failure.
 */
package com.norvorio.community.data.repository

import data.model.remote.FlagsResponse

internal suspend fun flagPostRemote(
    flagsSource: services.FlagsHolder, postId: Int
): Result2<FlagsResponse> {
    return try {
        flagsSource.service.flagPost(postId)
    } catch (e: Exception) {
        Result2.Failure(e)
    }
}

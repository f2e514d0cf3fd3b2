/*
 * Returns the user avatar request's URL as a string.
 */
package com.quanebex.userapp.modules.plantab

internal suspend fun fetchUserAvatar(model: PlanViewModel) =
    model.clubApi.userClient().getUserAvatar().request().url.toString()

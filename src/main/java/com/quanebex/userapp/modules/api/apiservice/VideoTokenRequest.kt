/*
 * Request body naming the room a video token is requested for.
 */
package com.quanebex.userapp.modules.api.apiservice

data class VideoTokenRequest(
    val roomUniqueName: String,
)

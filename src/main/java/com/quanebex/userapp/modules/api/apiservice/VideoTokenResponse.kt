/*
 * Reply holding the video token, which may be null.
 */
package com.quanebex.userapp.modules.api.apiservice

data class VideoTokenResponse(
    val token: String?,
)

/*
 * Four size variants of a photo as nullable strings; any size may be absent.
 */
package com.quanebex.userapp.modules.api.apiservice

data class PhotoSizes(
        val original: String?,
        val small: String?,
        val medium: String?,
        val large: String?
)

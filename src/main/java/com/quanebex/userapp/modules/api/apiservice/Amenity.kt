package com.quanebex.userapp.modules.api.apiservice

/**
 * Amenity. Data class.
 */
data class Amenity(
    val isCustom: Boolean,
    val categoryId: Int,
    val categoryName: String?,
    val cultureIsoCode: String?,
    val language: String?,
    val id: Int,
    val name: String?
)

package com.quanebex.userapp.modules.api.apiservice

/**
 * AI translation resource. Data class.
 */
data class AiTranslationResource(
    val description: String,
    val language: String,
    val name: String,
    val subtitle: String
)

/*
 * Each constant carries one backend's API, Okta and ContentStack settings, and fromId picks a
 * constant by its stored number.
 */
package com.quanebex.userapp.shared.data

/**
 * The backends the app can talk to. The URLs and keys are placeholders: the system property
 * "userapp.apimUrl" points every environment's API at another host, such as this machine.
 */
enum class Environment(
    val id: Int,
    private val defaultApimUrl: String,
    val apimSubscriptionKey: String,
    val oktaIssuer: String,
    val oktaClientId: String,
    val contentStackDeliveryToken: String,
) {
    /**
     * fromId matches on id, so ids must stay distinct. If two constants share an id, the one
     * declared first wins.
     */
    PROD(0, "https://apim.prod.example.com/", "YOUR_APIM_SUBSCRIPTION_KEY_PROD", "https://login.example.com/oauth2/default", "YOUR_OKTA_CLIENT_ID_PROD", "YOUR_CONTENTSTACK_DELIVERY_TOKEN_PROD"),
    STAGE(1, "https://apim.stage.example.com/", "YOUR_APIM_SUBSCRIPTION_KEY_STAGE", "https://login.stage.example.com/oauth2/default", "YOUR_OKTA_CLIENT_ID_STAGE", "YOUR_CONTENTSTACK_DELIVERY_TOKEN_STAGE"),
    DEMO(2, "https://apim.demo.example.com/", "YOUR_APIM_SUBSCRIPTION_KEY_DEMO", "https://login.demo.example.com/oauth2/default", "YOUR_OKTA_CLIENT_ID_DEMO", "YOUR_CONTENTSTACK_DELIVERY_TOKEN_DEMO");

    /**
     * The property is read on every access, so setting it at runtime affects the next read. When
     * it is unset, the constant's own URL is used.
     */
    val apimUrl: String get() = System.getProperty("userapp.apimUrl") ?: defaultApimUrl

    companion object {
        /** An unknown id falls back to PROD. */
        @JvmStatic
        fun fromId(id: Int): Environment = entries.firstOrNull { it.id == id } ?: PROD
    }
}

/*
 * Builds one Retrofit instance per subclass object at construction time, from a call adapter
 * factory, two converter factories, and the base URL and HTTP client carried by an ApiConfig.
 */
package com.quanebex.userapp.modules.api

import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import java.util.Objects

abstract class RetrofitApi(
    config: ApiConfig,
    callAdapterFactory: CallAdapter.Factory,
    converterFactory: Converter.Factory,
    extraConverterFactory: Converter.Factory
) {
    val retrofit: Retrofit = Retrofit.Builder()
        .addCallAdapterFactory(callAdapterFactory)
        .addConverterFactory(converterFactory)
        .addConverterFactory(extraConverterFactory)
        .baseUrl(config.baseUrl)
        .client(Objects.requireNonNull(config.okHttpClient, "client == null"))
        .build()

    /**
     * Holds the client and base URL; equality and hashing use both fields.
     */
    class ApiConfig(val okHttpClient: OkHttpClient, val baseUrl: String) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ApiConfig) return false
            if (baseUrl != other.baseUrl) return false
            if (okHttpClient != other.okHttpClient) return false
            return true
        }

        override fun hashCode(): Int {
            val result = baseUrl.hashCode()
            return 31 * result + okHttpClient.hashCode()
        }

        override fun toString(): String {
            return "Config(baseUrl=$baseUrl, okHttpClient=$okHttpClient)"
        }
    }
}

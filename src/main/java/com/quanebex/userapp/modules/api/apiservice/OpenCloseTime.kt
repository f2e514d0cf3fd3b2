/*
 * Holds a time of day whose hour, minute and seconds may each be null.
 */
package com.quanebex.userapp.modules.api.apiservice

data class OpenCloseTime(
    val hour24: Int?,
    val minute: Int?,
    val seconds: Int?
)

/*
 * Parcelable record of a gym's afNumber with an optional people count and timestamp.
 */
package com.quanebex.userapp.modules.gymbusymeter

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import java.time.LocalDateTime

@Keep
@Parcelize
data class ZenmeBexMeterModel(
    val afNumber: String,
    val peopleInGym: Int?,
    val time: LocalDateTime?
) : Parcelable

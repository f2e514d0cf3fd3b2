/*
 * Pairs a status code with an optional description. In JSON the code uses the numeric names "0" to
 * "4" given by @Json.
 */
package com.quanebex.userapp.modules.api.apiservice

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class StatusResource(
    val id: Type,
    val description: String?,
) : Parcelable {

    enum class Type {
        @Json(name = "0")
        UNKNOWN,

        @Json(name = "1")
        COMING_SOON,

        @Json(name = "2")
        PRESALE,

        @Json(name = "3")
        OPEN,

        @Json(name = "4")
        CLOSED,
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The parcel stores the constant name, not its JSON number, so both sides depend on the enum
     * names. A name that matches no constant makes valueOf throw.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id.name)
        parcel.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StatusResource> {
            override fun createFromParcel(parcel: Parcel) = StatusResource(
                id = Type.valueOf(parcel.readString()!!),
                description = parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<StatusResource>(size)
        }
    }
}

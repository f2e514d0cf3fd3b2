/*
 * Carries four text fields and makes them Parcelable, writing and reading them as strings in one
 * shared fixed order.
 */
package com.quanebex.userapp.modules.oblania.data

import android.os.Parcel
import android.os.Parcelable

data class AiTranslation(
    val description: String,
    val language: String,
    val name: String,
    val subtitle: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiTranslation> = object : Parcelable.Creator<AiTranslation> {
            // Reads in the same order that writeToParcel writes; a null string from the parcel
            // fails at the !! assertions.
            override fun createFromParcel(source: Parcel): AiTranslation {
                return AiTranslation(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!
                )
            }

            override fun newArray(size: Int): Array<AiTranslation?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Changing this order without changing createFromParcel makes the fields land in the wrong
     * properties.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(description)
        dest.writeString(language)
        dest.writeString(name)
        dest.writeString(subtitle)
    }
}

/*
 * Pairs a SupportPrimaryType with its resolved display name and lets the pair pass through a
 * Parcel. writeToParcel and CREATOR.createFromParcel must handle the same fields in the same
 * order, type first. equals and hashCode both use type and name.
 */
package com.quanebex.userapp.modules.support

import android.os.Parcel
import android.os.Parcelable

class SupportPrimaryCategory(
    val type: SupportPrimaryType,
    val name: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // Stored by constant name, so createFromParcel's valueOf throws
            // IllegalArgumentException for a name that matches no constant.
            writeString(type.name)
            writeString(name)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SupportPrimaryCategory) return false

        if (type != other.type) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        // Uses the multiplier 31 over the same fields that equals compares, so equal categories
        // hash alike.
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return "SupportPrimaryCategory(type=$type, name=$name)"
    }

    companion object CREATOR : Parcelable.Creator<SupportPrimaryCategory> {
        override fun createFromParcel(parcel: Parcel): SupportPrimaryCategory {
            // Reads in write order; a null string fails the !! check with a NullPointerException.
            return SupportPrimaryCategory(type = SupportPrimaryType.valueOf(parcel.readString()!!), name = parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SupportPrimaryCategory?> {
            return arrayOfNulls(size)
        }
    }
}

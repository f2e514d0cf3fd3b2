/*
 * Describes a second-level support topic under a SupportPrimaryCategory and carries it through a
 * Parcel. writeToParcel nests the primary category's own fields between this type and the name.
 * createFromParcel reads them back through the primary's CREATOR in that same order. Equality and
 * hashing cover all three fields.
 */
package com.quanebex.userapp.modules.support

import android.os.Parcel
import android.os.Parcelable

class SupportSecondaryCategory(
    val type: SupportSecondaryType,
    val primaryCategory: SupportPrimaryCategory,
    val name: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(type.name)
            // The flat layout is this type's name, then the primary's type name, then the
            // primary's name, then this name. For example, a primary of GYM_ACCESS named "Gym"
            // fills the middle two slots with "GYM_ACCESS" and "Gym".
            primaryCategory.writeToParcel(parcel, flags)
            writeString(name)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SupportSecondaryCategory) return false

        if (type != other.type) return false
        if (primaryCategory != other.primaryCategory) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + primaryCategory.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return "SupportSecondaryCategory(type=$type, primaryCategory=$primaryCategory, name=$name)"
    }

    companion object CREATOR : Parcelable.Creator<SupportSecondaryCategory> {
        override fun createFromParcel(parcel: Parcel): SupportSecondaryCategory {
            // Reading out of write order would shift every later string into the wrong field.
            return SupportSecondaryCategory(type = SupportSecondaryType.valueOf(parcel.readString()!!), primaryCategory = SupportPrimaryCategory.createFromParcel(parcel), name = parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SupportSecondaryCategory?> {
            return arrayOfNulls(size)
        }
    }
}

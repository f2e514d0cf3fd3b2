/*
 * Parcels a tag as its category name, its id and its optional name, and AiTagCreator reads them
 * back in that same order.
 */
package com.quanebex.userapp.modules.oblania.data

import android.os.Parcel
import android.os.Parcelable

data class AiTag(
    val category: AiTagCategory,
    val id: Int,
    val name: String?
) : Parcelable {
    class AiTagCreator : Parcelable.Creator<AiTag> {
        override fun createFromParcel(parcel: Parcel): AiTag {
            // Named arguments are evaluated in source order, which keeps the reads in the
            // category, id, name order that writeToParcel uses.
            return AiTag(
                category = AiTagCategory.valueOf(parcel.readString()!!),
                id = parcel.readInt(),
                name = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AiTag?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(category.name)
        dest.writeInt(id)
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiTag> = AiTagCreator()
    }


}

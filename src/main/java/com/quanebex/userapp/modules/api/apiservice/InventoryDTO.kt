/*
 * Carries one inventory entry (id, remaining and past unit counts, optional name, duration and
 * type) and flattens it into an Android Parcel and back. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order, because a Parcel holds no
 * field labels.
 */
package com.quanebex.userapp.modules.api.apiservice

import android.os.Parcel
import android.os.Parcelable

data class InventoryDTO(
    val id: String,
    val remainingUnitCount: Int,
    val pastUnitCount: Int,
    val name: String?,
    val durationInMinutes: Duration,
    val type: InventoryType
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Duration and type are stored by their constant names, so renaming a constant stops older
     * parcels from restoring. A null name is written as a null string and read back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(remainingUnitCount)
        parcel.writeInt(pastUnitCount)
        parcel.writeString(name)
        parcel.writeString(durationInMinutes.name)
        parcel.writeString(type.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InventoryDTO> = object : Parcelable.Creator<InventoryDTO> {
            override fun createFromParcel(parcel: Parcel) =
                InventoryDTO(
                    id = parcel.readString()!!,
                    remainingUnitCount = parcel.readInt(),
                    pastUnitCount = parcel.readInt(),
                    name = parcel.readString(),
                    durationInMinutes = Duration.valueOf(parcel.readString()!!),
                    type = InventoryType.valueOf(parcel.readString()!!)
                )

            override fun newArray(size: Int) = arrayOfNulls<InventoryDTO?>(size)
        }
    }
}

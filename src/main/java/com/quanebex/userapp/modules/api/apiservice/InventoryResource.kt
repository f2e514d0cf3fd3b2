/*
 * Wraps a list of inventory entries for parcelling by writing the element count and then each
 * InventoryDTO's fields inline, with no type header per item. createFromParcel reads the count
 * first and then calls InventoryDTO.CREATOR exactly that many times, so both sides must keep the
 * count-then-items layout.
 */
package com.quanebex.userapp.modules.api.apiservice

import android.os.Parcel
import android.os.Parcelable

data class InventoryResource(val inventory: List<InventoryDTO>) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(inventory) {
            parcel.writeInt(size)
            forEach { it.writeToParcel(parcel, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InventoryResource> =
            object : Parcelable.Creator<InventoryResource> {
                override fun createFromParcel(parcel: Parcel): InventoryResource {
                    val count = parcel.readInt()
                    val list = ArrayList<InventoryDTO>(count)
                    for (i in 0 until count) {
                        list.add(InventoryDTO.CREATOR.createFromParcel(parcel))
                    }
                    return InventoryResource(list)
                }

                override fun newArray(size: Int) = arrayOfNulls<InventoryResource?>(size)
            }
    }
}

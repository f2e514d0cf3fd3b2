/*
 * Passes a club profile and its inventory through an Android Parcel with hand-written code, so
 * writeToParcel and Creator.createFromParcel must use the same order: profile, then an int count,
 * then each entry.
 */
package com.quanebex.userapp.modules.coaching.reservations

import android.os.Parcel
import android.os.Parcelable
import com.quanebex.userapp.modules.api.apiservice.ClubProfile
import com.quanebex.userapp.modules.api.apiservice.InventoryDTO
import kotlinx.parcelize.parcelableCreator

data class ReservationsModel(
    val clubProfile: ClubProfile,
    val inventory: List<InventoryDTO>,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        clubProfile.writeToParcel(dest, flags)
        // The count tells the reader how many entries follow, and an empty list writes only 0 and
        // reads back as an empty list.
        dest.writeInt(inventory.size)
        inventory.forEach { it.writeToParcel(dest, flags) }
    }

    class Creator : Parcelable.Creator<ReservationsModel> {
        override fun createFromParcel(source: Parcel): ReservationsModel {
            val clubProfile = parcelableCreator<ClubProfile>().createFromParcel(source)
            val inventorySize = source.readInt()
            val inventory =
                buildList(inventorySize) {
                    repeat(inventorySize) {
                        add(InventoryDTO.CREATOR.createFromParcel(source))
                    }
                }
            return ReservationsModel(
                clubProfile = clubProfile,
                inventory = inventory,
            )
        }

        override fun newArray(size: Int): Array<ReservationsModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}

/*
 * Carries the access-type navigation choices between screens by flattening them into a Parcel.
 * This is the form that SelectedAccessTypeFragmentArgs reads back out of a Bundle.
 */
package com.quanebex.userapp.modules.accesstype.data

import android.os.Parcel
import android.os.Parcelable
import com.quanebex.userapp.modules.api.apiservice.AccessType

data class AccessTypeNavModel(
    val navFlow: NavFlow,
    val selectedAccessType: AccessType,
    val hasPassInWallet: Boolean,
    val forceUpdate: Boolean,
): Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // Enums are written by name and booleans as 1 or 0, and createFromParcel must read
            // them back in this same order.
            writeString(navFlow.name)
            writeString(selectedAccessType.name)
            writeInt(if (hasPassInWallet) 1 else 0)
            writeInt(if (forceUpdate) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<AccessTypeNavModel> {
        override fun createFromParcel(parcel: Parcel): AccessTypeNavModel {
            return AccessTypeNavModel(
                navFlow = NavFlow.valueOf(parcel.readString()!!),
                selectedAccessType = AccessType.valueOf(parcel.readString()!!),
                hasPassInWallet = parcel.readInt() != 0,
                forceUpdate = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<AccessTypeNavModel?> = arrayOfNulls(size)
    }
}

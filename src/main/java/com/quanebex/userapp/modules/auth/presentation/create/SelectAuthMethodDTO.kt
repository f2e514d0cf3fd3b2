/*
 * Navigation argument for the auth-method selection screen, made Parcelable by hand. It writes the
 * fields in a fixed order, with the method list as a count followed by enum names, and reads them
 * back in the same order.
 */
package com.quanebex.userapp.modules.auth.presentation.create

import android.os.Parcel
import android.os.Parcelable
import com.quanebex.userapp.modules.auth.data.IAuthService

data class SelectAuthMethodDTO(
    val phoneNumber: String,
    val oktaUsername: String,
    val shouldLinkAccount: Boolean,
    val authMethods: List<IAuthService.AuthMethod>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phoneNumber)
        parcel.writeString(oktaUsername)
        parcel.writeInt(if (shouldLinkAccount) 1 else 0)
        // The count comes first so the reader knows how many names follow; an empty list writes
        // just 0.
        parcel.writeInt(authMethods.size)
        authMethods.forEach { parcel.writeString(it.name) }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SelectAuthMethodDTO> {
        override fun createFromParcel(parcel: Parcel): SelectAuthMethodDTO {
            // A null string fails here with a NullPointerException.
            val phoneNumber = parcel.readString()!!
            val oktaUsername = parcel.readString()!!
            val shouldLinkAccount = parcel.readInt() != 0
            val size = parcel.readInt()
            val authMethods = ArrayList<IAuthService.AuthMethod>(size)
            repeat(size) {
                // valueOf throws IllegalArgumentException for a name that matches no AuthMethod
                // constant.
                authMethods.add(IAuthService.AuthMethod.valueOf(parcel.readString()!!))
            }
            return SelectAuthMethodDTO(phoneNumber, oktaUsername, shouldLinkAccount, authMethods)
        }

        override fun newArray(size: Int) = arrayOfNulls<SelectAuthMethodDTO>(size)
    }
}

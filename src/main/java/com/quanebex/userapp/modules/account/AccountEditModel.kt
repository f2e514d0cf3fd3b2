/*
 * Carries a snapshot of the editable account fields and parcels them by hand. CREATOR must read
 * the fields back in exactly the order writeToParcel writes them.
 */
package com.quanebex.userapp.modules.account

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.quanebex.userapp.shared.data.UserService
import java.time.LocalDate

@Keep
data class AccountEditModel(
		val firstName: String,
		val lastName: String,
		val email: String,
		val birthDate: LocalDate?,
		val gender: UserService.Demographics.Gender?,
		val height: Double?,
		val weight: Double?,
		val avatarUrl: String,
		val unitOfMeasure: UserService.Demographics.UnitType
	) : Parcelable {

	override fun describeContents(): Int = 0

	/**
	 * Each nullable gender, height and weight is preceded by an int flag, 0 for null and 1 for
	 * present. Enums are written as their names. For example, a null height with a weight of 72.5
	 * writes 0, then 1 and 72.5.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(firstName)
		dest.writeString(lastName)
		dest.writeString(email)
		// Java serialization carries birthDate, including a null value.
		dest.writeSerializable(birthDate)
		if (gender == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeString(gender.name)
		}
		if (height == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeDouble(height)
		}
		if (weight == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeDouble(weight)
		}
		dest.writeString(avatarUrl)
		dest.writeString(unitOfMeasure.name)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<AccountEditModel> = object : Parcelable.Creator<AccountEditModel> {
			// Reading by valueOf throws if a parcelled name no longer matches an enum constant.
			override fun createFromParcel(source: Parcel): AccountEditModel =
				AccountEditModel(
					source.readString()!!,
					source.readString()!!,
					source.readString()!!,
					source.readSerializable() as LocalDate?,
					if (source.readInt() == 0) null else UserService.Demographics.Gender.valueOf(source.readString()!!),
					if (source.readInt() == 0) null else source.readDouble(),
					if (source.readInt() == 0) null else source.readDouble(),
					source.readString()!!,
					UserService.Demographics.UnitType.valueOf(source.readString()!!)
				)

			override fun newArray(size: Int): Array<AccountEditModel?> =
				arrayOfNulls(size)
		}
	}
}

/*
 * Carries an iteration, a list of content items with an id and a position, across an Android
 * Parcel: writeToParcel writes the item count, each item, then id and position, and
 * AiIterationCreator reads them back in that same order, so both methods must change together.
 */
package com.quanebex.userapp.modules.oblania.data

import android.os.Parcel
import android.os.Parcelable

data class AiIteration(
    val content: List<AiContent>,
    val id: Int,
    val position: Int
) : Parcelable {
    class AiIterationCreator : Parcelable.Creator<AiIteration> {
        override fun createFromParcel(parcel: Parcel): AiIteration {
            // The count written first sizes the list, and each item is then read by the content
            // type's own creator.
            val contentCount = parcel.readInt()
            val aiContentList = ArrayList<AiContent>(contentCount).also {
                repeat(contentCount) { _ ->
                    it.add(AiContent.CREATOR.createFromParcel(parcel))
                }
            }
            val id = parcel.readInt()
            val position = parcel.readInt()
            return AiIteration(aiContentList, id, position)
        }

        override fun newArray(size: Int): Array<AiIteration?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(content.size)
        content.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(id)
        dest.writeInt(position)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiIteration> = AiIterationCreator()
    }

}

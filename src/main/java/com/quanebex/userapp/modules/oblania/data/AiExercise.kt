/*
 * Parcelable exercise description with tags and media URLs. Fields are written and read in one
 * fixed order. The tag list is stored as a count followed by each tag's own parcel data.
 */
package com.quanebex.userapp.modules.oblania.data

import android.os.Parcel
import android.os.Parcelable

data class AiExercise(
    val description: String?,
    val id: Int,
    val name: String?,
    val tags: List<AiTag>,
    val videoUrl: String?,
    val imageUrl: String?,
    val optionType: AiExerciseOptionType,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(description)
        dest.writeInt(id)
        dest.writeString(name)
        // Example: two tags write 2 and then both tags, so the reader knows how many to rebuild.
        dest.writeInt(tags.size)
        tags.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(videoUrl)
        dest.writeString(imageUrl)
        dest.writeString(optionType.name)
    }

    companion object CREATOR : Parcelable.Creator<AiExercise> {
        override fun createFromParcel(source: Parcel): AiExercise {
            val description = source.readString()
            val id = source.readInt()
            val name = source.readString()
            val tags = mutableListOf<AiTag>().apply {
                // A count of zero gives an empty list, never null.
                repeat(source.readInt()) { add(AiTag.CREATOR.createFromParcel(source)) }
            }
            val videoUrl = source.readString()
            val imageUrl = source.readString()
            // optionType is non-null, and valueOf throws if the stored name matches no
            // AiExerciseOptionType constant.
            val optionType = AiExerciseOptionType.valueOf(source.readString()!!)
            return AiExercise(description, id, name, tags, videoUrl, imageUrl, optionType)
        }

        override fun newArray(size: Int): Array<AiExercise?> = arrayOfNulls(size)
    }
}

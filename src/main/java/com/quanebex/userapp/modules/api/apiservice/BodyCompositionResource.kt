/*
 * Wraps a list of body compositions and parcels it as an Int count, followed by each element
 * written in place. createFromParcel reads the count first and then reads that many elements.
 */
package com.quanebex.userapp.modules.api.apiservice

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class BodyCompositionResource(
    val bodyCompositions : List<BodyComposition>
):Parcelable{

    companion object {
        @JvmField val CREATOR:Parcelable.Creator<BodyCompositionResource> = object:Parcelable.Creator<BodyCompositionResource>{
            override fun createFromParcel(source: Parcel): BodyCompositionResource {
                // The count written by writeToParcel sets both the loop bound and the initial
                // ArrayList capacity. A count of 0 yields an empty list.
                val size: Int = source.readInt()
                val list : ArrayList<BodyComposition> = ArrayList<BodyComposition>(size)
                for (i in 0..<size) list.add(BodyComposition.CREATOR.createFromParcel(source))
                return BodyCompositionResource(
                    bodyCompositions = list
                )
            }

            override fun newArray(size: Int): Array<BodyCompositionResource?> = arrayOfNulls(size)

        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count must come before the elements, because the reader needs it to know how many to
        // read.
        dest.writeInt(bodyCompositions.size)
        for(resource in bodyCompositions){
            resource.writeToParcel(dest,flags)
        }
    }
}

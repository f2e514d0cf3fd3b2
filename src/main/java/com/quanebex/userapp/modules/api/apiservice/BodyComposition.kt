/*
 * Holds one body composition reading from an API response and lets it pass through Android
 * Parcels. writeToParcel writes the fields in a fixed sequence, and each nested OptimalRange
 * writes itself in place with its own writeToParcel. CREATOR.createFromParcel then reads the
 * values back in that same sequence. Parcel data carries no field names, so the write and read
 * sequences must stay in step whenever a field is added, removed or reordered.
 */
package com.quanebex.userapp.modules.api.apiservice

import android.os.Parcel
import android.os.Parcelable
import java.time.OffsetDateTime

/**
 * Body Composition in response object
 */
data class BodyComposition(

    /**
     * Created date time
     */
    val createdDateTime: OffsetDateTime,

    /**
     * Bio age
     */
    val bioAge: Int,

    /**
     * Fitness score
     */
    val fitnessScore: Int,

    /**
     * Weight (kg)
     */
    val weightKg: Float,

    /**
     * Weight Optimal Range
     */
    val weightOptimalRange: OptimalRange,

    /**
     * Lean Body mass (kg)
     */
    val leanBodyMassKg: Float,

    /**
     * Lean Body Mass Optimal Range
     */
    val leanBodyMassOptimalRange: OptimalRange,

    /**
     * Body fat percentage
     */
    val bodyFatPercentage: Float,

    /**
     * Body Fat Percentage Optimal Range
     */
    val bodyFatPercentageOptimalRange: OptimalRange,

    /**
     * Skeletal muscle mass (kg)
     */
    val skeletalMuscleMassKg: Float,

    /**
     * Skeletal Muscle Mass Optimal Range
     */
    val skeletalMuscleMassKgOptimalRange: OptimalRange,

    /**
     * Body fat mass (kg)
     */
    val bodyFatMassKg: Float,

    /**
     * Body Fat Mass Optimal Range
     */
    val bodyFatMassKgOptimalRange: OptimalRange,

    /**
     * Total body water (kg)
     */
    val totalBodyWaterKg: Float,

    /**
     * Total Body Water Optimal Range
     */
    val totalBodyWaterKgOptimalRange: OptimalRange,

    /**
     * Visceral Fat mass (kg)
     */
    val visceralFatMassKg: Float,

    /**
     * BWI score
     */
    val bwiScore : Float
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BodyComposition> =
            object : Parcelable.Creator<BodyComposition> {
                // Kotlin evaluates named arguments in the order they are written here, not in the
                // constructor's parameter order, so this list must mirror writeToParcel line for
                // line. The timestamp comes back through readSerializable and has to be cast back
                // to OffsetDateTime.
                override fun createFromParcel(source: Parcel) = BodyComposition(
                    createdDateTime = source.readSerializable() as OffsetDateTime,
                    bioAge = source.readInt(),
                    fitnessScore = source.readInt(),
                    weightKg = source.readFloat(),
                    weightOptimalRange = OptimalRange.CREATOR.createFromParcel(source),
                    leanBodyMassKg = source.readFloat(),
                    leanBodyMassOptimalRange = OptimalRange.CREATOR.createFromParcel(source),
                    bodyFatPercentage = source.readFloat(),
                    bodyFatPercentageOptimalRange = OptimalRange.CREATOR.createFromParcel(source),
                    skeletalMuscleMassKg = source.readFloat(),
                    skeletalMuscleMassKgOptimalRange = OptimalRange.CREATOR.createFromParcel(source),
                    bodyFatMassKg = source.readFloat(),
                    bodyFatMassKgOptimalRange = OptimalRange.CREATOR.createFromParcel(source),
                    totalBodyWaterKg = source.readFloat(),
                    totalBodyWaterKgOptimalRange = OptimalRange.CREATOR.createFromParcel(source),
                    visceralFatMassKg = source.readFloat(),
                    bwiScore = source.readFloat(),
                )

                override fun newArray(size: Int) = arrayOfNulls<BodyComposition>(size)
            }
    }

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // OffsetDateTime is written with Java serialization, which is why the reader uses
        // readSerializable rather than a primitive read.
        dest.writeSerializable(createdDateTime)
        dest.writeInt(bioAge)
        dest.writeInt(fitnessScore)
        dest.writeFloat(weightKg)
        // Each range is written inline, with no null marker or length prefix, so the reader must
        // call OptimalRange.CREATOR directly at exactly this position.
        weightOptimalRange.writeToParcel(dest, flags)
        dest.writeFloat(leanBodyMassKg)
        leanBodyMassOptimalRange.writeToParcel(dest, flags)
        dest.writeFloat(bodyFatPercentage)
        bodyFatPercentageOptimalRange.writeToParcel(dest, flags)
        dest.writeFloat(skeletalMuscleMassKg)
        skeletalMuscleMassKgOptimalRange.writeToParcel(dest, flags)
        dest.writeFloat(bodyFatMassKg)
        bodyFatMassKgOptimalRange.writeToParcel(dest, flags)
        dest.writeFloat(totalBodyWaterKg)
        totalBodyWaterKgOptimalRange.writeToParcel(dest, flags)
        dest.writeFloat(visceralFatMassKg)
        // bwiScore is written last, so it must stay the last value read in createFromParcel.
        dest.writeFloat(bwiScore)
    }
}

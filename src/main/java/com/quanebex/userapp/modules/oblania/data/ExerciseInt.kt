package com.quanebex.userapp.modules.oblania.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * A value class for exercise-specific nullable Int values.
 * This provides type safety over primitive Int? by being a distinct type.
 */
@JvmInline
@SuppressLint("UseValueOf")
public value class ExerciseInt(
    val value: Int?
) : Parcelable {
    
    /**
     * Add this exercise value with another exercise value
     */
    operator fun plus(other: ExerciseInt): ExerciseInt {
        return ExerciseInt(
            when {
                // A null side counts as absent, not zero: 3 + null gives 3, and null + null stays
                // null.
                value != null && other.value != null -> (value + other.value)
                value != null && other.value == null -> value
                value == null && other.value != null -> other.value
                else -> null
            }
        )
    }
    
    /**
     * Subtract another exercise value from this exercise value; null if the result would be negative
     */
    operator fun minus(other: ExerciseInt): ExerciseInt {
        return ExerciseInt(
            when {
                // Results below zero become null: 2 - 5 gives null, while 5 - 2 gives 3. A null
                // left side always gives null.
                value != null && other.value != null && value >= other.value -> (value - other.value)
                value != null && other.value == null -> value
                else -> null
            }
        )
    }
    
    /**
     * Compare with another ExerciseInt for ordering
     */
    operator fun compareTo(other: ExerciseInt): Int = compareValues(value, other.value)
    
    /**
     * Format as string with the exercise-specific representation
     */
    override fun toString(): String = "ExerciseInt(value=$value)"
    
    companion object {
        @JvmStatic
        fun add(a: Int?, b: Int?): Int? = (ExerciseInt(a) + ExerciseInt(b)).value

        @JvmStatic
        fun subtract(a: Int?, b: Int?): Int? = (ExerciseInt(a) - ExerciseInt(b)).value

        @JvmStatic
        fun compareValues(a: Int?, b: Int?): Int = kotlin.comparisons.compareValues(a, b)

        @JvmStatic
        fun gt(a: Int?, b: Int?): Boolean = compareValues(a, b) > 0

        @JvmField
        public val CREATOR: Parcelable.Creator<ExerciseInt> = object : Parcelable.Creator<ExerciseInt> {
            override fun createFromParcel(parcel: Parcel): ExerciseInt = ExerciseInt(
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
            
            override fun newArray(size: Int): Array<ExerciseInt?> = arrayOfNulls(size)
        }
    }
    
    override fun describeContents(): Int = 0
    
    /**
     * A leading flag of 0 or 1 lets a null value round-trip, since Parcel has no nullable int.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(value)
        }
    }
}

/*
 * Two null-preserving conversions between Date and epoch millis, each the inverse of the other.
 */
package app.workout.ui

import androidx.room.TypeConverter
import java.util.Date

/** Room type converter: dates are stored as epoch milliseconds. */
class Converters {
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? = date?.time
}

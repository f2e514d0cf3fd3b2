/*
 * Holds one moment in GMT twice: as separate calendar fields and as a timestamp. Nothing checks
 * that the two agree. Ordering looks only at the timestamp, while equality and hashing look at
 * every field. So two dates with the same timestamp but different fields compare as 0 yet are not
 * equal.
 */
package date;

import app.bridge.IntHashHelper;

import io.ktor.util.date.Month;
import io.ktor.util.date.WeekDay;

public final class GMTDate implements Comparable {
    public final int dayOfMonth;
    public final WeekDay dayOfWeek;
    public final int dayOfYear;
    public final int hours;
    public final Month month;
    public final int minutes;
    public final int seconds;
    public final long timestamp;
    public final int year;

    /**
     * Arguments are stored as given, in this parameter order, which differs from the field
     * declaration order; nothing is validated or null-checked.
     */
    public GMTDate(int seconds, int minutes, int hours, WeekDay dayOfWeek, int dayOfMonth, int dayOfYear, Month month, int year, long timestamp) {
        this.seconds = seconds;
        this.minutes = minutes;
        this.hours = hours;
        this.dayOfWeek = dayOfWeek;
        this.dayOfMonth = dayOfMonth;
        this.dayOfYear = dayOfYear;
        this.month = month;
        this.year = year;
        this.timestamp = timestamp;
    }

    @Override
    public int compareTo(Object other) {
        // A non-GMTDate argument throws ClassCastException and null throws NullPointerException.
        long otherTimestamp = ((GMTDate) other).timestamp;
        long ownTimestamp = this.timestamp;
        // Returns only -1, 0 or 1; for example, timestamps 5 against 9 give -1.
        return ownTimestamp < otherTimestamp ? -1 : ownTimestamp == otherTimestamp ? 0 : 1;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GMTDate)) {
            return false;
        }
        GMTDate gMTDate = (GMTDate) other;
        // The enum fields are compared by identity, which matches equality for enum constants.
        if (this.seconds != gMTDate.seconds || this.minutes != gMTDate.minutes || this.hours != gMTDate.hours || this.dayOfWeek != gMTDate.dayOfWeek) {
            return false;
        }
        if (this.dayOfMonth != gMTDate.dayOfMonth || this.dayOfYear != gMTDate.dayOfYear || this.month != gMTDate.month || this.year != gMTDate.year) {
            return false;
        }
        return this.timestamp == gMTDate.timestamp;
    }

    @Override
    public int hashCode() {
        // Folds the fields from seconds outward and adds Long.hashCode(timestamp) last; a null
        // month or dayOfWeek makes this throw NullPointerException.
        return Long.hashCode(this.timestamp) + IntHashHelper.accumulate(this.year, (this.month.hashCode() + IntHashHelper.accumulate(this.dayOfYear, IntHashHelper.accumulate(this.dayOfMonth, (this.dayOfWeek.hashCode() + IntHashHelper.accumulate(this.hours, IntHashHelper.accumulate(this.minutes, Integer.hashCode(this.seconds) * 31, 31), 31)) * 31, 31), 31)) * 31, 31);
    }

    @Override
    public String toString() {
        return "GMTDate(seconds=" + this.seconds + ", minutes=" + this.minutes + ", hours=" + this.hours + ", dayOfWeek=" + this.dayOfWeek + ", dayOfMonth=" + this.dayOfMonth + ", dayOfYear=" + this.dayOfYear + ", month=" + this.month + ", year=" + this.year + ", timestamp=" + this.timestamp + ')';
    }

    static {
        // Calls the library's date factory with timestamp 0 while the class is initialised.
        io.ktor.util.date.a_2.a(0L);
    }
}

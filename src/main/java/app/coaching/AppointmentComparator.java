package app.coaching;

import kotlin.comparisons.ComparisonsKt;

import com.quanebex.userapp.modules.coaching.data.Appointment;

import java.util.Comparator;

public final class AppointmentComparator<T> implements Comparator {
    @Override
    public final int compare(Object o, Object o2) {
        // Compares by startDateTimeUtc, nulls first. Both arguments must be Appointment, or the
        // cast throws.
        return ComparisonsKt.compareValues(((Appointment) o).getStartDateTimeUtc(), ((Appointment) o2).getStartDateTimeUtc());
    }
}

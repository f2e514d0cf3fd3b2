package app.coaching;

import app.bridge.o_2;

import com.quanebex.userapp.modules.coaching.data.Appointment;

import java.util.Comparator;

public final class AppointmentComparator<T> implements Comparator {
    @Override
    public final int compare(Object o, Object o2) {
        // Compares by startDateTimeUtc through o_2.p. Both arguments must be Appointment, or the
        // cast throws.
        return o_2.p(((Appointment) o).startDateTimeUtc, ((Appointment) o2).startDateTimeUtc);
    }
}

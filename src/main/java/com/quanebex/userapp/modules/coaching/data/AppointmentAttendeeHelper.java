/*
 * Answers capacity and membership questions about an Appointment from its attendee list.
 * getRemainingSpots derives free places from CONFIRMED attendees, and hasAvailableSpots builds on
 * that count. The two membership checks scan the same list for a member id with one status and
 * report true only for exactly one match. A null attendee list is treated as unknown: remaining
 * spots become null, availability defaults to true, and both membership checks return false.
 */
package com.quanebex.userapp.modules.coaching.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class AppointmentAttendeeHelper {
    /**
     * Returns capacity minus the number of CONFIRMED attendees, floored at zero, or null when the
     * attendee list is null. Example: capacity 10 with 12 confirmed gives max(0, -2) = 0. Capacity
     * 10 with 3 confirmed and 2 waitlisted gives 7, because waitlisted entries are not counted.
     */
    public static final Integer getRemainingSpots(Appointment appointment) {
        Integer remainingSpots;
        List<Attendee> list = appointment.getAttendee();
        if (list == null) {
            remainingSpots = null;
        } else {
            Iterable attendees = list;
            Collection confirmed = new ArrayList();
            for (Object element : attendees) {
                Attendee attendee = (Attendee) element;
                if (attendee.getStatus() == Attendee.Status.CONFIRMED) {
                    confirmed.add(element);
                }
            }
            remainingSpots = Integer.valueOf(Integer.max(0, appointment.getCapacity() - ((List) confirmed).size()));
        }
        return remainingSpots;
    }

    public static final boolean hasAvailableSpots(Appointment appointment) {
        Integer remainingSpots = getRemainingSpots(appointment);
        if (remainingSpots != null) {
            return remainingSpots.intValue() > 0;
        }
        // A null count means the attendee list was absent, so the appointment is reported as
        // having spots rather than as full.
        return true;
    }

    /**
     * A null memberId returns false before the list is read. A member listed as WAITLISTED twice
     * also yields false, because only a single match leaves a non-null result.
     */
    public static final boolean hasWaitlistedAttendee(Appointment appointment, Long memberId) {
        Object obj;
        if (memberId == null) {
            return false;
        }
        long id = memberId.longValue();
        List<Attendee> list = appointment.getAttendee();
        if (list == null) {
            obj = null;
        } else {
            Iterable attendees = list;
            Object result = null;
            boolean found = false;
            for (Object element : attendees) {
                Attendee attendee = (Attendee) element;
                if (attendee.getMemberId() == id && attendee.getStatus() == Attendee.Status.WAITLISTED) {
                    if (!found) {
                        result = element;
                        found = true;
                    } else {
                        // more than one match counts as no single match
                        result = null;
                        break;
                    }
                }
            }
            if (!found) {
                result = null;
            }
            obj = result;
        }
        if (obj != null) {
            return true;
        }
        return false;
    }

    /**
     * Uses the same single-match scan as hasWaitlistedAttendee, but for CONFIRMED status. A null
     * memberId or a null attendee list returns false.
     */
    public static final boolean hasConfirmedAttendee(Appointment appointment, Long memberId) {
        Object obj;
        if (memberId == null) {
            return false;
        }
        long id = memberId.longValue();
        List<Attendee> list = appointment.getAttendee();
        if (list == null) {
            obj = null;
        } else {
            Iterable attendees = list;
            Object result = null;
            boolean found = false;
            for (Object element : attendees) {
                Attendee attendee = (Attendee) element;
                if (attendee.getMemberId() == id && attendee.getStatus() == Attendee.Status.CONFIRMED) {
                    if (!found) {
                        result = element;
                        found = true;
                    } else {
                        // more than one match counts as no single match
                        result = null;
                        break;
                    }
                }
            }
            if (!found) {
                result = null;
            }
            obj = result;
        }
        if (obj != null) {
            return true;
        }
        return false;
    }
}

/*
 * Maps an AppointmentDTO from the API into the Appointment model. Attendees are converted one by
 * one and dropped when their status is null or unmapped, the appointment type is mapped constant
 * for constant, and the coach goes through CoachDtoMapper. The mapped attendee list is then
 * searched for the given member to fill in their wait position. The DTO's waiting count and the
 * isBooked flag are passed through as given.
 */
package com.quanebex.userapp.modules.coaching.data;

import com.quanebex.userapp.modules.api.apiservice.AppointmentDTO;
import com.quanebex.userapp.modules.api.apiservice.AttendeeDTO;
import com.quanebex.userapp.modules.api.apiservice.CoachDTO;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

public final class AppointmentMapperKt {
    public static final Appointment toAppointment(AppointmentDTO appointmentDTO, Long memberId, boolean isBooked) {
        Attendee.Status status;
        Appointment.Type type;
        List<AttendeeDTO> attendee = appointmentDTO.getAttendee();
        ArrayList arrayList = null;
        // A null attendee list stays null in the result rather than becoming empty, and the member
        // search below is then skipped.
        if (attendee != null) {
            ArrayList arrayList2 = new ArrayList();
            for (AttendeeDTO attendeeDTO : attendee) {
                AttendeeDTO.Status status2 = attendeeDTO.getStatus();
                if (status2 == null) {
                    status = null;
                } else {
                    switch (status2) {
                        case CONFIRMED:
                            status = Attendee.Status.CONFIRMED;
                            break;
                        case CANCELED:
                            status = Attendee.Status.CANCELED;
                            break;
                        case CANCELED_CHARGED:
                            status = Attendee.Status.CANCELED_CHARGED;
                            break;
                        case WAITLISTED:
                            status = Attendee.Status.WAITLISTED;
                            break;
                        case DEFAULT:
                            status = Attendee.Status.DEFAULT;
                            break;
                        // Any status constant not handled here becomes null, just like a missing
                        // status.
                        default:
                            status = null;
                            break;
                    }
                }
                // An attendee without a mapped status is dropped entirely. So if the requesting
                // member's own status is null, their wait position cannot be found.
                Attendee mappedAttendee = status != null ? new Attendee(attendeeDTO.getMemberId(), attendeeDTO.getFirstName(), attendeeDTO.getLastName(), status, attendeeDTO.getWaitPosition()) : null;
                if (mappedAttendee != null) {
                    arrayList2.add(mappedAttendee);
                }
            }
            arrayList = arrayList2;
        }
        String id = appointmentDTO.getId();
        String afNumber = appointmentDTO.getAfNumber();
        String name = appointmentDTO.getName();
        // A null name becomes the empty string.
        String str = name == null ? "" : name;
        OffsetDateTime startDateTimeUtc = appointmentDTO.getStartDateTimeUtc();
        OffsetDateTime bookByDateTimeUtc = appointmentDTO.getBookByDateTimeUtc();
        OffsetDateTime cancelByDateTimeUtc = appointmentDTO.getCancelByDateTimeUtc();
        // The duration is read from the DTO's duration object via getIntValue and is stored as an
        // int minute count.
        int minutesValue = appointmentDTO.getDurationInMinutes().getIntValue();
        switch (appointmentDTO.getType()) {
            case CONSULTATION:
                type = Appointment.Type.CONSULTATION;
                break;
            case PERSONAL_TRAINING:
                type = Appointment.Type.PERSONAL_TRAINING;
                break;
            case CLUB_TOUR:
                type = Appointment.Type.CLUB_TOUR;
                break;
            case ASSESSMENT:
                type = Appointment.Type.ASSESSMENT;
                break;
            case CLASS:
                type = Appointment.Type.CLASS;
                break;
            case LEAD:
                type = Appointment.Type.LEAD;
                break;
            case GROUP_TRAINING:
                type = Appointment.Type.GROUP_TRAINING;
                break;
            case CLUB_RESERVATION:
                type = Appointment.Type.CLUB_RESERVATION;
                break;
            case GENERAL:
                type = Appointment.Type.GENERAL;
                break;
            case DEFAULT:
                type = Appointment.Type.DEFAULT;
                break;
            case SMALL_GROUP_TRAINING:
                type = Appointment.Type.SMALL_GROUP_TRAINING;
                break;
            // Any DTO type constant not listed throws NoWhenBranchMatchedException instead of
            // yielding a default type.
            default:
                throw new NoWhenBranchMatchedException();
        }
        Boolean isCancelableWithCharge = appointmentDTO.isCancelableWithCharge();
        CoachDTO coachDto = appointmentDTO.getCoach();
        Coach coach = coachDto != null ? CoachDtoMapper.toCoach(coachDto) : null;
        int capacity = appointmentDTO.getCapacity();
        String inventoryId = appointmentDTO.getInventoryId();
        Integer num = null;
        if (arrayList != null) {
            // Wait position of the given member, if they are among the attendees.
            Object found = null;
            // The first attendee whose member id equals memberId wins, and a null memberId never
            // matches. For memberId 42 and attendees with ids 7 and 42, the second is chosen, and
            // its wait position, which may itself be null, becomes the result's wait position.
            Iterator it = arrayList.iterator();
            while (true) {
                if (it.hasNext()) {
                    Object next = it.next();
                    long j = ((Attendee) next).getMemberId();
                    if (memberId != null && j == memberId.longValue()) {
                        found = next;
                        break;
                    }
                } else {
                    break;
                }
            }
            Attendee memberAttendee = (Attendee) found;
            if (memberAttendee != null) {
                num = memberAttendee.getWaitPosition();
            }
        }
        // The argument order must match the Appointment constructor, with the DTO's waiting count
        // and isBooked last.
        return new Appointment(id, afNumber, str, startDateTimeUtc, bookByDateTimeUtc, cancelByDateTimeUtc, minutesValue, type, isCancelableWithCharge, coach, capacity, arrayList, inventoryId, num, appointmentDTO.getWaitingCount(), isBooked);
    }

    /**
     * Mask bit 1 drops memberId to null, so no wait position is found. isBooked is always false
     * here.
     */
    public static Appointment toAppointment$default(AppointmentDTO appointmentDTO, Long memberId, int mask) {
        return toAppointment(appointmentDTO, (mask & 1) != 0 ? null : memberId, false);
    }
}

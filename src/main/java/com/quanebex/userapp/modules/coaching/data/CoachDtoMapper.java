/*
 * Converts an API CoachDTO into the app's Coach model. Id, names, avatar URL and bio are copied
 * unchanged, and the API's type string is translated into a Coach.StaffType.
 */
package com.quanebex.userapp.modules.coaching.data;

import com.quanebex.userapp.modules.api.apiservice.CoachDTO;

public final class CoachDtoMapper {
    public static final Coach toCoach(CoachDTO coachDTO) {
        Coach.StaffType type;
        long id = coachDTO.getId();
        String name = coachDTO.getName();
        String firstName = coachDTO.getFirstName();
        String lastName = coachDTO.getLastName();
        String avatarUrl = coachDTO.getAvatarUrl();
        String bio = coachDTO.getBio();
        // Matching is exact and case-sensitive against the six listed strings. A null type falls
        // back to StaffType.DEFAULT, as does any other string, such as "manager" or "Regional
        // Manager" with a space, so unexpected input never makes the mapping fail.
        String apiType = coachDTO.getType();
        if (apiType != null) {
            switch (apiType) {
                case "Manager":
                    type = Coach.StaffType.MANAGER;
                    break;
                case "Regional_Manager":
                    type = Coach.StaffType.REGIONAL_MANAGER;
                    break;
                case "Owner":
                    type = Coach.StaffType.OWNER;
                    break;
                case "Staff":
                    type = Coach.StaffType.STAFF;
                    break;
                case "Trainer":
                    type = Coach.StaffType.TRAINER;
                    break;
                case "Corporate":
                    type = Coach.StaffType.CORPORATE;
                    break;
                default:
                    type = Coach.StaffType.DEFAULT;
                    break;
            }
        } else {
            type = Coach.StaffType.DEFAULT;
        }
        return new Coach(id, name, firstName, lastName, avatarUrl, bio, type);
    }
}

/*
 * Picks the name a coach is shown under: the coach's own name when it is set, otherwise the first
 * and last names joined by a space.
 */
package com.quanebex.userapp.modules.coaching.data;

import com.quanebex.userapp.modules.api.apiservice.CoachDTO;

public final class CoachDisplayName {
    public static final String displayName(CoachDTO coachDTO) {
        String name = coachDTO.getName();
        // The first and last name are used only when name is null, so a null part is joined as the
        // text "null".
        return name == null ? coachDTO.getFirstName() + " " + coachDTO.getLastName() : name;
    }
}

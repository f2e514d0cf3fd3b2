/*
 * Immutable holder for a list of coach entries, set once at construction and returned unchanged by
 * its getter.
 */
package com.quanebex.userapp.modules.api.apiservice;

import java.util.List;

public final class CoachListDTO {
    public static final int $stable = 8;

    private final List<CoachDTO> coach;

    public CoachListDTO(List<CoachDTO> coach) {
        this.coach = coach;
    }

    public final List<CoachDTO> getCoach() {
        return this.coach;
    }
}

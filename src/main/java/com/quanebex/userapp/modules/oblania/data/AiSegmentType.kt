/*
 * Kinds of workout segment, which parcels store by constant name, so renaming a constant breaks
 * reading older parcels.
 */
package com.quanebex.userapp.modules.oblania.data

enum class AiSegmentType {
    
    WARM_UP,
    COOL_DOWN,
    CIRCUIT,
    SUPERSET,
    STRENGTH,
    CARDIO,
    INTERVALS,
    ICEBREAKER,
    PARTING_THOUGHTS,
    FINISHER,
    RECOVERY,
    TEAM_BUILDING,
    SET,
    
}

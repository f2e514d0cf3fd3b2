/*
 * Lists the segment types an AI workout can be split into, from warm-up and cool-down to circuits,
 * intervals and team building, each mapped to its serialized name by @JsonName.
 */
package com.quanebex.userapp.modules.api.apiservice

import json.JsonName

enum class AiSegmentTypeResource {
    @JsonName("WarmUp")
    WARM_UP,

    @JsonName("CoolDown")
    COOL_DOWN,

    @JsonName("Circuit")
    CIRCUIT,

    @JsonName("SuperSet")
    SUPERSET,

    @JsonName("Strength")
    STRENGTH,

    @JsonName("Cardio")
    CARDIO,

    @JsonName("Intervals")
    INTERVALS,

    @JsonName("IceBreaker")
    ICEBREAKER,

    @JsonName("PartingThoughts")
    PARTING_THOUGHTS,

    @JsonName("Finisher")
    FINISHER,

    @JsonName("Recovery")
    RECOVERY,

    @JsonName("TeamBuilding")
    TEAM_BUILDING,

    @JsonName("Set")
    SET,

}

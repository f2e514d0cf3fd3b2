/*
 * Names the source of a MeldeTra entry: queue, ad hoc, schedule or program engine, each with its
 * @JsonName string.
 */
package com.quanebex.userapp.modules.api.apiservice

import json.JsonName

enum class MeldeTraSourceResource {
    @JsonName("Queue")
    QUEUE,
    @JsonName("Adhoc")
    ADHOC,
    @JsonName("Schedule")
    SCHEDULE,
    @JsonName("ProgramEngine")
    PROGRAM_ENGINE,
}

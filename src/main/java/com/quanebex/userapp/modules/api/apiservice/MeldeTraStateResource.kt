/*
 * Records a MeldeTra entry's state as completed, skipped or still in progress.
 */
package com.quanebex.userapp.modules.api.apiservice

import json.JsonName

enum class MeldeTraStateResource {
    @JsonName("Completed")
    COMPLETED,
    @JsonName("Skipped")
    SKIPPED,
    @JsonName("InProgress")
    IN_PROGRESS,
}

/*
 * One visit: its timestamp with zone offset, and an optional home club name.
 */
package com.quanebex.userapp.modules.api.apiservice

import java.time.OffsetDateTime

data class VisitsDTO(val timestamp: OffsetDateTime, val homeClubDisplayName: String?)

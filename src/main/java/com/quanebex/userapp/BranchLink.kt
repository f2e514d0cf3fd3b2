/*
 * Holds deep-link parameters read from JSON, with JsonName tying each property to its key,
 * including the "+", "$" and "~" prefixed ones; every field is nullable.
 */
package com.quanebex.userapp

import androidx.annotation.Keep
import json.JsonName

@Keep
class BranchLink(
    @JsonName(name = "+clicked_branch_link")
    val clickedBranchLink: Boolean?,
    @JsonName(name = "\$deeplink_path")
    val deeplinkPath: String?,
    @JsonName(name = "~referring_link")
    val referringLink: String?,
    @JsonName(name = "link")
    val link: String?,
    @JsonName(name = "+non_branch_link")
    val nonBranchLink: String?,
    @JsonName(name = "sessionId")
    val sessionId: String?,
    @JsonName(name = "startDateTime")
    val startDateTime: String?,
    @JsonName(name = "endDateTime")
    val endDateTime: String?,
)

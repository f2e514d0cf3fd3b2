/*
 * Enumerates the seven weekdays from Monday to Sunday, each tagged with a JsonName holding its
 * lowercase spelling.
 */
package com.quanebex.userapp.modules.api.apiservice

import json.JsonName

enum class Day {
    @JsonName(name = "monday") Monday,
    @JsonName(name = "tuesday") Tuesday,
    @JsonName(name = "wednesday") Wednesday,
    @JsonName(name = "thursday") Thursday,
    @JsonName(name = "friday") Friday,
    @JsonName(name = "saturday") Saturday,
    @JsonName(name = "sunday") Sunday
}

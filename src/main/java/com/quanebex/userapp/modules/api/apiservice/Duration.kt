/*
 * Duration choices whose intValue matches the spelled-out number in the name, so SEVENTYFIVE
 * carries 75. ANY carries -1 because no count applies to it.
 */
package com.quanebex.userapp.modules.api.apiservice

import json.JsonName

enum class Duration(val intValue: Int) {
    @JsonName(name = "Any") ANY(-1),
    @JsonName(name = "Fifteen") FIFTEEN(15),
    @JsonName(name = "Thirty") THIRTY(30),
    @JsonName(name = "FortyFive") FORTYFIVE(45),
    @JsonName(name = "Sixty") SIXTY(60),
    @JsonName(name = "SeventyFive") SEVENTYFIVE(75),
    @JsonName(name = "Ninety") NINETY(90),
    @JsonName(name = "OneHundredFive") ONEHUNDREDFIVE(105),
    @JsonName(name = "OneHundredTwenty") ONEHUNDREDTWENTY(120),
}

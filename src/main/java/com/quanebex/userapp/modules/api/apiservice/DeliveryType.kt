/*
 * Two delivery channels, push and email, each with a capitalized JsonName.
 */
package com.quanebex.userapp.modules.api.apiservice

import json.JsonName

enum class DeliveryType {
    @JsonName(name = "Push") PUSH,
    @JsonName(name = "Email") EMAIL
}

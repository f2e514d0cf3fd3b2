/*
 * Lists the flows that lead to the access-type screen, each paired with a readable label held in
 * analyticsName.
 */
package com.quanebex.userapp.modules.accesstype.data

enum class NavFlow(val analyticsName: String) {
    PLAN("Plan"),
    PROFILE("Profile"),
    LOGIN_MEMBERSHIP("Linking Success"),
    DEEPLINK_ACCESSPASS("Preferred Access Update Prompt")
}

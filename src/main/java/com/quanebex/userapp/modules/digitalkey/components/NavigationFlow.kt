/*
 * Labels each flow that can show the prompt with the name sent to analytics.
 */
package com.quanebex.userapp.modules.digitalkey.components

enum class NavigationFlow(val flowName: String) {
    ONBOARDING("Onboarding"),
    RELINK("Relink"),
    PLAN("Plan"),
    MEMBERSHIP("Membership"),
    PROFILE("Profile")
}

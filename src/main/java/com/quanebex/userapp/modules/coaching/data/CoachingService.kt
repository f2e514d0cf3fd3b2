/*
 * Four coaching services, each with a fixed display string in serviceName.
 */
package com.quanebex.userapp.modules.coaching.data

enum class CoachingService(val serviceName: String) {
    GENERAL_COACHING("General"),
    PERSONAL_TRAINING("Personal Training"),
    FITNESS_CONSULTATION("Fitness Consultation"),
    GROUP_TRAINING("Group Training"),
}

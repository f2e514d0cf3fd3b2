/*
 * Builds an ObjectSerializer that writes the GroupTrainingLeftWaitlist singleton as an empty
 * object named "Group Training Left Waitlist" and decodes it back to that same instance.
 */
package com.quanebex.userapp.shared.analytics

import kotlinx.serialization.internal.ObjectSerializer

internal class GroupTrainingLeftWaitlistSerializerLazy : Function0<Any> {
    companion object {
        @JvmField
        val instance = GroupTrainingLeftWaitlistSerializerLazy()
    }

    override fun invoke(): Any {
        return ObjectSerializer("Group Training Left Waitlist", IAnalytics.GroupTrainingLeftWaitlist, arrayOf())
    }
}

/*
 * Supplies a new ObjectSerializer for the GroupTrainingJoinedWaitlist singleton, named "Group
 * Training Joined Waitlist" as in the matching EventSerializerLazy entry.
 */
package com.quanebex.userapp.shared.analytics

import kotlinx.serialization.internal.ObjectSerializer

internal class GroupTrainingJoinedWaitlistSerializerLazy : Function0<Any> {
    companion object {
        @JvmField
        val instance = GroupTrainingJoinedWaitlistSerializerLazy()
    }

    override fun invoke(): Any {
        return ObjectSerializer("Group Training Joined Waitlist", IAnalytics.GroupTrainingJoinedWaitlist, arrayOf())
    }
}

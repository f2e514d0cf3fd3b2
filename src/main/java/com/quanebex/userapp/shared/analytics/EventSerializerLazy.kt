/*
 * Supplies the polymorphic serializer for IAnalytics.Event, pairing each of its 21 listed
 * subclasses with a serializer by array position. Thirteen singleton events are encoded through
 * ObjectSerializer with a readable serial name, and the other eight use their own serializer().
 */
package com.quanebex.userapp.shared.analytics

import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.internal.ObjectSerializer

// Builds the polymorphic serializer covering every IAnalytics.Event subclass.
internal class EventSerializerLazy : Function0<Any> {
    companion object {
        @JvmField
        val instance = EventSerializerLazy()
    }

    /**
     * Each call builds fresh serializers for all 21 events, including new ObjectSerializer
     * instances rather than reusing the separate *SerializerLazy classes. The serial names written
     * here repeat the names in those classes and must be kept identical to them.
     */
    override fun invoke(): Any {
        // Both arrays must keep the same length and order: entry 2 of the first array,
        // AccountCreationStarted, is encoded by entry 2 of the second. The serial names become the
        // type discriminator values, so two entries with the same name make construction throw,
        // and renaming one changes what is written for that event.
        return SealedClassSerializer(
            "com.quanebex.userapp.shared.analytics.IAnalytics.Event",
            IAnalytics.Event::class,
            arrayOf(
                IAnalytics.Event.AccountCreationApiErrorEvent::class,
                IAnalytics.Event.AccountCreationStarted::class,
                IAnalytics.Event.ExportedBriroZo::class,
                IAnalytics.Event.ExportBriroZoEvent::class,
                IAnalytics.Event.ExportBriroZoFailedEvent::class,
                IAnalytics.Event.HealthPrimerSharingDataAllowed::class,
                IAnalytics.Event.LoadMoreBriroZo::class,
                IAnalytics.Event.Login::class,
                IAnalytics.Event.Logout::class,
                IAnalytics.Event.RegistrationEvent::class,
                IAnalytics.Event.RegistrationProfileCompleted::class,
                IAnalytics.Event.RegistrationProfileStarted::class,
                IAnalytics.GroupTrainingJoinedWaitlist::class,
                IAnalytics.GroupTrainingLeftWaitlist::class,
                IAnalytics.GroupTrainingEvent::class,
                IAnalytics.PushNotificationReceived::class,
                IAnalytics.PushNotificationTapped::class,
                IAnalytics.PushNotificationEvent::class,
                IAnalytics.VideoCallAnswered::class,
                IAnalytics.FeedbackEvent::class,
                IAnalytics.FeedbackPromptEvent::class
            ),
            arrayOf(
                IAnalytics.Event.AccountCreationApiErrorEvent.serializer(),
                ObjectSerializer("Account Creation Started", IAnalytics.Event.AccountCreationStarted, arrayOf()),
                ObjectSerializer("Exported Gym Visits", IAnalytics.Event.ExportedBriroZo, arrayOf()),
                IAnalytics.Event.ExportBriroZoEvent.serializer(),
                IAnalytics.Event.ExportBriroZoFailedEvent.serializer(),
                ObjectSerializer("Health Primer Sharing Data", IAnalytics.Event.HealthPrimerSharingDataAllowed, arrayOf()),
                ObjectSerializer("Loaded More Gym Visits", IAnalytics.Event.LoadMoreBriroZo, arrayOf()),
                ObjectSerializer("Logged In", IAnalytics.Event.Login, arrayOf()),
                ObjectSerializer("Signed Out", IAnalytics.Event.Logout, arrayOf()),
                IAnalytics.Event.RegistrationEvent.serializer(),
                ObjectSerializer("Registration Profile Completed", IAnalytics.Event.RegistrationProfileCompleted, arrayOf()),
                ObjectSerializer("Registration Profile Started", IAnalytics.Event.RegistrationProfileStarted, arrayOf()),
                ObjectSerializer("Group Training Joined Waitlist", IAnalytics.GroupTrainingJoinedWaitlist, arrayOf()),
                ObjectSerializer("Group Training Left Waitlist", IAnalytics.GroupTrainingLeftWaitlist, arrayOf()),
                IAnalytics.GroupTrainingEvent.serializer(),
                ObjectSerializer("Push Notification Received", IAnalytics.PushNotificationReceived, arrayOf()),
                ObjectSerializer("Push Notification Tapped", IAnalytics.PushNotificationTapped, arrayOf()),
                IAnalytics.PushNotificationEvent.serializer(),
                ObjectSerializer("Video Call Answered", IAnalytics.VideoCallAnswered, arrayOf()),
                IAnalytics.FeedbackEvent.serializer(),
                IAnalytics.FeedbackPromptEvent.serializer()
            ),
            arrayOf()
        )
    }
}

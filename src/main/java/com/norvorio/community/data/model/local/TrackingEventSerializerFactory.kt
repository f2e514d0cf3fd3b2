/*
 * Hands out a hand-built sealed-class serializer for TrackingEvent that writes each event's type
 * into an event_name field of its JSON. Callers invoke the factory, directly or through its shared
 * instance, to get that serializer.
 */
package com.norvorio.community.data.model.local

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * Builds the polymorphic serializer of [TrackingEvent]; subtypes are told apart by the "event_name" field.
 */
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
internal class TrackingEventSerializerFactory : () -> Any? {
    /**
     * The subclasses and subclassSerializers arrays are paired by position, so a new event type
     * must be added to both at the same index; SealedClassSerializer rejects arrays of differing
     * length. The serial name is a plain string and does not follow renames of TrackingEvent.
     */
    override operator fun invoke(): Any = SealedClassSerializer(
        "com.norvorio.community.data.model.local.TrackingEvent",
        TrackingEvent::class,
        subclasses =
        arrayOf(
            TrackingEvent.AnswerButtonPressed::class,
            TrackingEvent.CarouselScrolled::class,
            TrackingEvent.ContentLiked::class,
            TrackingEvent.ContentResponded::class,
            TrackingEvent.ExpertCoachOpened::class,
            TrackingEvent.FeedScrolled::class,
            TrackingEvent.QuestionAsked::class,
            TrackingEvent.ReelViewed::class
        ),
        subclassSerializers =
        arrayOf<KSerializer<out TrackingEvent>>(
            TrackingEvent.AnswerButtonPressed.serializer(),
            TrackingEvent.CarouselScrolled.serializer(),
            TrackingEvent.ContentLiked.serializer(),
            TrackingEvent.ContentResponded.serializer(),
            TrackingEvent.ExpertCoachOpened.serializer(),
            TrackingEvent.FeedScrolled.serializer(),
            TrackingEvent.QuestionAsked.serializer(),
            TrackingEvent.ReelViewed.serializer(),
        ),
        classAnnotations = arrayOf<Annotation>(JsonClassDiscriminator("event_name"))
    )
    /**
     * The shared instance only saves creating the factory; each invoke still builds a new
     * serializer.
     */
    companion object  {
        val instance = TrackingEventSerializerFactory()
    }
}

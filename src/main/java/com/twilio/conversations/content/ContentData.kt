/*
 * Models structured message content as serializable data classes implementing ContentData, one per
 * content shape (text, media, location, quick reply, call-to-action, list picker, data card), plus
 * ContentDataRaw for content held only as raw text. Each variant carries rawData, and the nested
 * Reply, ListItem and Action types describe the interactive elements. Action is (de)serialized
 * through ContentActionSerializer.
 */
package com.twilio.conversations.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

interface ContentData {

    /**
     * Every variant overrides this. The serializable variants give it a default, so it may be
     * absent from input, while ContentDataRaw must be given it.
     */
    val rawData: String

    @Serializable
    data class Text(
        val body: String,
        override val rawData: String = ""
    ) : ContentData

    /**
     * The media list has no default, so it is required, while body may be missing.
     */
    @Serializable
    data class Media(
        val body: String? = null,
        val media: List<String>,
        override val rawData: String = ""
    ) : ContentData

    @Serializable
    data class Location(
        val longitude: Double,
        val latitude: Double,
        val label: String? = null,
        override val rawData: String = ""
    ) : ContentData

    /**
     * The JSON key "actions" maps to replies, and its elements are the top-level Reply type, not
     * Action.Reply.
     */
    @Serializable
    data class QuickReply(
        val body: String,
        @SerialName("actions") val replies: List<Reply>,
        override val rawData: String = ""
    ) : ContentData

    /**
     * Unlike QuickReply, these elements are Action values, so they go through
     * ContentActionSerializer.
     */
    @Serializable
    data class CallToAction(
        val body: String,
        val actions: List<Action>,
        override val rawData: String = ""
    ) : ContentData

    @Serializable
    data class ListPicker(
        val body: String,
        val button: String,
        val items: List<ListItem>,
        override val rawData: String = ""
    ) : ContentData

    /**
     * Only title is required; every other field has a default.
     */
    @Serializable
    data class DataCard(
        val title: String,
        val subtitle: String? = null,
        val media: List<String> = listOf(),
        val actions: List<Action> = listOf(),
        override val rawData: String = ""
    ) : ContentData

    /**
     * Unlike Action.Reply, this type has no index or rawData.
     */
    @Serializable
    data class Reply(
        val title: String,
        val id: String? = null
    )

    @Serializable
    data class ListItem(
        val id: String,
        val item: String,
        val description: String? = null
    )

    /**
     * Represents a CTA interactive action
     */
    @Serializable(with = ContentActionSerializer::class)
    sealed interface Action {

        /**
         * Raw data for [Action] mapping.
         */
        val rawData: String

        /**
         * CTA with an action type that doesn't fall in any of the other
         * subclasses.
         */
        data class Other(override val rawData: String = ""): Action

        /**
         * CTA with action type being navigation with URL detail.
         */
        @Serializable
        data class Url(
            val title: String,
            val url: String,
            override val rawData: String = ""
        ) : Action

        /**
         * CTA with action type being phone call.
         */
        @Serializable
        data class Phone(
            val title: String,
            val phone: String,
            override val rawData: String = ""
        ) : Action

        /**
         * Quick reply interactive action.
         */
        @Serializable
        data class Reply(
            val title: String,
            val id: String? = null,
            val index: Long,
            override val rawData: String = ""
        ) : Action
    }

    /**
     * This type is not marked Serializable and has no default for rawData.
     */
    data class ContentDataRaw(override val rawData: String) : ContentData
}

/*
 * Reads and writes CustomAttributes JSON by hand: keys are matched against a fixed name table, and
 * each value goes to an adapter fetched from the supplied Moshi. fromJson records in a bit mask
 * which keys appeared. When any key is absent, it builds the object through Kotlin's
 * default-argument constructor, found by reflection and cached in constructorRef. toJson writes
 * the six keys in table order, and unknown input keys are skipped.
 */
package com.quanebex.userapp.modules.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CustomAttributesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CustomAttributes>() {
    /**
     * The positions here are the indexes that selectName returns, and they fix which mask bit each
     * key clears, so reordering means changing the when branches and the bits together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Version",
            "Mobile",
            "Media",
            "Injection",
            "ChatReactions",
            "ChatReactionLog")

    /**
     * The type is a boxed Int so that a JSON null can come back as null, and the last argument
     * labels errors for this field.
     */
    private val versionAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "version")

    private val mobileAdapter: JsonAdapter<Mobile?> = moshi.adapter<Mobile?>(Mobile::class.java,
            emptySet(), "mobile")

    private val mediaAdapter: JsonAdapter<Media?> = moshi.adapter<Media?>(Media::class.java,
            emptySet(), "media")

    private val injectionAdapter: JsonAdapter<Injection?> = moshi.adapter<Injection?>(Injection::class.java,
            emptySet(), "injection")

    private val reactionsAdapter: JsonAdapter<List<Reaction>?> =
            moshi.adapter<List<Reaction>?>(Types.newParameterizedType(List::class.java,
            Reaction::class.java), emptySet(), "reactions")

    private val chatReactionLogAdapter: JsonAdapter<ChatReactionLog?> =
            moshi.adapter<ChatReactionLog?>(ChatReactionLog::class.java, emptySet(),
            "chatReactionLog")

    @Volatile
    private var constructorRef: Constructor<CustomAttributes>? = null

    override fun fromJson(reader: JsonReader): CustomAttributes {
        reader.beginObject()
        var version: Int? = null
        // Starts with every bit set, and each key found clears its own bit, from 0x1 for Version
        // up to 0x20 for ChatReactionLog.
        var mask0 = -1
        var mobile: Mobile? = null
        var media: Media? = null
        var injection: Injection? = null
        var reactions: List<Reaction>? = null
        var chatReactionLog: ChatReactionLog? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // A repeated key is read again and the later value wins, while its bit stays
                    // cleared.
                    version = this.versionAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    mobile = this.mobileAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    media = this.mediaAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    injection = this.injectionAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    reactions = this.reactionsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    chatReactionLog = this.chatReactionLogAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unconsumed, so the name has to be
                    // skipped before its value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property was present: use the primary constructor directly.
        if (mask0 == -64) {
            // -1 with its six low bits (0x3F) cleared equals -64.
            return CustomAttributes(
                    version = version,
                    mobile = mobile,
                    media = media,
                    injection = injection,
                    reactions = reactions,
                    chatReactionLog = chatReactionLog
            )
        } else {
            // Some properties were missing: the synthetic constructor applies their defaults from the mask.
            val localConstructor: Constructor<CustomAttributes> = this.constructorRef
                    ?: CustomAttributes::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                    Mobile::class.java, Media::class.java, Injection::class.java, List::class.java,
                    ChatReactionLog::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // A set bit tells this constructor to use the default for that parameter. With only
            // Version and Media present, the mask is -1 with 0x5 cleared, which is -6, so the
            // other four parameters take their defaults. The trailing null fills the marker
            // parameter. Every default here is null, so both branches yield the same values.
            return localConstructor.newInstance(
                    version,
                    mobile,
                    media,
                    injection,
                    reactions,
                    chatReactionLog,
                    mask0,
                    null
            )
        }
    }

    /**
     * When a value adapter writes a JSON null, the writer's serializeNulls setting decides whether
     * that key is kept.
     */
    override fun toJson(writer: JsonWriter, value_: CustomAttributes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Version")
        this.versionAdapter.toJson(writer, value_.version)
        writer.name("Mobile")
        this.mobileAdapter.toJson(writer, value_.mobile)
        writer.name("Media")
        this.mediaAdapter.toJson(writer, value_.media)
        writer.name("Injection")
        this.injectionAdapter.toJson(writer, value_.injection)
        writer.name("ChatReactions")
        this.reactionsAdapter.toJson(writer, value_.reactions)
        writer.name("ChatReactionLog")
        this.chatReactionLogAdapter.toJson(writer, value_.chatReactionLog)
        writer.endObject()
    }

    /**
     * 38 is the exact length of GeneratedJsonAdapter(CustomAttributes): 20 + 1 + 16 + 1.
     */
    override fun toString(): String {
        return buildString(38) {
            append("GeneratedJsonAdapter")
            append('(')
            append("CustomAttributes")
            append(')')
        }
    }
}

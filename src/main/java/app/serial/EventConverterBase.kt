/*
 * Provides a partial decoder base. Element reads ignore the descriptor and index and delegate to
 * single-value reads, structures and inline values are decoded by this same instance, and untyped
 * reads throw SerializationException unless a subclass overrides them. The cursor methods treat
 * the object as a TextRunBoundaryFinder and walk its text with Paint.getTextRunCursor in
 * left-to-right mode. decode checks the metadata buffer's layout before handing it to the abstract
 * parseMetadata. The companion holds standalone helpers for URI joining, placeholder formatting,
 * colour alpha, linear mapping, a one-time preferences migration and HTTP retry decisions.
 */
package app.serial

import android.content.Context
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Typeface
import android.support.v4.media.a_2
import android.text.SpannableStringBuilder
import android.view.View
import androidx.media3.common.Metadata
import codec.Encoder
import codec.Reader
import com.clevertap.android.sdk.events.EventGroup
import com.launchdarkly.logging.LDLogLevel
import com.launchdarkly.sdk.android.u0_2
import com.launchdarkly.sdk.android.z0_2
import com.vi.datasdk.model.JalbeLioEventType
import decoding.CompositeDecoder
import decoding.Decoder
import descriptors.SerialDescriptor
import elements.Element
import generated.GeneratedDescriptor
import handlers.EventHandler
import holder.InstanceHolder
import host.CarouselHost
import java.io.File
import java.net.URI
import java.nio.ByteBuffer
import java.util.concurrent.Future
import kotlin.jvm.internal.j_2
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlinx.serialization.SerializationException
import logging.ErrorLogger
import metadata.MetadataDecoder
import metadata.MetadataInputBuffer
import org.json.JSONObject
import app.jalbelio.ContextualDeliverer
import app.jalbelio.IntervalQuery
import queue.RecordQueue
import records.Record
import records.ValueReader
import reflection.ClassReference
import serializers.DeserializationStrategy
import serializers.KSerializer
import serializers.SerializationStrategy
import text.TextBoundaryFinder
import text.TextRunBoundaryFinder
import flags.Transformer
import filesystem.Assertions

/**
 * The four cursor methods cast this to TextRunBoundaryFinder, so a subclass that is not one gets a
 * ClassCastException from them.
 */
abstract class EventConverterBase() : MetadataDecoder, Decoder, CompositeDecoder, Transformer, TextBoundaryFinder {

    constructor(@Suppress("UNUSED_PARAMETER") marker: Int) : this()

    /**
     * Always throws SerializationException. Every untyped primitive read and decodeElementIndex
     * ends here, so a subclass must override the reads it supports.
     */
    fun throwUntypedError() {
        throw SerializationException(j_2.a.b(javaClass) + " can't retrieve untyped values")
    }

    /**
     * Because this returns true, the null branch of decodeNullableSerializableValue is reached
     * only if a subclass overrides it.
     */
    override fun decodeNotNullMark(): Boolean {
        return true
    }

    override fun decodeNull() {
    }

    override fun endStructureFlag() {
    }

    /**
     * Makes a single CURSOR_AFTER step over the whole text and returns whatever getTextRunCursor
     * gives, including -1.
     */
    override fun getNextCursorStrong(position: Int): Int {
        val finder = this as TextRunBoundaryFinder
        val text = finder.text
        return finder.paint.getTextRunCursor(
            text,
            0,
            text.length,
            false,
            position,
            Paint.CURSOR_AFTER
        )
    }

    /**
     * A found cursor is returned only if a further CURSOR_AFTER step from it also succeeds. When
     * that second step gives -1, so does this method.
     */
    override fun getNextCursor(position: Int): Int {
        val finder = this as TextRunBoundaryFinder
        val text = finder.text
        val nextCursor = finder.paint.getTextRunCursor(
            text,
            0,
            text.length,
            false,
            position,
            Paint.CURSOR_AFTER
        )
        if (nextCursor == -1) {
            return -1
        }
        return if (finder.paint.getTextRunCursor(
                text,
                0,
                text.length,
                false,
                nextCursor,
                Paint.CURSOR_AFTER
            ) == -1
        ) -1 else nextCursor
    }

    /**
     * Makes a single CURSOR_BEFORE step and returns its result unchecked.
     */
    override fun getPrevCursor(position: Int): Int {
        val finder = this as TextRunBoundaryFinder
        val text = finder.text
        return finder.paint.getTextRunCursor(
            text,
            0,
            text.length,
            false,
            position,
            Paint.CURSOR_BEFORE
        )
    }

    /**
     * Mirrors getNextCursor backwards: backCursor is returned only if another CURSOR_BEFORE step
     * from it also succeeds. Note that in this pair the Strong variant makes the second check.
     */
    override fun getPrevCursorStrong(position: Int): Int {
        val finder = this as TextRunBoundaryFinder
        val text = finder.text
        val backCursor = finder.paint.getTextRunCursor(
            text,
            0,
            text.length,
            false,
            position,
            Paint.CURSOR_BEFORE
        )
        if (backCursor == -1) {
            return -1
        }
        return if (finder.paint.getTextRunCursor(
                text,
                0,
                text.length,
                false,
                backCursor,
                Paint.CURSOR_BEFORE
            ) == -1
        ) -1 else backCursor
    }

    fun addAllToDescriptor(descriptor: CallableMemberDescriptor, collection: Collection<*>) {
        descriptor.v0(collection)
    }

    /**
     * The buffer must start at position 0 and be backed by an array with offset 0, so
     * parseMetadata can index the array directly. Any other layout is rejected by
     * Assertions.checkArgument before parsing.
     */
    override fun decode(inputBuffer: MetadataInputBuffer): Metadata {
        val buffer: ByteBuffer = inputBuffer.data
        Assertions.checkArgument(buffer.position() == 0 && buffer.hasArray() && buffer.arrayOffset() == 0)
        return parseMetadata(inputBuffer, buffer)
    }

    /**
     * Passes this decoder itself, so every nested read comes back through the overrides in this
     * class.
     */
    override fun decodeSerializableValue(deserializer: DeserializationStrategy<*>): Any? {
        return deserializer.deserialize(this)
    }

    override fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int {
        return decodeInt()
    }

    /**
     * Any deserializer that walks elements by index fails here unless a subclass overrides this.
     */
    override fun decodeElementIndex(descriptor: SerialDescriptor): Int {
        throwUntypedError()
        throw NullPointerException()
    }

    /**
     * No nested decoder is created; the structure's fields are read from this same instance.
     */
    override fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder {
        return this
    }

    /**
     * Resolves the element's descriptor and hands it to readInline, which returns this, so inline
     * values share the same source.
     */
    override fun decodeInlineElement(descriptor: GeneratedDescriptor, index: Int): Decoder {
        return readInline(descriptor.getElementDescriptor(index))
    }

    override fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String {
        return decodeString()
    }

    /**
     * previousValue is ignored; the result comes only from deserializer.deserialize on this
     * decoder.
     */
    override fun decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<*>,
        previousValue: Any?,
    ): Any? {
        return decodeSerializableValue(deserializer)
    }

    override fun decodeLong(descriptor: SerialDescriptor, index: Int): Long {
        return decodeLongValue()
    }

    /**
     * Nothing to close, since beginStructure returned this rather than a separate decoder.
     */
    override fun endStructure(descriptor: SerialDescriptor) {
    }

    override fun decodeByteElement(descriptor: GeneratedDescriptor, index: Int): Byte {
        return decodeByte()
    }

    override fun decodeShortElement(descriptor: GeneratedDescriptor, index: Int): Short {
        return decodeShort()
    }

    override fun decodeFloatElement(descriptor: GeneratedDescriptor, index: Int): Float {
        return decodeFloat()
    }

    override fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean {
        return decodeBoolean()
    }

    override fun decodeCharElement(descriptor: GeneratedDescriptor, index: Int): Char {
        return decodeChar()
    }

    override fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double {
        return decodeDouble()
    }

    override fun decodeNullableSerializableValue(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: KSerializer<*>,
        previousValue: Any?,
    ): Any? {
        // A nullable descriptor decodes directly. Otherwise decodeNotNullMark decides, and a false
        // mark consumes the null through decodeNull and returns null.
        return if (deserializer.descriptor.isNullable || decodeNotNullMark()) {
            decodeSerializableValue(deserializer)
        } else {
            decodeNull()
            null
        }
    }

    override fun readInline(descriptor: SerialDescriptor): Decoder {
        return this
    }

    /**
     * These untyped reads always throw, while the integer-type reads (decodeInt, decodeLongValue,
     * decodeShort, decodeByte) are abstract instead.
     */
    override fun decodeFloat(): Float {
        throwUntypedError()
        throw NullPointerException()
    }

    override fun decodeBoolean(): Boolean {
        throwUntypedError()
        throw NullPointerException()
    }

    override fun decodeDouble(): Double {
        throwUntypedError()
        throw NullPointerException()
    }

    override fun decodeString(): String {
        throwUntypedError()
        throw NullPointerException()
    }

    override fun decodeChar(): Char {
        throwUntypedError()
        throw NullPointerException()
    }

    companion object {
        /**
         * Joins base and path with exactly one slash at the seam. A leading '/' is stripped from
         * path, and '/' is added only when base lacks a trailing one. For example, base ".../a"
         * with "/b" appends "/b", and base ".../a/" appends "b".
         */
        @JvmStatic
        fun resolveUri(base: URI, path: String): URI {
            val baseStr: String = base.toString()
            val suffix: String = if (path.startsWith("/")) path.substring(1) else path
            val sb: StringBuilder = a_2.c(baseStr)
            sb.append(if (baseStr.endsWith("/")) "" else "/")
            sb.append(suffix)
            return URI.create(sb.toString())
        }

        @JvmField
        var defaultInstance: InstanceHolder.Instance? = null

        /**
         * Appends [template] from [startIndex] up to and including the first `{}` placeholder,
         * which is replaced by [arg]. Escaped placeholders (`\{}`) are copied literally.
         * Returns the index at which the next placeholder search should continue.
         */
        @JvmStatic
        fun appendFormatted(
            dest: StringBuilder,
            startIndex: Int,
            template: String,
            arg: Any?,
        ): Int {
            var index = startIndex
            while (index < template.length) {
                // With no placeholder left, the rest of the template is appended and the template
                // length is returned, which stops further searches.
                val open = template.indexOf("{}", index)
                if (open < 0) {
                    dest.append(template.substring(index))
                    return template.length
                }
                // For example, take template "a\{}b{}c" from 0 with arg "X". At open = 2 a
                // backslash precedes the braces, so "a" and then "{}" are appended and the search
                // resumes at 4. At open = 5, "b" and "X" are appended and 7 is returned, leaving
                // dest "a{}bX". A placeholder at index 0 can never count as escaped.
                if (open > 0 && template[open - 1] == '\\') {
                    dest.append(template.substring(index, open - 1))
                    index = open + 2
                    dest.append(template.substring(open, index))
                } else {
                    dest.append(template.substring(index, open))
                    // A null arg inserts nothing rather than the text "null".
                    dest.append(if (arg == null) "" else arg.toString())
                    return open + 2
                }
            }
            return template.length
        }

        /**
         * Maps x so that a gives 0 and b gives 1. For a = 0, b = 10 and x = 2.5, the result is 1 −
         * (−7.5 / −10) = 0.25. When a equals b, float division by zero yields Infinity or NaN
         * instead of throwing.
         */
        @JvmStatic
        fun inverseLerp(x: Float, a: Float, b: Float): Float {
            return 1f - (x - b) / (a - b)
        }

        /**
         * Keeps the low 24 colour bits and puts alpha in the top byte, so color 0xFF112233 with
         * alpha 0x80 gives 0x80112233. alpha is not masked, so 256 shifts entirely out and gives
         * alpha 0.
         */
        @JvmStatic
        fun withAlpha(color: Int, alpha: Int): Int {
            return color and 0x00ffffff or (alpha shl 24)
        }

        @JvmStatic
        fun migrateLegacyStore(store: z0_2, logger: ErrorLogger) {
            // Returns early when store.a for this name and key is non-null. The final store.b call
            // at the end uses the same name and key.
            if (store.a("LaunchDarkly-migrations", "v4.0.0") != null) {
                return
            }

            val dataFilesToRemove: MutableList<String> = ArrayList()

            // listFiles returns null when the directory is missing or unreadable, which leaves
            // names empty and removes nothing.
            val entries: Array<File>? =
                File(store.a.filesDir.parent + "/shared_prefs/").listFiles()
            val names: MutableList<String> = java.util.ArrayList()
            if (entries != null) {
                for (entry in entries) {
                    if (entry.isFile() && entry.getName().endsWith(".xml")) {
                        // Drops the four-character ".xml" suffix to recover the preference file
                        // name.
                        names.add(entry.getName().substring(0, entry.getName().length - 4))
                    }
                }
            }

            var cachedAnonymousKey: String? = null
            for (name in names) {
                if (name.startsWith("LaunchDarkly-")) {
                    dataFilesToRemove.add(name)
                    // The value is read before the removal loop below clears this file.
                    if (name == "LaunchDarkly-id") {
                        cachedAnonymousKey = store.a(name, "instanceId")
                    }
                }
            }

            for (name in dataFilesToRemove) {
                // Each matching preference set is cleared, and then its XML file is deleted.
                store.a.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().apply()
                File(store.a.filesDir.parent + "/shared_prefs/" + name + ".xml").delete()
            }

            if (cachedAnonymousKey != null) {
                val exLock: Any = Any()
                HashMap<String, String>()
                val migrationLoggedError: java.util.concurrent.atomic.AtomicBoolean =
                    java.util.concurrent.atomic.AtomicBoolean(false)
                // A failure here is passed to u0_2.a once and does not stop the migration, so the
                // final store.b call still runs.
                try {
                    synchronized(exLock) {
                        store.b("LaunchDarkly", "anonKey_user", cachedAnonymousKey)
                    }
                } catch (e: Exception) {
                    if (!migrationLoggedError.getAndSet(true)) {
                        u0_2.a(logger, e, true, "Failure in persistent data store")
                    }
                }
            }

            // The message is logged only when at least one matching file was found.
            if (dataFilesToRemove.size != 0) {
                logger.logMessage("initialized v4.0.0 store schema and removed earlier SDK data")
            }
            store.b("LaunchDarkly-migrations", "v4.0.0", "v4.0.0")
        }

        /**
         * Returns true if the operation should be retried later.
         */
        @JvmStatic
        fun logHttpError(
            logger: ErrorLogger,
            errorMsg: String,
            urlStr: String,
            statusCode: Int,
            retryMsg: String,
        ): Boolean {
            // Only 4xx codes other than 400, 408 and 429 log the give-up message and return false.
            // For example, 404 returns false, while 429, 500 and 0 all fall through to the retry
            // log and return true.
            if (statusCode > 0 && statusCode >= 400 && statusCode < 500) {
                when (statusCode) {
                    400 -> {}
                    408 -> {}
                    429 -> {}
                    else -> {
                        logger.channel.log(LDLogLevel.ERROR, "Error {} (giving up permanently): {}", urlStr, errorMsg)
                        return false
                    }
                }
            }
            logger.logFormatted("Error {} ({}): {}", urlStr, retryMsg, errorMsg)
            return true
        }
    }

    /**
     * Subclasses supply these. Within this class, only decodeInt, decodeLongValue, decodeShort and
     * decodeByte (behind the element reads) and parseMetadata (behind decode) are called.
     */
    abstract fun createDescriptorSequence(expect: ClassReference, remaining: List<*>): KSerializer<*>
    abstract fun buildSpannable(text: String): SpannableStringBuilder
    abstract fun applyTypeface(typeface: Typeface, italic: Boolean)
    abstract fun setLevel(level: Int)
    abstract fun sendGroup(context: Context, group: EventGroup)
    abstract fun sendGroupWithTag(context: Context, group: EventGroup, name: String)
    abstract fun createEncoder(handler: EventHandler): Encoder
    abstract fun createPath(offsetX: Float, offsetY: Float, radiusX: Float, radiusY: Float): Path
    abstract override fun decodeInt(): Int
    abstract fun getBounds(span: Element): Rect
    abstract fun createReader(handler: EventHandler): Reader
    abstract fun checkFlag(flagObj: CarouselHost, flags: Int): Boolean
    abstract fun createCarouselState(host: CarouselHost, child: View): com.google.android.material.carousel.b_2
    abstract fun clearRecord(queue: RecordQueue)
    abstract override fun decodeLongValue(): Long
    abstract override fun decodeShort(): Short
    abstract override fun decodeByte(): Byte
    abstract fun parseDescriptorList(list: CallableMemberDescriptor)
    abstract fun getTypeResolver(): ContextualDeliverer
    abstract fun handleEvent(event: Element)
    abstract fun releaseElement(element: Element)
    abstract fun setUnsafeDescriptor(
        fallback: CallableMemberDescriptor,
        defaultOrNull: CallableMemberDescriptor,
    )

    abstract fun getTypeFactory(): IntervalQuery
    abstract fun parseConfig(json: JSONObject, flag: Boolean)
    abstract fun fetchAsync(context: Context, json: JSONObject, flags: Int): Future<*>
    abstract fun flush()
    abstract fun reset()
    abstract fun isSupported(value: Record): Boolean
    abstract fun collectEvents(type: JalbeLioEventType, payload: Any?): ArrayList<*>
    abstract fun parseMetadata(info: MetadataInputBuffer, buffer: ByteBuffer): Metadata
    abstract fun readValue(reader: ValueReader): Any?
    abstract fun createNamedDescriptor(name: String, ordinalList: ClassReference): DeserializationStrategy<*>
    abstract fun createValueSerializer(value: Any?, kClass: ClassReference): SerializationStrategy<*>
}

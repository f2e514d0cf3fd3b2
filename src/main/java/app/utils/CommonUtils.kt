/*
 * A single shared object holding helpers: argument and index checks that throw, hex encoding and
 * decoding, hash smearing, arithmetic on Long-encoded ranges, name joining, view-hint lookup,
 * Compose elevation and image size estimates. The index checks build their messages only after a
 * test fails, through private helpers that word the message by the first bound broken. The object
 * also acts as a Gson ObjectConstructor, a Mapper to ThemeConfig and an OutputTarget, and its two
 * nullable vars are shared by every caller.
 */
package app.utils

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.compose.foundation.lazy.layout.e_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import app.bridge.ComposeErrors
import app.data.mapper.Mapper
import app.playback.ErrorText
import app.workout2.ThemeConfig
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.internal.ObjectConstructor
import data.model.remote2.ConfigsColorsResponse
import media.EmptyTrack
import media.OutputInfo
import media.OutputTarget
import media.Track
import packing.RangePacker
import range.Amenity
import result.ApiResult
import widget.HintProvider

object CommonUtils : ObjectConstructor<Any>, Mapper<Any?, Any?>, OutputTarget {

    var appContext: Context? = null

    var flag: Boolean? = null

    /**
     * Throws IllegalArgumentException carrying errorMessage when expression is false; otherwise
     * returns normally.
     */
    fun checkArgument(expression: Boolean, errorMessage: String) {
        if (!expression) {
            throw IllegalArgumentException(errorMessage)
        }
    }

    /**
     * Zero passes; any negative value throws IllegalArgumentException with no message.
     */
    fun checkNotNegative(value: Int) {
        if (value < 0) {
            throw IllegalArgumentException()
        }
    }

    fun checkNotNull(obj: Any?, errorMessage: String) {
        if (obj == null) {
            throw NullPointerException(errorMessage)
        }
    }

    fun hexToBytes(s: String?): ByteArray {
        // A null input fails here with NullPointerException from !!, before the length check.
        val len: Int = s!!.length
        require(len % 2 == 0) { "Expected a string of even length" }
        val bytes = ByteArray(len / 2)
        for (i in bytes.indices) {
            // Character.digit gives -1 for non-hex characters and accepts either case, so "0aFF"
            // decodes to bytes 10 and -1.
            val firstDigit: Int = Character.digit(s[i * 2], 16)
            val secondDigit: Int = Character.digit(s[i * 2 + 1], 16)
            if (firstDigit == -1 || secondDigit == -1) {
                throw IllegalArgumentException("input is not hexadecimal")
            }
            bytes[i] = (firstDigit * 16 + secondDigit).toByte()
        }
        return bytes
    }

    fun bytesToHex(data: ByteArray): String {
        val hex = StringBuilder(data.size * 2)
        for (byte in data) {
            // Masking turns a signed byte such as -1 into 255, which yields "ff"; output is always
            // lowercase.
            val b = byte.toInt() and 0xFF
            hex.append("0123456789abcdef"[b / 16])
            hex.append("0123456789abcdef"[b % 16])
        }
        return hex.toString()
    }

    /**
     * Keeps index when key is null, when a() is zero, or when b(index) already equals key;
     * otherwise uses d(key), keeping index if that gives -1.
     */
    fun findIndexForKey(index: Int, previousIntervals: e_2, key: Any?): Int {
        return if (key == null || previousIntervals.a() == 0) {
            index
        } else if (index < previousIntervals.a() && key == previousIntervals.b(index)) {
            index
        } else {
            // restore the index
            val newIndex: Int = previousIntervals.d(key)
            if (newIndex != -1) newIndex else index
        }
    }

    /**
     * Null parts become empty strings and one space is always inserted, so ("A", null, false)
     * gives "A ".
     */
    fun joinNames(f1: String?, f2: String?, isReversed: Boolean): String {
        return if (isReversed) {
            "${f2 ?: ""} ${f1 ?: ""}"
        } else {
            "${f1 ?: ""} ${f2 ?: ""}"
        }
    }

    fun isPositive(integer:Int?):Boolean{
        // Null gives false because the let block is skipped; zero and negatives are false too.
        return  integer?.let {
            integer > 0
        } == true
    }

    // Takes the hint from the nearest enclosing hint provider when the editor has none
    fun applyHintText(view: View, info: EditorInfo, inputConnection: InputConnection?) {
        // Returning early keeps a hint the editor already has and skips work without a connection.
        if (inputConnection == null || info.hintText != null) return

        var parent = view.parent

        // Stops at the first parent that is not a View, leaving hintText null when no HintProvider
        // was found.
        while (parent is View) {
            if (parent is HintProvider) {
                info.hintText = parent.hintText()
                break
            } else {
                parent = parent.parent
            }
        }
    }

    /**
     * With v null, one id returns its looked-up entry itself (null if absent), several ids are
     * merged into a new ApiResult, and null or empty ids give null; with v present, each looked-up
     * entry is merged into v, which is returned. Example: v null and ids ["a","b"] give a fresh
     * ApiResult merged from both entries.
     */
    fun mergeNodes(
        v: ApiResult?, ints: Array<String>?, poolExerciseDetails: Map<String, ApiResult>
    ): ApiResult? {
        var impact: ApiResult? = v
        if (impact == null) {
            if (ints == null) return null
            when (ints.size) {
                1 -> {
                    return poolExerciseDetails[ints[0]]
                }

                0, 1 -> {}
                else -> {
                    val primary = ApiResult()
                    primary.apply {
                        for (x in ints.indices) {
                            merge(
                                poolExerciseDetails[ints[x]]
                            )
                        }
                    }
                    return primary
                }
            }
        } else {
            if (ints != null && ints!!.size == 1) {
                impact.apply {
                    merge(
                        poolExerciseDetails[ints!![0]]
                    )
                }
                return impact
            }

            if (ints != null && ints!!.size > 1) {
                impact.apply {
                    for (x in ints!!.indices) {
                        merge(
                            poolExerciseDetails[ints!![x]]
                        )
                    }
                }
            }
        }
        return impact
    }

    /**
     * A zero elevation returns the bare Modifier, adding no graphics layer; any other value,
     * negatives included, sets shadowElevation.
     */
    fun elevationModifier(elevation: Float): Modifier {
        return if (elevation != 0f) {
            Modifier.graphicsLayer(
                shadowElevation = elevation,
            )
        } else {
            Modifier
        }
    }

    /**
     * Integer division rounds down, so a 1500-byte array gives 1 and under 1024 bytes gives 0;
     * other types give 1.
     */
    fun sizeInKb(image: Any?): Int {
        when (image) {
            is Bitmap -> {
                return image.byteCount/1024
            }
            is ByteArray ->{
                return image.size/1024
            }
            else ->{
                return 1
            }
        }
    }

    /**
     * Multiplies, rotates left by 15 bits and multiplies again with wrapping Int overflow; an
     * input of 0 stays 0.
     */
    private fun smear(hashCode: Int): Int {
        val firstMultiplier = -0x3361d2af
        val secondMultiplier = 0x1b873593
        return secondMultiplier * Integer.rotateLeft(hashCode * firstMultiplier, 15)
    }
    fun smearedHashCode(value: Any?): Int {
        return smear(value?.hashCode() ?: 0)
    }

    /**
     * Returns first's range with second's span taken out, packed by RangePacker. Example: first
     * 2..8 and second 6..10 overlap at first's end, giving 2..6; first 2..10 with a contained
     * second of length 2 gives 2..8; a first lying wholly before second comes back unchanged.
     */
    fun intersectRanges(first: Long, second: Long): Long {
        var start = Amenity.start(first)
        var end = Amenity.end(first)
        // Ends are exclusive here: ranges that only touch, such as 2..6 and 6..10, count as
        // non-overlapping.
        if (Amenity.start(second) < Amenity.end(first) && Amenity.start(first) < Amenity.end(second)) {
            if (Amenity.start(second) <= Amenity.start(first) && Amenity.end(first) <= Amenity.end(second)) {
                // first is contained within second
                start = Amenity.start(second)
                end = start
            } else if (Amenity.start(first) <= Amenity.start(second) && Amenity.end(second) <= Amenity.end(first)) {
                // second is contained within first
                end -= Amenity.length(second)
            } else if (start >= Amenity.end(second) || Amenity.start(second) > start) {
                // second overlaps the end of first
                end = Amenity.start(second)
            } else {
                // second overlaps the start of first
                start = Amenity.start(second)
                end -= Amenity.length(second)
            }
        } else if (end > Amenity.start(second)) {
            // no overlap and first lies after second: shift first back
            start -= Amenity.length(second)
            end -= Amenity.length(second)
        }
        return RangePacker.pack(start, end)
    }
    /**
     * Valid indexes run from 0 to size - 1.
     */
    fun checkElementIndex(index: Int, size: Int) {
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException(badElementIndexMessage(index, size))
        }
    }

    /**
     * Ensures that `start` and `end` specify a valid range in an array, list or string of
     * size `size`, with `start` not greater than `end`.
     *
     * @param start the start index of the range
     * @param end the end index of the range
     * @param size the size of that array, list or string
     */
    fun checkRangeIndexes(start: Int, end: Int, size: Int) {
        // start may equal end and end may equal size, so (5, 5, 5) passes as an empty range.
        if (start < 0 || end < start || end > size) {
            throw IndexOutOfBoundsException(badRangeIndexesMessage(start, end, size))
        }
    }
    /**
     * Only reached on failure: a negative index is reported first, a negative size throws instead,
     * otherwise index is at least size.
     */
    private fun badElementIndexMessage(index: Int, size: Int): String {
        return when {
            index < 0 -> ComposeErrors.format("%s (%s) must not be negative", "index", index)
            size < 0 -> throw IllegalArgumentException(
                ErrorText.concat(
                    "negative size: ", size
                )
            )
            else -> // index >= size
                ComposeErrors.format("%s (%s) must be less than size (%s)", "index", index, size)
        }
    }
    private fun badRangeIndexesMessage(start: Int, end: Int, size: Int): String {
        return when {
            // Start is checked before end, so (2, 1, 5) reaches the end-before-start message while
            // (-1, 9, 5) reports only start.
            start < 0 || start > size -> badIndexMessage(start, size, "start index")
            end < 0 || end > size -> badIndexMessage(end, size, "end index")
            else -> // end < start
                ComposeErrors.format(
                    "end index (%s) must not be less than start index (%s)", end, start
                )
        }
    }
    fun badIndexMessage(index: Int, size: Int, desc: String): String {
        return when {
            index < 0 -> ComposeErrors.format("%s (%s) must not be negative", desc, index)
            size < 0 -> throw IllegalArgumentException(
                ErrorText
                    .concat("negative size: ", size)
            )
            else -> // index > size
                ComposeErrors.format("%s (%s) must not be greater than size (%s)", desc, index, size)
        }
    }

    /**
     * Gson calls this to create map instances; each call returns a new, empty LinkedTreeMap.
     */
    override fun construct(): Any {
       return LinkedTreeMap<Any,Any>()
    }

    override fun setInfo(value: OutputInfo) {

    }

    override fun track(first: Int, second: Int): Track {
        return EmptyTrack()
    }

    override fun finish() {

    }

    /**
     * The cast throws when data is null or not a ConfigsColorsResponse; both color sets are passed
     * straight to ThemeConfig.
     */
    override fun transform(data: Any?): Any {
        var response: ConfigsColorsResponse = data as ConfigsColorsResponse
        return ThemeConfig(response.lightModeColors,response.darkModeColors)
    }
}

/*
 * Gathers unrelated static helpers behind one class. They cover list creation and range checks, a
 * binary search, placeholder strings, token checks and nullable-boolean tests. Others update view
 * backgrounds, convert between 3x3 and 4x4 matrix layouts, build date ticks, interpolate, and
 * claim a reusable cancellable task from a continuation. The companion holds no fields, so the
 * helpers share no state of their own. The instance side fills three interfaces with minimal
 * bodies: a cast to PlanResponse, a fresh TreeMap per call, and an empty window hook.
 */
package app.bridge

import android.app.ActivityManager
import android.content.Context
import android.graphics.Matrix
import android.view.View
import android.view.Window
import app.collections.ArrayCollection
import app.core.CoroutineStarter
import app.data.mapper.Mapper
import app.coroutines.ActiveMarker
import app.coroutines.CancellableTask
import app.coroutines.CompletedState
import app.dispatch.ReusableContinuation
import app.dispatch.ReusableMarkers
import app.drawable.AlternateInterpolator
import app.drawable.DefaultInterpolator
import app.drawable.RoundedBackgroundDrawable
import app.functions.BinaryFunction
import app.graphics.ColorValues
import app.motion.Interpolator
import app.process.ProcessItem
import app.sequence.SequenceIterator
import app.support.WindowAdjuster
import app.time.TickConfig
import app.view.ViewHelper
import com.google.gson.internal.ObjectConstructor
import com.norvorio.programenginesdk.data.model.remote.PlanResponse
import java.util.ArrayList
import java.util.Arrays
import java.util.Date
import java.util.TreeMap
import kotlin.collections.builders.ListBuilder
import kotlin.coroutines.Continuation

open class ListUtils : WindowAdjuster, ObjectConstructor<Any>, Mapper {

    companion object {

        @JvmStatic
        fun getEmptyList(): List<Nothing> {
            return emptyList()
        }

        /**
         * Order is checked first, so a reversed range throws IllegalArgumentException even when an
         * index is also out of bounds. With size 5, from 3 and to 2, that exception is thrown;
         * with from 0 and to 6, IndexOutOfBoundsException is thrown. An empty range (from == to)
         * passes.
         */
        @JvmStatic
        fun checkRangeBounds(size: Int, fromIndex: Int, toIndex: Int) {
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex ($fromIndex) is greater than toIndex ($toIndex).")
            }
            if (fromIndex < 0) {
                throw IndexOutOfBoundsException("fromIndex ($fromIndex) is less than zero.")
            }
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }

        /**
         * The list must be sorted ascending in the order Comparisons.compareNullable gives. The
         * result is a matching index, or -(insertion point) - 1 when nothing matches. Searching 4
         * in [1,3,5]: mid 1 (3 < 4) sets low 2; mid 2 (5 > 4) sets high 1; the loop ends and -3 is
         * returned. With duplicates, any matching index may come back.
         */
        @JvmStatic
        fun binarySearch(
            list: ArrayList<*>,
            element: Comparable<*>?
        ): Int {
            val size = list.size
            checkRangeBounds(list.size, 0, size)
            var low = 0
            var high = size - 1
            while (low <= high) {
                // Infix ushr binds looser than +, so this is (low + high) ushr 1; the unsigned
                // shift keeps the midpoint non-negative even if the sum overflows Int.
                var mid = low + high ushr 1
                var midVal = list[mid] as Comparable<*>?
                val cmp: Int = Comparisons.compareNullable(midVal, element)
                if (cmp < 0) {
                    low = mid + 1
                } else if (cmp > 0) {
                    high = mid - 1
                } else {
                    return mid
                }
            }
            // Every miss gives a value below zero, so callers can tell a miss from a hit and
            // recover the insertion point as -(result + 1).
            return -low - 1
        }

        /**
         * A count of 3 appends "?,?,?"; zero or a negative count appends nothing.
         */
        @JvmStatic
        fun appendPlaceholders(count: Int, builder: StringBuilder) {
            for (i in 0 until count) {
                builder.append("?")
                if (i < count - 1) {
                    builder.append(",")
                }
            }
        }

        @JvmStatic
        fun <T> asListOrEmpty(vararg elements: T): List<T> {
            return if (elements.isNotEmpty()) Arrays.asList(
                *elements
            ) else listOf()
        }

        /**
         * Null, empty, or any string containing a tab, a space or one of the listed separators
         * gives false; every other character passes. "gzip" is true and "a b" is false.
         */
        @JvmStatic
        fun isToken(value: String?): Boolean {
            return !(value.isNullOrEmpty() || value.any { c ->
                when (c) {
                    '\t', ' ', '"', '(', ')',
                    ',', '/',
                    ':', ';', '<', '=', '>', '?', '@',
                    '[', '\\', ']',
                    '{', '}' -> true

                    else -> false
                }
            })
        }

        @JvmStatic
        fun cbrtApprox(x: Float): Float {
            // Initial estimate from the float's bit pattern, refined by two Newton steps
            var guess =
                Float.fromBits(((x.toRawBits().toLong() and 0x1ffffffffL) / 3 + 709952852).toInt())
            // Newton's update for y^3 = x is y - (y^3 - x)/(3y^2), written here as y - (y -
            // x/y^2)/3.
            guess -= (guess - x / (guess * guess)) * (1f / 3)
            guess -= (guess - x / (guess * guess)) * (1f / 3)
            return guess
        }

        @JvmStatic
        fun checkArgument(c: Boolean) {
            if (!c) {
                throw IllegalArgumentException()
            }
        }

        /**
         * Null does not count as false: only an explicit false returns true.
         */
        @JvmStatic
        fun isFalse(value: Boolean?): Boolean {
            return (value ?: true).not()
        }

        @JvmStatic
        fun isTrue(value: Boolean?): Boolean {
            return value ?: false
        }

        /**
         * True for both false and null, unlike isFalse, which is false for null.
         */
        @JvmStatic
        fun isNotTrue(value: Boolean?): Boolean {
            return !(value ?: false)
        }

        @JvmStatic
        fun updateViewDrawable(view: View) {
            // Only a RoundedBackgroundDrawable background is touched; any other background, or
            // none, is left alone.
            when (val drawable = view.background) {
                is RoundedBackgroundDrawable -> updateParentOffset(view, drawable)
            }
        }

        @JvmStatic
        fun updateParentOffset(view: View, drawable: RoundedBackgroundDrawable) {
            val shadowConfig = drawable.drawableState.shadowConfig

            // Nothing happens when the shadow config is null or disabled.
            if (shadowConfig != null && shadowConfig.enabled) {
                var parent = view.parent
                var offsetY = 0f
                // Adds ViewHelper.Impl.getOffset for each ancestor that is a View and stops at the
                // first parent that is not a View.
                while (parent is View) {
                    offsetY += ViewHelper.Impl.getOffset(parent)
                    parent = parent.parent
                }
                val s = drawable.drawableState
                // The state is written, and updateOffset called, only when the total has changed.
                if (s.parentOffset != offsetY) {
                    s.parentOffset = offsetY
                    drawable.updateOffset()
                }
            }
        }

        @JvmStatic
        fun <T> createArrayList(vararg elements: T): ArrayList<T> {
            // An empty vararg gives a fresh empty list without wrapping the array.
            return if (elements.isEmpty()) ArrayList<T>() else ArrayList<T>(ArrayCollection(elements, true))
        }

        @JvmStatic
        fun createArrayListCopy(vararg elements: Any?): ArrayList<Any?> {
            return if (elements.isEmpty()) ArrayList() else ArrayList(ArrayCollection(elements, true))
        }

        @JvmStatic
        fun getSameUidProcesses(context: Context): ArrayList<ProcessItem> {
            val myUid = context.applicationInfo.uid
            val myProcessName = context.applicationInfo.processName
            val activityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            // A missing ActivityManager or a null process list both yield an empty result.
            val processes = activityManager?.runningAppProcesses.orEmpty()

            // Null entries are dropped, and only processes with this app's uid are kept.
            val sameUid = processes.filterNotNull().filter { it.uid == myUid }
            // The list is presized to the match count; the first ProcessItem argument is true only
            // for the process whose name equals applicationInfo.processName.
            return sameUid.mapTo(ArrayList(sameUid.size)) { process ->
                ProcessItem(
                    process.processName == myProcessName,
                    process.processName,
                    process.pid,
                    process.importance
                )
            }
        }

        /**
         * Sizes 0 and 1 get new lists that are independent of the input; larger lists are returned
         * as the same instance.
         */
        @JvmStatic
        fun <T> emptyOrSingletonList(list: List<T>): List<T> {
            return when (list.size) {
                0 -> emptyList()
                1 -> listOf(list[0])
                else -> list
            }
        }

        @JvmStatic
        fun getLastIndex(list: List<*>): Int {
            return list.lastIndex
        }

        @JvmStatic
        fun <T : Any> singletonOrEmptyList(element: T?): List<T> {
            return if (element != null) listOf(element) else emptyList()
        }

        @JvmStatic
        fun build(builder: ListBuilder<*>): ListBuilder<*> {
            builder.z()
            builder.i_2 = true
            // The builder itself is returned only when b is above zero; otherwise ListBuilder.p is
            // returned in its place.
            return if (builder.b > 0) builder else ListBuilder.p
        }

        @JvmStatic
        fun newListBuilder(): ListBuilder<Nothing> {
            return ListBuilder()
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun getOrCreateCancellable(continuation: Continuation<Any?>): CancellableTask<Any?> {

            // Only a reusable continuation can hand out an existing instance
            if (continuation !is ReusableContinuation<*>) return CancellableTask(1, continuation)

            // The loop ends with the slot holding CLAIMED and claimed set to either null or the
            // task that was swapped out.
            val updater = ReusableContinuation.reusableState
            var claimed: CancellableTask<Any?>?
            claim@ while (true) {
                val state = updater.get(continuation)
                // Nothing is cached here, so the slot is marked CLAIMED and a new task is built at
                // the end.
                if (state == null) {
                    updater.set(continuation, ReusableMarkers.CLAIMED)
                    claimed = null
                    break@claim
                }
                if (state is CancellableTask<*>) {
                    val marker = ReusableMarkers.CLAIMED
                    // The compareAndSet is retried while the slot still holds this same task; once
                    // it holds something else, the outer loop rereads it.
                    do {
                        if (updater.compareAndSet(continuation, state, marker)) {
                            claimed = state as CancellableTask<Any?>
                            break@claim
                        }
                    } while (updater.get(continuation) === state)
                    continue@claim
                }
                // A CLAIMED or Throwable state matches no branch, so the loop spins until another
                // thread changes the slot; any other state throws.
                if (state !== ReusableMarkers.CLAIMED && state !is Throwable) {
                    throw IllegalStateException("Inconsistent state $state")
                }
            }
            // Reuse the claimed instance unless it completed with a cancellation cause
            if (claimed != null) {
                var reusable: CancellableTask<Any?>? = null
                val stateUpdater = CancellableTask.stateUpdater
                val state = stateUpdater.get(claimed)
                if (state is CompletedState && state.cancelCause != null) {
                    // The detached task is not returned, so control reaches the new
                    // CancellableTask at the end.
                    claimed.detach()
                } else {
                    // The decision and state fields are reset before the task is handed out again.
                    CancellableTask.decisionUpdater.set(claimed, 536870911)
                    stateUpdater.set(claimed, ActiveMarker.INSTANCE)
                    reusable = claimed
                }
                if (reusable != null) {
                    return reusable
                }
            }

            return CancellableTask(2, continuation)
        }

        /**
         * The 16-element array is read as a column-major 4x4, and its x, y and w rows and columns
         * are kept. Slots 0, 4, 12 / 1, 5, 13 / 3, 7, 15 become a row-major 3x3 for
         * Matrix.setValues. The array needs at least 16 elements.
         */
        @JvmStatic
        fun setMatrixValuesTransposed(matrix: Matrix, matrix4x4: FloatArray) {
            val m00 = matrix4x4[0]
            val m01 = matrix4x4[1]
            val m02 = matrix4x4[2]
            val m03 = matrix4x4[3]
            val m10 = matrix4x4[4]
            val m11 = matrix4x4[5]
            val m12 = matrix4x4[6]
            val m13 = matrix4x4[7]
            val m20 = matrix4x4[8]
            val m23 = matrix4x4[12]
            val m30 = matrix4x4[13]
            val m33 = matrix4x4[15]

            matrix4x4[0] = m00
            matrix4x4[1] = m10
            matrix4x4[2] = m23
            matrix4x4[3] = m01
            matrix4x4[4] = m11
            matrix4x4[5] = m30
            matrix4x4[6] = m03
            matrix4x4[7] = m13
            matrix4x4[8] = m33
            matrix.setValues(matrix4x4)

            // Restore original matrix4x4
            matrix4x4[0] = m00
            matrix4x4[1] = m01
            matrix4x4[2] = m02
            matrix4x4[3] = m03
            matrix4x4[4] = m10
            matrix4x4[5] = m11
            matrix4x4[6] = m12
            matrix4x4[7] = m13
            matrix4x4[8] = m20
        }

        /**
         * This is the inverse of setMatrixValuesTransposed. The nine row-major Matrix values are
         * spread into a column-major 4x4 with an identity z row and column, so the array needs at
         * least 16 elements. A translation (tx, ty) ends up in slots 12 and 13.
         */
        @JvmStatic
        fun toMatrix4x4Array(matrix: Matrix, matrix3x3: FloatArray) {
            matrix.getValues(matrix3x3)
            val m00 = matrix3x3[0]
            val m01 = matrix3x3[1]
            val m02 = matrix3x3[2]
            val m10 = matrix3x3[3]
            val m11 = matrix3x3[4]
            val m12 = matrix3x3[5]
            val m20 = matrix3x3[6]
            val m21 = matrix3x3[7]
            val m22 = matrix3x3[8]

            matrix3x3[0] = m00
            matrix3x3[1] = m10
            matrix3x3[2] = 0f
            matrix3x3[3] = m20
            matrix3x3[4] = m01
            matrix3x3[5] = m11
            matrix3x3[6] = 0f
            matrix3x3[7] = m21
            matrix3x3[8] = 0f
            matrix3x3[9] = 0f
            matrix3x3[10] = 1f
            matrix3x3[11] = 0f
            matrix3x3[12] = m02
            matrix3x3[13] = m12
            matrix3x3[14] = 0f
            matrix3x3[15] = m22
        }

        @JvmStatic
        fun setBackgroundProgress(view: View, value: Float) {
            when (val drawable = view.background) {
                is RoundedBackgroundDrawable ->
                    drawable.setProgress(value)
            }
        }

        @JvmStatic
        fun scaleColor(span: Float, alpha: Long): Long {
            // A NaN span or a span of 1 or more returns the color unchanged; a span of 0.5 halves
            // its alpha.
            if (span.isNaN() || span >= 1.0F) {
                return alpha
            }
            return ColorValues.copyWithAlpha(alpha, ColorValues.alphaOf(alpha) * span)
        }

        @JvmStatic
        fun throwIndexOverflow() {
            throw ArithmeticException("Index overflow has happened.")
        }

        /**
         * The list holds first, then each multiple of the interval that lies strictly after the
         * previous tick and before last, then last. With an interval of 1000, first 1500 and last
         * 3200, it gives 1500, 2000, 3000, 3200. When last is not after first, only the two
         * endpoints are returned.
         */
        @JvmStatic
        fun buildDateTicks(first: Long, last: Long): ArrayList<Date> {
            val interval = TickConfig.intervalMillis()
            val relative = ArrayList<Date>()

            relative.add(Date(first))

            while (Date((relative.last().time / interval + 1) * interval) < Date(last)) {
                relative.add(Date((relative.last().time / interval + 1) * interval))
            }

            relative.add(Date(last))

            return relative
        }

        @JvmStatic
        fun createDeferredInstance(
            context: BinaryFunction
        ): SequenceIterator<Any?> {
            // The iterator must exist before the call, because it is passed as both the second and
            // third arguments; nextStep then holds the not-yet-started coroutine.
            val iterator = SequenceIterator<Any?>()
            iterator.nextStep = CoroutineStarter.createUnintercepted(context, iterator, iterator)
            return iterator
        }

        @JvmStatic
        fun lerp(start: Float, end: Float, fraction: Float): Float {
            // A fraction of 0 gives start and 1 gives end, while values outside 0..1 extrapolate;
            // lerp(10, 20, 0.25) is 5 + 7.5 = 12.5.
            return fraction * end + (1 - fraction) * start
        }

        /**
         * The fraction comes first here, unlike lerp. The difference is scaled in double and
         * rounded half up, so lerpInt(0.5f, 0, 5) is 0 + round(2.5) = 3.
         */
        @JvmStatic
        fun lerpInt(fraction: Float, start: Int, end: Int): Int {
            return start + Math.round((end - start).toDouble() * fraction)
                .toInt()
        }

        @JvmStatic
        fun createInterpolator(interpolationType: Int): Interpolator {
            return when (interpolationType) {
                0 -> DefaultInterpolator()
                1 -> AlternateInterpolator()
                else -> DefaultInterpolator()
            }
        }

    }

    constructor()

    /**
     * The Int argument is not used.
     */
    constructor(i: Int)

    override fun toModel(data: Any?): Any? {
        // Null passes through; any other type that is not a PlanResponse throws
        // ClassCastException.
        return data as PlanResponse?
    }

    override fun construct(): Any {
        // Each call returns a new empty TreeMap with natural ordering, so keys put into it must be
        // mutually comparable.
        return TreeMap<Any, Any>()
    }

    override fun applyWindow(window: Window) {
    }
}

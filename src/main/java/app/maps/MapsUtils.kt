package app.maps

import alignment.Attendee
import alignment.HorizontalAlignmentLine
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.os.RemoteException
import androidx.compose.ui.node.LookaheadCapablePlaceable
import app.bridge.SharedHelpers
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RuntimeRemoteException
import common.Checks
import density.LinearFontScaleConverter
import density.ScreenDensity
import fontscale.FontScaleConverterFactory
import logging.Logger2
import logging.LoggerFactory
import maps.delegate.SocketOperationExecutorServiceConnectorFactory
import mapsupdate.CameraUpdateHandle
import platform.PlatformSupport
import types.EnhancedFlexibleType
import types.EnhancedSimpleType
import types.EnhancedType
import types.FlexibleTypeModel
import types.SimpleTypeModel
import types.TypeModel
import types.UnwrappedTypeModel
import java.io.PrintWriter
import java.io.StringWriter
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayList
import kotlin.NoWhenBranchMatchedException
import kotlin.math.max
import org.slf4j.helpers.NOPLogger

class MapsUtils : LoggerFactory {

    override fun getLogger(name: String?): Logger2 {
        return NOPLogger.a
    }

    companion object {
        /**
         * Delegate that creates camera updates; it has to be set before the camera update
         * functions below are used.
         */
        @JvmField
        var cameraUpdateFactory: SocketOperationExecutorServiceConnectorFactory? = null

        /**
         * Creates a density from the display density and font scale of the context, falling back to
         * a linear font scale converter when the factory has none for the font scale.
         */
        @JvmStatic
        fun createDensity(context: Context): ScreenDensity {
            val fontScale = context.resources.configuration.fontScale
            // Font scales the factory has no converter for fall back to linear scaling with the
            // same factor.
            val instance = FontScaleConverterFactory.forScale(fontScale) ?: LinearFontScaleConverter(fontScale)
            return ScreenDensity(context.resources.displayMetrics.density, fontScale, instance)
        }

        /**
         * Returns the position of [alignmentLine] for [nodeCoordinates]. A value stored in the
         * node's own alignment lines is returned directly; otherwise the line is asked from the
         * child placeable and offset by its position. Returns [Int.MIN_VALUE] when the line is
         * not available.
         */
        @JvmStatic
        fun calculateAlignmentLine(
            nodeCoordinates: LookaheadCapablePlaceable,
            alignmentLine: Attendee
        ): Int {
            val parentCoordinates = nodeCoordinates.F0()
            if (parentCoordinates == null) {
                SharedHelpers.throwIllegalState(
                    "Child of $nodeCoordinates cannot be null when calculating alignment line"
                )
            }

            val thisAlignmentLines = nodeCoordinates.R0().g()
            // A value already in the node's own alignment lines wins over asking the child.
            if (thisAlignmentLines.containsKey(alignmentLine)) {
                // A key mapped to null yields Int.MIN_VALUE, the same as a missing line.
                return thisAlignmentLines[alignmentLine] ?: Int.MIN_VALUE
            }

            var linePos = parentCoordinates!!.r(alignmentLine)
            // Int.MIN_VALUE from the child means the line is missing, and it is returned as-is
            // with no offset added.
            if (linePos != Int.MIN_VALUE) {
                // The flags are set only around X0() and cleared afterwards, so they cannot leak
                // into later calls.
                parentCoordinates.u = true
                nodeCoordinates.x_3 = true
                nodeCoordinates.X0()
                parentCoordinates.u = false
                nodeCoordinates.x_3 = false

                val size: Long
                // T0() packs two ints into one long: horizontal lines use the low 32 bits and
                // other lines use the high 32 bits.
                if (alignmentLine is HorizontalAlignmentLine) {
                    // Horizontal
                    size = parentCoordinates.T0() and 0xffffffffL
                } else {
                    // Vertical
                    size = parentCoordinates.T0() shr 32
                }
                return linePos + size.toInt()
            }
            return Int.MIN_VALUE
        }

        /**
         * Adds [suppressed] to [original] unless both are the same throwable.
         */
        @JvmStatic
        fun addSuppressedException(original: Throwable, suppressed: Throwable) {
            // Adding a throwable as suppressed to itself is skipped.
            if (original !== suppressed) {
                PlatformSupport.IMPLEMENTATION.addSuppressed(original, suppressed)
            }
        }

        /**
         * Builds the Opus codec data list: the identification header, the pre-skip in nanoseconds
         * and the seek pre-roll in nanoseconds.
         */
        @JvmStatic
        fun buildOpusCodecData(initializationData: ByteArray): ArrayList<ByteArray> {
            // The pre-skip is stored little-endian in bytes 10 and 11 as a count of 48 kHz samples.
            val preSkipNs = ((initializationData[11].toInt() and 0xff) shl 8 or
                    (initializationData[10].toInt() and 0xff)) * 1000000000L / 48000L
            // Both timing values are written as 8-byte longs in native byte order.
            val initializationDataBuffer =
                ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(preSkipNs).array()
            // The seek pre-roll is always 80 ms, in nanoseconds.
            val seekPreRollBuffer =
                ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(80000000L)
                    .array()

            // The order of the list is header, pre-skip, then seek pre-roll.
            return arrayListOf(initializationData, initializationDataBuffer, seekPreRollBuffer)
        }

        @JvmStatic
        fun unwrapDelegate(type: TypeModel?): TypeModel? {
            return if (type is EnhancedType) type.enhancement else null
        }

        /**
         * Returns the duration of an Opus packet, in microseconds, given its TOC byte and the
         * byte that follows it.
         *
         * @param toc The TOC byte of the packet.
         * @param nextByte The byte after the TOC byte, which holds the frame count when the TOC
         * byte says so.
         * @return Packet duration, in microseconds.
         */
        @JvmStatic
        fun getOpusPacketDuration(toc: Byte, nextByte: Byte): Long {
            val tocb = toc.toInt() and 0xFF
            // Example for codes 0 to 2: code 0 means one frame and codes 1 and 2 mean two frames.
            // Code 3 takes the count from the low six bits of nextByte.
            val frameCountCode = toc.toInt() and 3
            val framesPerCoding: Int
            if (frameCountCode != 0) {
                framesPerCoding = if (frameCountCode != 1 && frameCountCode != 2) {
                    // in this case the next byte has number of frames
                    nextByte.toInt() and 0x3F
                } else {
                    2
                }
            } else {
                framesPerCoding = 1
            }
            val config = tocb shr 3
            val frameSizeIndex = config and 3
            // Example: config 16 or higher gives 2500 << index µs (2.5 to 20 ms); config 12 to 15
            // gives 10 or 20 ms; lower configs give 10, 20, 40 or 60 ms.
            val frameDuration = if (config >= 16) {
                2500 shl frameSizeIndex
            } else if (config >= 12) {
                10000 shl (config and 1)
            } else if (frameSizeIndex == 3) {
                60000
            } else {
                10000 shl frameSizeIndex
            }
            // Example: two 20 ms frames give 40000 µs.
            return framesPerCoding.toLong() * frameDuration
        }

        /**
         * Builds a JSONPath string from the current reader stack.
         *
         * @param stackSize Number of stack entries to use.
         * @param path Scope of each stack entry.
         * @param pathNames Member name of each stack entry, if any.
         * @param pathIndices Current index of each stack entry.
         * @return JSONPath as a String.
         */
        @JvmStatic
        fun buildJsonPath(
            stackSize: Int,
            path: IntArray,
            pathNames: Array<String?>,
            pathIndices: IntArray
        ): String {
            val result = StringBuilder().append('$')
            for (i in 0..<stackSize) {
                // Scopes 1 and 2 add an index, 3 to 5 add a member name, and any other scope adds
                // nothing. A missing name still adds the dot.
                when (path[i]) {
                    1, 2 ->         // array
                        result.append('[').append(pathIndices[i]).append(']')

                    3, 4, 5 -> {
                        result.append('.')
                        if (pathNames[i] != null) {
                            result.append(pathNames[i])
                        }
                    }
                }
            }
            return result.toString()
        }

        /**
         * Returns a camera update that moves the camera to the given camera position.
         *
         * @param cameraPosition the position to set the camera to.
         */
        @JvmStatic
        fun newCameraPositionUpdate(cameraPosition: CameraPosition?): CameraUpdateHandle {
            if (cameraPosition == null) {
                // Unlike newLatLngUpdate, a null camera position is rejected before the factory is
                // touched.
                throw NullPointerException("cameraPosition must not be null")
            }
            try {
                val factory = this.cameraUpdateFactory
                // Calling this before cameraUpdateFactory is set fails with the initialization
                // message.
                Checks.checkNotNull(factory, "CameraUpdateFactory is not initialized")
                return CameraUpdateHandle(factory!!.newCameraPosition(cameraPosition))
            } catch (e: RemoteException) {
                // The checked RemoteException from the delegate is rethrown unchecked as
                // RuntimeRemoteException.
                throw RuntimeRemoteException(e)
            }
        }

        /**
         * Returns a CameraUpdate that moves the center of the screen to a latitude and longitude
         * specified by a LatLng object.
         *
         * @param latLng the location to center the map.
         */
        @JvmStatic
        fun newLatLngUpdate(latLng: LatLng?): CameraUpdateHandle {
            try {
                val factory = this.cameraUpdateFactory
                Checks.checkNotNull(factory, "CameraUpdateFactory is not initialized")
                return CameraUpdateHandle(factory!!.newLatLng(latLng))
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }

        /**
         * Inserts a blank animator at the beginning whose duration matches the latest end time
         * (start delay plus duration) of the given animators, then plays them all together.
         */
        @JvmStatic
        fun playAnimatorsTogether(animatorSet: AnimatorSet, items: ArrayList<Animator>) {
            var maxDur = 0L
            for (i in 0..<items.size) {
                val animator = items[i]
                // Example: a 100 ms delay plus a 300 ms duration ends at 400 ms, so the blank
                // animator lasts at least that long.
                val dur = animator.startDelay + animator.duration
                maxDur = max(maxDur, dur)
            }
            val delay = ValueAnimator.ofInt(0, 0)
            delay.duration = maxDur
            // This changes the caller's list: the blank animator is inserted at index 0.
            items.add(0, delay)
            animatorSet.playTogether(items)
        }

        /**
         * Returns the stack trace as a string from the throwable.
         */
        @JvmStatic
        fun stackTraceToString(throwable: Throwable?): String {
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            // A null throwable throws NullPointerException here.
            throwable!!.printStackTrace(pw)
            pw.flush()
            return sw.toString()
        }

        /**
         * Attaches [enclosing] as enhancement to [delegate], unwrapping an already enhanced type
         * first. The type is returned unchanged when [enclosing] is null or equal to it.
         */
        @JvmStatic
        fun withDelegate(delegate: UnwrappedTypeModel, enclosing: TypeModel?): UnwrappedTypeModel {
            if (delegate is EnhancedType) {
                // An already enhanced delegate is unwrapped first, so enhancements are never
                // nested.
                return withDelegate(delegate.origin, enclosing)
            }
            // The delegate is returned unchanged when enclosing is null or equal to it.
            if (enclosing != null && enclosing != delegate) {
                return when (delegate) {
                    is SimpleTypeModel -> EnhancedSimpleType(
                        delegate,
                        enclosing
                    )

                    is FlexibleTypeModel -> EnhancedFlexibleType(
                        delegate,
                        enclosing
                    )

                    else -> throw NoWhenBranchMatchedException()
                }
            }
            return delegate
        }
    }
}

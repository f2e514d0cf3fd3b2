/*
 * Gathers many small, unrelated single-method implementations behind one class so it can be handed
 * to callers that expect any of those interfaces. The implementations wrap playback items, convert
 * enums to JSON names, parse JSON values, supply extractors and decoder lists, adjust a text
 * selection, pass text through unchanged and test bounds containment. Several map between key
 * objects and Tink protobuf forms, or build an encrypt-then-MAC primitive from AES-CTR and HMAC
 * keys. No state is shared between the methods, so they can be called in any order.
 */
package app.keys

import aead.AesCtrHmacKeyModel
import aead.AesGcmKeyModel
import aead.CreateConversationRequest
import aesgcm.ActivityRetainedComponent
import android.os.Parcel
import android.util.JsonReader
import androidx.compose.foundation.text.selection.CrossStatus
import androidx.compose.foundation.text.selection.b_2
import androidx.compose.foundation.text.selection.c_2
import androidx.compose.foundation.text.selection.d_2
import androidx.compose.foundation.text.selection.f_2
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import app.playback.PlaybackItemWrapper
import bytes.ImmutableBytes
import com.google.crypto.tink.internal.a0_2
import com.google.crypto.tink.internal.c0_2
import com.google.crypto.tink.internal.g0_2
import com.google.crypto.tink.internal.h0_2
import com.google.crypto.tink.internal.h_2
import com.google.crypto.tink.internal.y_2
import com.google.crypto.tink.proto.KeyData
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import conversion.ValueConverter
import cryptokeys.CryptoKey
import cryptokeys.KeyParameters
import extractor.Extractor
import extractor.ExtractorsFactory
import geometry.Bounds
import geometry.BoundsCheck
import java.io.IOException
import java.security.GeneralSecurityException
import javax.crypto.spec.SecretKeySpec
import jsonreader.JsonParsing
import kotlin.jvm.internal.k_2
import mac.AesCmacParameterSet
import macserialization.AesCmacSerialization
import mapping.ItemMapper
import media.PlaybackItem
import parcel.Result2
import protos.AesCmacKeyFormatMessage
import protos.AesCmacParamsMessage
import protos.AesGcmKeyMessage
import protos.KeyTemplateMessage
import protos.KmsEnvelopeKeyFormatMessage
import serialization.JsonName
import subtle.AesCtrCipher
import subtle.EncryptThenMac
import subtle.HmacPrf
import subtle.TruncatedPrfMac
import textinput.Demographics
import textinput.OffsetMap
import textinput.TextTransformation

class KeysCraftery : ExtractorsFactory, ValueConverter, TextTransformation, MediaCodecSelector, c_2, BoundsCheck,
    ItemMapper, c0_2.a_2, y_2.a_2, h_2.a_2, a0_2.a_2,
    JsonParsing.Reader {

    companion object {
        @JvmStatic
        fun concat(first: String, second: String, last: Char): String {
            // Joins the three parts in order, for example "ab", "cd" and '!' give "abcd!".
            return StringBuilder(first).append(second).append(last).toString()
        }

        /**
         * Appends what [reflection] renders for [type] to [builder] and returns the builder's text.
         */
        @JvmStatic
        fun appendClassInfo(reflection: k_2, type: Class<*>, builder: StringBuilder): String {
            builder.append(reflection.b(type))
            return builder.toString()
        }

        /**
         * Checks the parcel, then returns the exception for an unsupported call.
         */
        @JvmStatic
        fun unsupportedAfterCheck(parcel: Parcel): UnsupportedOperationException {
            // The exception is returned, not thrown, so the caller decides where to throw it.
            Result2.check(parcel)
            return UnsupportedOperationException()
        }
    }

    override fun apply(item: Any?): Any {
        // A null argument or one that is not a PlaybackItem makes the cast throw.
        return PlaybackItemWrapper(item as PlaybackItem)
    }

    @Throws(GeneralSecurityException::class)
    override fun b(serialization: h0_2): KeyParameters {
        val serializationInfo = CreateConversationRequest.SERIALIZATION_INFO

        val template = serialization.b
        // Only KMS envelope templates are accepted; any other type URL fails at once with
        // IllegalArgumentException rather than a security exception.
        if (template.typeUrl != "type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey") {
            throw IllegalArgumentException(
                "Wrong type URL in call to LegacyKmsEnvelopeAeadProtoSerialization.parseParameters: "
                        + template.typeUrl
            )
        }
        val format: KmsEnvelopeKeyFormatMessage
        try {
            format =
                KmsEnvelopeKeyFormatMessage.parseFrom(template.value, ExtensionRegistryLite.a())
        } catch (e: InvalidProtocolBufferException) {
            throw GeneralSecurityException("Parsing KmsEnvelopeAeadKeyFormat failed: ", e)
        }
        // The parsed format and the template's output prefix type together give the parameters.
        return CreateConversationRequest.toParameters(format, template.outputPrefixType)
    }

    @Throws(GeneralSecurityException::class)
    override fun c(parameters: KeyParameters): h0_2 {
        val params = parameters as AesCmacParameterSet
        val serializationInfo = AesCmacSerialization.SERIALIZATION_INFO

        // Builds a key template whose value is a serialized AES-CMAC key format carrying the tag
        // size and key size.
        val keyFormatBuilder = KeyTemplateMessage.newBuilder()
        keyFormatBuilder.setTypeUrl("type.googleapis.com/google.crypto.tink.AesCmacKey")
        val format = AesCmacKeyFormatMessage.newBuilder()
        val paramsBuilder = AesCmacParamsMessage.newBuilder()
        val tagSize = params.tagSizeBytes
        // The params message is built first because it must be finished before it is nested inside
        // the key format.
        paramsBuilder.n()
        AesCmacParamsMessage.setTagSize(paramsBuilder.b as AesCmacParamsMessage, tagSize)
        val cmacParams = paramsBuilder.k() as AesCmacParamsMessage
        format.n()
        AesCmacKeyFormatMessage.setParams(format.b as AesCmacKeyFormatMessage, cmacParams)
        format.n()
        AesCmacKeyFormatMessage.setKeySize(format.b as AesCmacKeyFormatMessage, params.keySizeBytes)
        val keyFormat = format.k() as AesCmacKeyFormatMessage
        // The finished format message is stored as the template value in its serialized form.
        keyFormatBuilder.setValue(
            keyFormat.g()
        )
        // The parameter variant decides the output prefix type of the template.
        keyFormatBuilder.setOutputPrefixType(AesCmacSerialization.toOutputPrefixType(params.variant))
        return h0_2.a(keyFormatBuilder.k())
    }

    override fun convert(value: Any?): Any? {
        val enumValue = value as Enum<*>
        var fieldJsonName: String? = null
        try {
            // Reflection finds the enum constant's own field, so an annotation placed on that
            // constant is found.
            val annotation = enumValue.javaClass.getField(enumValue.name).getAnnotation(JsonName::class.java)
            if (annotation != null) {
                fieldJsonName = annotation.name
            }
        } catch (ignored: Exception) {
        }
        // For example a constant annotated with JsonName name "foo" gives "foo"; one without the
        // annotation gives its toString().
        return fieldJsonName ?: enumValue.toString()
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader): Any? {
        return JsonParsing.parseValue(reader)
    }

    override fun createExtractors(): Array<Extractor> {
        // Each call returns a new array holding one new extractor.
        return arrayOf<Extractor>(ViewModelComponent())
    }

    @Throws(MediaCodecUtil.DecoderQueryException::class)
    override fun g(requiresSecureDecoder: Boolean, requiresTunnelingDecoder: Boolean, mimeType: String): List<*> {
        // The secure and tunneling flags are passed through unchanged to the codec query.
        return MediaCodecUtil.e(requiresSecureDecoder, requiresTunnelingDecoder, mimeType)
    }

    @Throws(GeneralSecurityException::class)
    override fun i(key: CryptoKey): g0_2 {
        val aesGcmKey = key as AesGcmKeyModel
        val serializationInfo = ActivityRetainedComponent.SERIALIZATION_INFO
        // Parameters are checked before any key bytes are copied, so unsupported parameters fail
        // without building a message.
        ActivityRetainedComponent.checkParameters(aesGcmKey.parameters)
        val keyBuilder = AesGcmKeyMessage.newBuilder()
        val keyBytes = (aesGcmKey.keyBytes.value as ImmutableBytes).toByteArray()
        val keyValue = ByteString.h(keyBytes, 0, keyBytes.size)
        keyBuilder.n()
        AesGcmKeyMessage.setKeyValue(keyBuilder.b as AesGcmKeyMessage, keyValue)
        // The record is marked symmetric and takes its prefix type and id requirement from the
        // key.
        return g0_2.a(
            "type.googleapis.com/google.crypto.tink.AesGcmKey",
            (keyBuilder.k() as AesGcmKeyMessage).g(),
            KeyData.KeyMaterialType.SYMMETRIC,
            ActivityRetainedComponent.toOutputPrefixType(aesGcmKey.parameters.variant),
            aesGcmKey.idRequirement
        )
    }

    override fun k(layout: f_2): b_2? {
        var selection = layout.d
        // With no earlier selection, a new one is created from the layout rather than adjusted.
        if (selection == null) {
            selection = d_2.a(layout, c_2.a_2.b.a)
        } else {
            val info = layout.e
            val isStartHandle = layout.a
            // The anchor that is being adjusted, before adjustment.
            var previous = selection.b
            var newStart = selection.a
            val adjusted: b_2.a_2
            val newEnd: b_2.a_2
            // Only the anchor of the handle being dragged is adjusted; the other anchor is kept as
            // it was.
            if (isStartHandle) {
                adjusted = d_2.b(layout, info, newStart)
                newEnd = previous
                // previous now holds the original start so that it can be compared with the
                // adjusted start.
                previous = newStart
                newStart = adjusted
            } else {
                adjusted = d_2.b(layout, info, previous)
                newEnd = adjusted
            }
            // When the adjusted anchor equals the old one, the existing selection is returned
            // unchanged.
            if (adjusted != previous) {
                // Handles count as crossed when the layout reports CROSSED, or COLLAPSED with the
                // start anchor's b greater than the end anchor's; for example b values 5 and 3
                // under COLLAPSED give true.
                val handlesCrossed = layout.b() == CrossStatus.CROSSED ||
                        layout.b() == CrossStatus.COLLAPSED && newStart.b > newEnd.b
                selection = d_2.e(b_2(newStart, newEnd, handlesCrossed), layout)
            }
        }
        return selection
    }

    override fun filter(text: androidx.compose.ui.text.a_2): Demographics {
        // The identity offset map leaves the text and all of its offsets unchanged.
        return Demographics(text, OffsetMap.Defaults.IDENTITY)
    }

    override fun isInside(inner: Bounds, outer: Bounds): Boolean {
        // Edges are inclusive and an empty outer box never contains anything; for example inner
        // 0,0,10,10 lies inside outer 0,0,10,10.
        return !outer.isEmpty() && inner.left >= outer.left && inner.right <= outer.right &&
                inner.top >= outer.top && inner.bottom <= outer.bottom
    }

    @Throws(GeneralSecurityException::class)
    override fun n(key: CryptoKey): Any {
        val g_ = key as AesCtrHmacKeyModel
        val aesKey = (g_.aesKeyBytes.value as ImmutableBytes).toByteArray()
        val hmac = g_.parameters
        // The AES-CTR cipher takes the AES key bytes and the IV size from the parameters.
        val hpke = AesCtrCipher(
            aesKey,
            hmac.ivSizeBytes
        )
        val mac = HmacPrf(
            "HMAC" + hmac.hashType,
            SecretKeySpec(
                (g_.hmacKeyBytes.value as ImmutableBytes).toByteArray(),
                "HMAC"
            )
        )
        val tagSize = hmac.tagSizeBytes
        // The PRF output is cut to the tag size, and that same size is passed to the combined
        // primitive below.
        val payload = TruncatedPrfMac(
            mac,
            tagSize
        )
        // The key's output prefix is passed along with the cipher, the MAC and the tag size.
        return EncryptThenMac(
            hpke,
            payload,
            tagSize,
            g_.outputPrefix.toByteArray()
        )
    }
}

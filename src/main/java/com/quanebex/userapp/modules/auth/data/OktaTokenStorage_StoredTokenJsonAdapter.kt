/*
 * Converts OktaTokenStorage.StoredToken to and from a JSON object with Moshi. fromJson reads
 * fields by name into locals and skips unknown names. It rejects a null or missing tokenType,
 * expiresIn or accessToken. It records in a bit mask which of the four later optional fields
 * appeared, then builds the object through the plain constructor or the reflective defaults
 * constructor. toJson writes all eight fields in a fixed order.
 */
package com.quanebex.userapp.modules.auth.data

import com.quanebex.userapp.modules.auth.data.OktaTokenStorage.StoredToken
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util as AdapterSupport

@Suppress("UNCHECKED_CAST", "DEPRECATION", "unused")
internal class OktaTokenStorage_StoredTokenJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StoredToken>() {
    /**
     * The index of each name here is the branch number in fromJson, so the two orders must stay in
     * step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "tokenType", "expiresIn", "accessToken", "scope", "refreshToken", "idToken",
            "deviceSecret", "issuedTokenType"
    )

    /**
     * Used for the required strings; a JSON null read through it is rejected right after the read.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tokenType")
    /**
     * Reads the primitive int; a JSON null is caught by the check that follows.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "expiresIn")
    /**
     * Used for the optional fields, where a JSON null is kept as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "scope")

    @Volatile
    private var cachedConstructor: Constructor<StoredToken>? = null

    override fun fromJson(reader: JsonReader): StoredToken {
        var tokenType: String? = null
        var expiresIn: Int? = null
        var accessToken: String? = null
        var scope: String? = null
        var refreshToken: String? = null
        var idToken: String? = null
        var deviceSecret: String? = null
        var issuedTokenType: String? = null
        // All bits start set, and reading refreshToken, idToken, deviceSecret or issuedTokenType
        // clears bits 4 to 7. For example, if only idToken is missing, mask0 ends as 0xd0.inv(),
        // so bit 5 stays set and the defaults path is taken.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are dropped together with their value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    tokenType = stringAdapter.fromJson(reader)
                    // An explicit null fails here; a field that is absent entirely fails later
                    // with missingProperty instead.
                    if (tokenType == null) {
                        throw AdapterSupport.unexpectedNull("tokenType", "tokenType", reader)
                    }
                }
                1 -> {
                    expiresIn = intAdapter.fromJson(reader)
                    if (expiresIn == null) {
                        throw AdapterSupport.unexpectedNull("expiresIn", "expiresIn", reader)
                    }
                }
                2 -> {
                    accessToken = stringAdapter.fromJson(reader)
                    if (accessToken == null) {
                        throw AdapterSupport.unexpectedNull("accessToken", "accessToken", reader)
                    }
                }
                // scope clears no bit, so a missing scope and a null scope both pass null.
                3 -> scope = nullableStringAdapter.fromJson(reader)
                4 -> {
                    refreshToken = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    idToken = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    deviceSecret = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    issuedTokenType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
            }
        }
        // The whole object must be consumed before any constructor runs.
        reader.endObject()
        // All properties with defaults were present: the plain constructor is enough
        return if (mask0 == 0xf0.inv()) {
            // The elvis throws are where absent required fields are reported.
            StoredToken(
                    tokenType = tokenType ?: throw AdapterSupport.missingProperty("tokenType", "tokenType",
                            reader),
                    expiresIn = expiresIn ?: throw AdapterSupport.missingProperty("expiresIn", "expiresIn",
                            reader),
                    accessToken = accessToken ?: throw AdapterSupport.missingProperty("accessToken",
                            "accessToken", reader),
                    scope = scope,
                    refreshToken = refreshToken,
                    idToken = idToken,
                    deviceSecret = deviceSecret,
                    issuedTokenType = issuedTokenType
            )
        } else {
            // The synthetic defaults constructor fills in the absent properties by the mask
            val localConstructor = cachedConstructor ?: StoredToken::class.java.getDeclaredConstructor(java.lang.String::class.java,
                    java.lang.Integer.TYPE, java.lang.String::class.java, java.lang.String::class.java,
                    java.lang.String::class.java, java.lang.String::class.java, java.lang.String::class.java,
                    java.lang.String::class.java, Integer.TYPE,
                    AdapterSupport.DEFAULT_CONSTRUCTOR_MARKER).also {
                // The cached constructor is never cleared.
                cachedConstructor = it
            }
            // The mask goes in as the next-to-last argument so the constructor knows which
            // parameters get their defaults. The null goes in the marker slot.
            return localConstructor.newInstance(
                    tokenType ?: throw AdapterSupport.missingProperty("tokenType", "tokenType", reader),
                    expiresIn ?: throw AdapterSupport.missingProperty("expiresIn", "expiresIn", reader),
                    accessToken ?: throw AdapterSupport.missingProperty("accessToken", "accessToken", reader),
                    scope,
                    refreshToken,
                    idToken,
                    deviceSecret,
                    issuedTokenType,
                    mask0,
                    null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: StoredToken?) {
        // Nullable StoredToken values must go through nullSafe() before reaching this method.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // No mask is used here, so fields that came from defaults are written like any other
        // field, in the same order as options.
        writer.beginObject()
        writer.name("tokenType")
        stringAdapter.toJson(writer, value_.tokenType)
        writer.name("expiresIn")
        intAdapter.toJson(writer, value_.expiresIn)
        writer.name("accessToken")
        stringAdapter.toJson(writer, value_.accessToken)
        writer.name("scope")
        nullableStringAdapter.toJson(writer, value_.scope)
        writer.name("refreshToken")
        nullableStringAdapter.toJson(writer, value_.refreshToken)
        writer.name("idToken")
        nullableStringAdapter.toJson(writer, value_.idToken)
        writer.name("deviceSecret")
        nullableStringAdapter.toJson(writer, value_.deviceSecret)
        writer.name("issuedTokenType")
        nullableStringAdapter.toJson(writer, value_.issuedTokenType)
        writer.endObject()
    }

    /**
     * Gives a fixed label naming the target type.
     */
    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("OktaTokenStorage.StoredToken").append(')')
    }
}

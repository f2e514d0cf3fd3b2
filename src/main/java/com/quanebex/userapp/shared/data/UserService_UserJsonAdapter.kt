/*
 * Converts User to and from JSON, requiring id and treating the other eight keys as optional.
 * fromJson records in a bit mask whether membership and evoltId were present; when both appear it
 * calls the ordinary constructor, otherwise it calls, through reflection, the constructor that
 * applies Kotlin defaults to the parameters whose bits remain set. That constructor is looked up
 * on first need and kept in constructorRef for later calls.
 */
package com.quanebex.userapp.shared.data

import com.quanebex.userapp.modules.api.apiservice.MemberType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class UserService_UserJsonAdapter(moshi: Moshi) :
    JsonAdapter<UserService.User>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "firstName", "lastName", "email", "phoneNumber", "demographics", "memberType",
            "membership", "evoltId")

    /**
     * Non-null String adapter for id; the five other string keys share stringAdapter.
     */
    private val idAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "firstName")

    /**
     * Nested demographics and membership objects go to whatever adapters Moshi supplies for those
     * types.
     */
    private val demographicsAdapter: JsonAdapter<UserService.Demographics?> =
            moshi.adapter(UserService.Demographics::class.java, emptySet(), "demographics")

    private val memberTypeAdapter: JsonAdapter<MemberType?> =
            moshi.adapter(MemberType::class.java, emptySet(), "memberType")

    private val membershipAdapter: JsonAdapter<UserService.Membership?> =
            moshi.adapter(UserService.Membership::class.java, emptySet(), "membership")

    @Volatile
    private var constructorRef: Constructor<UserService.User>? = null

    /**
     * Unknown names are skipped with their values; a repeated key keeps its last value, and its
     * mask bit stays cleared.
     */
    override fun fromJson(reader: JsonReader): UserService.User {
        reader.beginObject()
        // bit set = parameter missing from the JSON, so the constructor default is used
        var mask0 = -1
        var id: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var email: String? = null
        var phoneNumber: String? = null
        var demographics: UserService.Demographics? = null
        var memberType: MemberType? = null
        var membership: UserService.Membership? = null
        var evoltId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A null id in the JSON fails at once; a missing id fails only when the User is
                // built.
                0 -> id = idAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> firstName = stringAdapter.fromJson(reader)
                2 -> lastName = stringAdapter.fromJson(reader)
                3 -> email = stringAdapter.fromJson(reader)
                4 -> phoneNumber = stringAdapter.fromJson(reader)
                5 -> demographics = demographicsAdapter.fromJson(reader)
                6 -> memberType = memberTypeAdapter.fromJson(reader)
                // Bit 7 is cleared even when the JSON value is null, so an explicit null
                // membership is passed as null instead of falling back to the default.
                7 -> {
                    membership = membershipAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    evoltId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
            }
        }
        reader.endObject()
        // When membership and evoltId were present, the plain constructor is used and no reflection is needed.
        if (mask0 == -385) {
            return UserService.User(
            id ?: throw Util.missingProperty("id", "id", reader),
            firstName,
            lastName,
            email,
            phoneNumber,
            demographics,
            memberType,
                    membership,
                    evoltId
            )
        } else {
            // The defaults constructor takes the nine fields, then the mask and a marker. It is
            // looked up once and cached; @Volatile shares it across threads.
            val localConstructor: Constructor<UserService.User> = this.constructorRef
                    ?: UserService.User::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, String::class.java, String::class.java,
                            String::class.java, UserService.Demographics::class.java,
                            MemberType::class.java, UserService.Membership::class.java, String::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            // The mask tells the defaults constructor which arguments to replace, and the trailing
            // null fills the marker parameter.
            return localConstructor.newInstance(
                    id ?: throw Util.missingProperty("id", "id", reader),
                    firstName,
                    lastName,
                    email,
                    phoneNumber,
                    demographics,
                    memberType,
                    membership,
                    evoltId,
                    mask0,
                    null
            )
        }
    }

    /**
     * Writes all nine names in option order, handing each property to its adapter even when it is
     * null.
     */
    override fun toJson(writer: JsonWriter, value: UserService.User?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("firstName")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("phoneNumber")
        stringAdapter.toJson(writer, value.phoneNumber)
        writer.name("demographics")
        demographicsAdapter.toJson(writer, value.demographics)
        writer.name("memberType")
        memberTypeAdapter.toJson(writer, value.memberType)
        writer.name("membership")
        membershipAdapter.toJson(writer, value.membership)
        writer.name("evoltId")
        stringAdapter.toJson(writer, value.evoltId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UserService.User)"
}

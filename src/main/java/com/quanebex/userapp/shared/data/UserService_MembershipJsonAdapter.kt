/*
 * Converts Membership to and from a JSON object of ten keys, where memberId is the only one that
 * must be present and non-null. fromJson collects values into locals by option index, then passes
 * them positionally to the Membership constructor; toJson writes each property under its key in
 * option order. Two keys land in differently named locals: clubCountry is read into address and
 * membershipGender into gender.
 */
package com.quanebex.userapp.shared.data

import com.quanebex.userapp.modules.api.apiservice.AccessType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.time.OffsetDateTime
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class UserService_MembershipJsonAdapter(moshi: Moshi) :
    JsonAdapter<UserService.Membership>() {

    private val options: JsonReader.Options = JsonReader.Options.of("memberId",
            "afNumber", "clubCountry", "clubStateProvince", "membershipStartDate",
            "membershipStatus", "membershipGender", "typeDescription",
            "preferredAccessType", "appLastUpdatedPreferredAccessType")

    private val memberIdAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.java, emptySet(),
                    "memberId")

    /**
     * One nullable String adapter is shared by all seven string fields.
     */
    private val stringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "afNumber")

    private val accessTypeAdapter: JsonAdapter<AccessType?> =
            moshi.adapter(AccessType::class.java, emptySet(),
                    "preferredAccessType")

    private val dateTimeAdapter: JsonAdapter<OffsetDateTime?> =
            moshi.adapter(OffsetDateTime::class.java, emptySet(),
                    "appLastUpdatedPreferredAccessType")

    /**
     * Every field except memberId may be absent or null and then stays null; a repeated key keeps
     * its last value.
     */
    override fun fromJson(reader: JsonReader): UserService.Membership {
        reader.beginObject()
        var memberId: Long? = null
        var afNumber: String? = null
        var address: String? = null
        var clubStateProvince: String? = null
        var membershipStartDate: String? = null
        var membershipStatus: String? = null
        var gender: String? = null
        var typeDescription: String? = null
        var preferredAccessType: AccessType? = null
        var appLastUpdatedPreferredAccessType: OffsetDateTime? = null
        // The loop runs until the object's last name, and every branch consumes exactly one value
        // so the reader stays aligned.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null memberId fails here with unexpectedNull; a missing memberId is
                // only detected after endObject, through missingProperty.
                0 -> memberId = memberIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("memberId", "memberId", reader)

                1 -> afNumber = stringAdapter.fromJson(reader)
                // The clubCountry value is held in the local address and passed third to the
                // constructor.
                2 -> address = stringAdapter.fromJson(reader)
                3 -> clubStateProvince = stringAdapter.fromJson(reader)
                4 -> membershipStartDate = stringAdapter.fromJson(reader)
                5 -> membershipStatus = stringAdapter.fromJson(reader)
                // The membershipGender key, option index 6, fills the local gender.
                6 -> gender = stringAdapter.fromJson(reader)
                7 -> typeDescription = stringAdapter.fromJson(reader)
                8 -> preferredAccessType = accessTypeAdapter.fromJson(reader)
                9 -> appLastUpdatedPreferredAccessType = dateTimeAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Arguments are passed positionally, so their order must match the Membership
        // constructor's parameter order.
        return UserService.Membership(
                memberId ?: throw Util.missingProperty("memberId", "memberId", reader),
                afNumber,
                address,
                clubStateProvince,
                membershipStartDate,
                membershipStatus,
                gender,
                typeDescription,
                preferredAccessType,
                appLastUpdatedPreferredAccessType
        )
    }

    /**
     * Writes all ten names in the same order as the options, handing each property, null or not,
     * to its adapter.
     */
    override fun toJson(writer: JsonWriter, value: UserService.Membership?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("memberId")
        memberIdAdapter.toJson(writer, value.memberId)
        writer.name("afNumber")
        stringAdapter.toJson(writer, value.afNumber)
        writer.name("clubCountry")
        stringAdapter.toJson(writer, value.clubCountry)
        writer.name("clubStateProvince")
        stringAdapter.toJson(writer, value.clubStateProvince)
        writer.name("membershipStartDate")
        stringAdapter.toJson(writer, value.membershipStartDate)
        writer.name("membershipStatus")
        stringAdapter.toJson(writer, value.membershipStatus)
        writer.name("membershipGender")
        stringAdapter.toJson(writer, value.membershipGender)
        writer.name("typeDescription")
        stringAdapter.toJson(writer, value.typeDescription)
        writer.name("preferredAccessType")
        accessTypeAdapter.toJson(writer, value.preferredAccessType)
        writer.name("appLastUpdatedPreferredAccessType")
        dateTimeAdapter.toJson(writer, value.appLastUpdatedPreferredAccessType)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UserService.Membership)"
}

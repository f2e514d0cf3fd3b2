/*
 * Moshi adapter converting member types between JSON text and MemberType. Reading lowercases the
 * string before matching, so any capitalization is accepted, and it folds pending members into
 * MEMBER and expired trials into PROSPECT. Writing emits one lowercase name per type, so those two
 * aliases are written back as "member" and "prospect".
 */
package com.quanebex.userapp.shared.network

import androidx.annotation.Keep
import com.quanebex.userapp.modules.api.apiservice.MemberType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

@Keep
class MemberTypeAdapter : JsonAdapter<MemberType>() {

    override fun fromJson(reader: JsonReader): MemberType? {
        if (reader.peek() != JsonReader.Token.NULL) {
            return fromNonNullString(reader.nextString())
        }
        reader.nextNull<Unit>()
        return null
    }

    override fun toJson(writer: JsonWriter, value: MemberType?) {
        // Writes the wire text, such as "trialmember", so output reads back through fromJson.
        writer.value(
            when (value) {
                // This when has no else branch, so adding a MemberType constant fails to compile
                // until it gets a branch here.
                MemberType.MEMBER -> "member"
                MemberType.TRIAL -> "trialmember"
                MemberType.PROSPECT -> "prospect"
                MemberType.PAY_PER_VISIT -> "paypervisit"
                MemberType.COMPLEMENTARY -> "complementarymember"
                MemberType.STAFF -> "staff"
                null -> null
            }
        )
    }

    /**
     * Unrecognised text returns null rather than throwing.
     */
    private fun fromNonNullString(nextString: String) = when (nextString.lowercase()) {
        "member" -> MemberType.MEMBER
        "pendingmember" -> MemberType.MEMBER
        "trialmember" -> MemberType.TRIAL
        "prospect" -> MemberType.PROSPECT
        "expiredtrial" -> MemberType.PROSPECT
        "paypervisit" -> MemberType.PAY_PER_VISIT
        "complementarymember" -> MemberType.COMPLEMENTARY
        "staff" -> MemberType.STAFF
        else -> null
    }
}

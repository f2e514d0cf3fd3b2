/*
 * Reads a frequency limit from JSON: the type string picks the matching LimitType, falling back to
 * Ever, and a missing limit or frequency becomes 0.
 */
package app.inapp.condition

import com.clevertap.android.sdk.inapp.evaluation.LimitType
import org.json.JSONObject

class FrequencyLimit(json: JSONObject) {

    val limitType: LimitType

    val limit: Int

    val frequency: Int

    init {
        val typeString = json.optString("type")
        limitType = LimitType.entries.firstOrNull { it.type == typeString } ?: LimitType.Ever

        limit = json.optInt("limit")
        frequency = json.optInt("frequency")
    }
}

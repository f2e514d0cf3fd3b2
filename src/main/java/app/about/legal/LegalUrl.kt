/*
 * Turns a LaunchDarkly value holding JSON link objects into typed legal links, matching each
 * decoded entry's name and type against the Legal and LegalType lookup maps.
 */
package app.about.legal

import com.quanebex.userapp.modules.about.data.Legal
import com.quanebex.userapp.modules.about.data.LegalType
import com.launchdarkly.sdk.LDValue
import kotlinx.serialization.json.Json

data class LegalUrl(
    val legal: Legal,
    val url: String,
    val type: LegalType
) {
    companion object Parser {

        fun parseLegalUrls(value: LDValue): ArrayList<LegalUrl> {
            val jsonValues = value.values()
            val linkUrls: ArrayList<LegalUrl> = jsonValues.mapNotNull {
                val jsonRaw = it.toString()
                // Each element is turned back into JSON text and decoded; malformed JSON throws
                // out of the whole call.
                val legalModel = Json.Default.decodeFromString(LegalResponse.serializer(), jsonRaw)
                val legal = Legal.map[legalModel.name]
                val type = LegalType.map[legalModel.type]
                // An entry whose name or type has no map match is dropped rather than failing the
                // list.
                return@mapNotNull if (legal != null && type != null) {
                    LegalUrl(legal, legalModel.url, type)
                } else {
                    null
                }
            }.toCollection(ArrayList())
            return linkUrls
        }
    }
}

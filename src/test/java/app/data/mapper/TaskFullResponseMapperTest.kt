/*
 * Decodes task JSON with kotlinx.serialization, then checks how TaskFullResponseMapper reduces
 * each action variant to a basic action plus pending and complete button texts. The same mapping
 * also carries over the completion flag and the pillar.
 */
package app.data.mapper

import app.pillar.PillarMapper
import com.norvorio.programenginesdk.data.model.remote.TaskBasicResponse
import com.norvorio.programenginesdk.data.model.remote.TaskFullResponse
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * explicitNulls is an experimental serialization option, hence the opt-in.
 */
@OptIn(ExperimentalSerializationApi::class)
class TaskFullResponseMapperTest {
    /**
     * ident selects the action subclass. Unknown keys are skipped, and absent nullable fields
     * decode as null.
     */
    private val json = Json { ignoreUnknownKeys = true; classDiscriminator = "ident"; explicitNulls = false }
    /**
     * Full pillar object shared by every task; only its name is checked.
     */
    private val pillar = """{"id":1,"name":"Learn","primary_color":"p","text_color":"t","dot_color":"d",
        "card_background_color":"cb","card_primary_text_color":"cp","card_secondary_text_color":"cs",
        "card_label_background_color":"clb","card_label_text_color":"clt","details_header_background_color":"dhb",
        "details_label_background_color":"dlb","details_label_text_color":"dlt","is_showing_label":true}"""

    /**
     * Wraps the given action JSON in a completed task with this pillar and maps it through a real
     * PillarMapper.
     */
    private fun task(action: String) = TaskFullResponseMapper(PillarMapper()).transform(
        json.decodeFromString<TaskFullResponse>("""{"id":3,"name":"Read","is_completed":true,"pillar":$pillar,"action":$action}""")
    )

    @Test
    fun actionVariantGivesTheBasicActionAndItsCtaTexts() {
        // The pending CTA text becomes buttonText and the complete text becomes buttonTextAlt.
        val browse = task("""{"ident":"browser_internal","browser_internal":{"action_url":"u","cta_pending_text":"Open","cta_complete_text":"Read"}}""")
        assertEquals(TaskBasicResponse.BrowseAction, browse.action)
        assertEquals("Open" to "Read", browse.buttonText to browse.buttonTextAlt)
        assertEquals(true, browse.complete)
        // The pillar name comes back upper-cased: Learn becomes LEARN.
        assertEquals("LEARN", browse.pillar.name)

        // A variant with no CTA texts gets empty strings for both buttons, not nulls.
        val noCta = task("""{"ident":"no_cta","no_cta":null}""")
        assertEquals(TaskBasicResponse.NoCtaAction, noCta.action)
        assertEquals("" to "", noCta.buttonText to noCta.buttonTextAlt)

        // appointment maps to its own action even with a null payload.
        assertEquals(TaskBasicResponse.AppointmentAction, task("""{"ident":"appointment","appointment":null}""").action)
    }
}

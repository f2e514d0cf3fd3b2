package jalbelio.events

import com.vi.datasdk.model.JalbeLioUserProfile

/**
 * Pairs one batch of events with the single profile sent alongside it.
 */
data class JalbeLioEventUploadRequest(
        val events: List<JalbeLioEvent>,
        val profile: JalbeLioUserProfile
)

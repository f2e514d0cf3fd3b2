/*
 * Groups a list of events with one user profile for a single upload.
 */
package jalbelio.events

import com.vi.datasdk.model.JalbeLioUserProfile
import jalbelio.JalbeLioEvent

internal data class JalbeLioEventUploadRequest(
        val events: List<JalbeLioEvent>,
        val profile: JalbeLioUserProfile
)

// Stand-in for the Crowdin Android SDK's RealTimeUpdateManager (no registry serves it).
package com.crowdin.platform.realtimeupdate

import com.crowdin.platform.data.model.LanguageData
import com.crowdin.platform.data.remote.api.DistributionInfoResponse

// There are no real-time string updates without the service.
class RealTimeUpdateManager {
    companion object {
        @JvmStatic
        fun a(manager: RealTimeUpdateManager, data: DistributionInfoResponse.DistributionData, language: LanguageData) = Unit
    }
}

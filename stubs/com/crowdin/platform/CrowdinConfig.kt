// Stand-in for the Crowdin Android SDK's CrowdinConfig (no registry serves it).
package com.crowdin.platform

import com.crowdin.platform.data.remote.NetworkType

// The settings are for a service that is not reached, so none is kept.
class CrowdinConfig private constructor() {
    class Builder {
        fun withDistributionHash(hash: String) = this

        fun withNetworkType(type: NetworkType) = this

        fun withUpdateInterval(seconds: Long) = this

        fun withInitSyncDisabled() = this

        fun build() = CrowdinConfig()
    }
}

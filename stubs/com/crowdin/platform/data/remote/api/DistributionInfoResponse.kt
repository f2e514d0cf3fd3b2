// Stand-in for the Crowdin Android SDK's DistributionInfoResponse (no registry serves it).
package com.crowdin.platform.data.remote.api

class DistributionInfoResponse {
    class DistributionData
}

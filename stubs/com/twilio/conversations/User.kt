// Stand-in for Twilio Conversations' User (no registry serves the SDK).
package com.twilio.conversations

class User internal constructor(val identity: String) {
    enum class UpdateReason { REACHABILITY_ONLINE }
}

// Stand-in for Twilio Conversations' Attributes (no registry serves the SDK).
package com.twilio.conversations

import org.json.JSONObject

/** A message's custom attributes, a JSON object. */
class Attributes(val jsonObject: JSONObject?) {
    override fun toString() = jsonObject.toString()
}

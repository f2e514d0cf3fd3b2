// Stand-in for Twilio twilsock's CommandsConfig (bundled in the Conversations SDK, which no registry serves).
package com.twilio.twilsock.commands

import kotlin.time.Duration

class CommandsConfig(val httpTimeout: Duration)

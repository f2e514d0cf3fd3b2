// Stand-in for Twilio Conversations' CancellationToken (no registry serves the SDK).
package com.twilio.conversations;

/** Cancels a pending request. */
public interface CancellationToken {
    void cancel();
}

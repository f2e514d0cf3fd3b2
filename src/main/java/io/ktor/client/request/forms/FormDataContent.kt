/*
 * Copies an Input into a ByteWriteChannel, passing packets over whole and draining other inputs
 * through the channel's write buffer.
 */
package io.ktor.client.request.forms

import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.core.ByteReadPacket
import io.ktor.utils.io.core.Input
import io.ktor.utils.io.core.readAvailable
import io.ktor.utils.io.write

private val charset = Charsets.UTF_8

private val CRLF = "\r\n".toByteArray(charset)

public suspend fun Input.copyTo(output: ByteWriteChannel) {
    when (this) {
        is ByteReadPacket -> output.writePacket(this)
        else -> {
            // Fill the channel's write buffer chunk by chunk until the input is drained.
            while (!endOfInput) {
                // Each call reads at most the free span from startOffset to endExclusive and
                // returns how many bytes it filled.
                output.write { freeSpace, startOffset, endExclusive ->
                    readAvailable(freeSpace, startOffset, endExclusive - startOffset).toInt()
                }
            }
        }
    }
}

package com.quanebex.userapp

import kotlinx.coroutines.runBlocking

/**
 * Supplies the current session credential to the community SDK,
 * blocking the calling thread until the credential has been loaded.
 */
internal class CommunityCredentialLookup(
    private val app: UserApp,
) : () -> String {
    /**
     * runBlocking parks the calling thread until load() returns; the cast throws
     * ClassCastException if the loaded credential is not a String.
     */
    override fun invoke(): String = runBlocking { app.credential.load() as String }
}

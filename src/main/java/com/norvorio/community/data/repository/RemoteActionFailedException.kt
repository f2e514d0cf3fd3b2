package com.norvorio.community.data.repository

/**
 * Thrown when an interaction with a remote source did not succeed.
 */
class RemoteActionFailedException: Exception()

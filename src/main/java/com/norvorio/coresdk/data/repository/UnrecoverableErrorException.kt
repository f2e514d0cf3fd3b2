package com.norvorio.coresdk.data.repository

/**
 * The cached workout no longer matches what the caller asked for.
 */
class UnrecoverableErrorException : Exception()

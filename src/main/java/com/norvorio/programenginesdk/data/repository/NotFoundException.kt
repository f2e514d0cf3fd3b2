/*
 * Ktor ResponseException for a not-found response, whose message is always the fixed text
 * "NotFoundException".
 */
package com.norvorio.programenginesdk.data.repository

import io.ktor.client.plugins.ResponseException
import io.ktor.client.statement.HttpResponse

class NotFoundException(response: HttpResponse) : ResponseException(response, "NotFoundException") {
    override val message: String = "NotFoundException"
}

/*
 * Ktor ResponseException subclass that keeps the failing HttpResponse and overrides message with
 * the given text.
 */
package com.norvorio.community.data.repository

import io.ktor.client.plugins.ResponseException
import io.ktor.client.statement.HttpResponse

class BadRequestException(
    response: HttpResponse,
    override val message: String,
) : ResponseException(response, message)

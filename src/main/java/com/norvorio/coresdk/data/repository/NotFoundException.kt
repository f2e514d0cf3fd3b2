/*
 * A Ktor response exception that carries the failed HttpResponse, with the fixed message
 * NotFoundException.
 */
package com.norvorio.coresdk.data.repository

import io.ktor.client.plugins.ResponseException
import io.ktor.client.statement.HttpResponse

class NotFoundException(response: HttpResponse) : ResponseException(response, "NotFoundException")

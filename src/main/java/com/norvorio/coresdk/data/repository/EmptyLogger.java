/*
 * A Ktor Logger that drops every message it is given.
 */
package com.norvorio.coresdk.data.repository;

import io.ktor.client.plugins.logging.Logger;

public final class EmptyLogger implements Logger {
    @Override
    public final void log(String str) {
    }
}

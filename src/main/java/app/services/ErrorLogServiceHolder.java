/*
 * Wraps the given ErrorLogServiceImpl in a public final field typed as ErrorLogService, assigned
 * once.
 */
package app.services;

import com.norvorio.programenginesdk.data.repository.ErrorLogServiceImpl;

public final class ErrorLogServiceHolder {
    public final ErrorLogService errorLogService;

    public ErrorLogServiceHolder(final ErrorLogServiceImpl errorLogService) {
        this.errorLogService = errorLogService;
    }
}

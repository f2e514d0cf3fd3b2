/*
 * Keeps an ErrorLogServiceImpl in a final field typed as ErrorLogService.
 */
package services;

import com.norvorio.community.data.repository.ErrorLogServiceImpl;

public final class ErrorLogHolder {

    public final ErrorLogService service;

    public ErrorLogHolder(ErrorLogServiceImpl errorLogServiceImpl) {
        this.service = errorLogServiceImpl;
    }
}

/*
 * A coroutine exception handler that logs each exception it receives as a Timber error. The shared
 * instance is keyed so that it can be added to a coroutine context.
 */
package me;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import timber.log.Timber;

public final class LoggingExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    public LoggingExceptionHandler(CoroutineContext.Key<?> key) {
        super(key);
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        Timber.Forest.e(exception);
    }

    /**
     * Registered under CoroutineExceptionHandler.Key, which is the key coroutines use to look up
     * their exception handler.
     */
    public static final LoggingExceptionHandler instance = new LoggingExceptionHandler(CoroutineExceptionHandler.Key);
}

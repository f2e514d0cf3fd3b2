/*
 * Sends an error report through the held error-log source on the IO dispatcher and reports
 * completion to the calling coroutine as Unit.
 */
package com.norvorio.community.data.repository;

import app.theme2.ErrorLogRequest;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import services.ErrorLogHolder;

import kotlin.Unit;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

public final class ErrorLogRepository {
    public final ErrorLogHolder errorLogSource;

    public ErrorLogRepository(ErrorLogHolder errorLogHolder) {
        this.errorLogSource = errorLogHolder;
    }

    public final Object postError(ErrorLogRequest body, Continuation<? super Unit> continuation) {
        ErrorLogHolder source = this.errorLogSource;
        // Posts the error on the background context; suspends if the call does
        Object result = BuildersKt.withContext(Dispatchers.getIO(),
                (scope, cont) -> new PostErrorLambda(source, body).invoke(cont), continuation);
        // A suspended result is passed back unchanged, so the caller suspends and is resumed
        // through the continuation; any other result becomes Unit, and the call's own return value
        // is dropped.
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (result != suspended) {
            result = Unit.INSTANCE;
        }
        if (result == suspended) {
            return result;
        }
        return Unit.INSTANCE;
    }
}

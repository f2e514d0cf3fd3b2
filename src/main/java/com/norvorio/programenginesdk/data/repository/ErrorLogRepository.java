/*
 * Sends an SdkError through the error-log service holder, switching to the IO dispatcher so the
 * send runs off the caller's thread.
 */
package com.norvorio.programenginesdk.data.repository;

import app.services.ErrorLogServiceHolder;
import app.workout2.SdkError;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

public final class ErrorLogRepository {
    public final ErrorLogServiceHolder dataSource;

    public ErrorLogRepository(ErrorLogServiceHolder dataSource) {
        this.dataSource = dataSource;
    }

    public final Object postError(SdkError error, Continuation<? super Unit> continuation) {
        ErrorLogServiceHolder remoteDataSource = this.dataSource;
        // Throws NullPointerException here if the holder is null, before any coroutine work
        // starts.
        remoteDataSource.getClass();
        // withContext suspends the caller until the block finishes on IO and returns its result,
        // or returns the suspend marker if the block has not finished yet.
        Object result = BuildersKt.withContext(Dispatchers.getIO(),
                (scope, cont) -> new ErrorLogRemoteDataSourcePostErrorBlock(remoteDataSource, error).invoke(scope, cont), continuation);
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (result != coroutineSingletons) {
            result = Unit.INSTANCE;
        }
        // Either the suspend marker goes back so the caller resumes later, or Unit is returned and
        // the block's own result is dropped.
        return result == coroutineSingletons ? result : Unit.INSTANCE;
    }
}

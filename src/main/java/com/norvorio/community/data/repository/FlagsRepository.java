/*
 * Wraps flag posting in a DeferredCall. Its block builds the flow for the id only when it runs,
 * and emits into the collector it is given.
 */
package com.norvorio.community.data.repository;

import services.FlagsHolder;

import calls.DeferredCall;

public final class FlagsRepository {
    public final FlagsHolder flagsSource;

    public FlagsRepository(FlagsHolder flagsSource) {
        this.flagsSource = flagsSource;
    }

    public final DeferredCall<Result2<Boolean>> flagPost(int id) {
        return new DeferredCall<>((collector, continuation) -> FlagsRepositoryFlagPostKt.flagPostFlow(flagsSource, id).collect(collector, continuation));
    }
}

/*
 * Serves plan data from the plan service holder as cold flows, one for the current profile call
 * and one for a given date's schedule, each body reaching the holder and mapper through this
 * instance.
 */
package com.norvorio.programenginesdk.data.repository;

import bridge.Translation;
import app.services.PlanServiceHolder;
import app.data.mapper.Mapper;

import com.norvorio.programenginesdk.data.model.remote.PlanResponse;

import kotlinx.coroutines.flow.SafeFlow;

public final class PlanRepository {
    public final PlanServiceHolder dataSource;
    public final Mapper<PlanResponse, PlanResponse> mapper;

    public PlanRepository(PlanServiceHolder dataSource, Translation translation) {
        this.dataSource = dataSource;
        // Translation serves as the mapper, turning one PlanResponse into another PlanResponse.
        this.mapper = translation;
    }

    public final SafeFlow getMe() {
        return new SafeFlow<>(new PlanRepository$getMe$2(this, null));
    }

    public final SafeFlow getSchedule(String date) {
        // The date string is captured once, so every collection of this flow asks for the same
        // date.
        return new SafeFlow<>(new PlanRepository$getSchedule$2(this, date, null));
    }
}

/*
 * Provides a summary as a cold flow whose body reaches the summary service holder and a mapper
 * from PlanResponse to StatsModel through this instance.
 */
package com.norvorio.programenginesdk.data.repository;

import app.services.SummaryServiceHolder;
import app.workout2.StatsModel;
import app.data.mapper.Mapper;
import app.data.mapper.TaskSummaryMapper;

import com.norvorio.programenginesdk.data.model.remote.PlanResponse;

import kotlinx.coroutines.flow.SafeFlow;

public final class SummaryPublicRepository {
    public final SummaryServiceHolder dataSource;
    public final Mapper<PlanResponse, StatsModel> mapper;

    public SummaryPublicRepository(SummaryServiceHolder dataSource, TaskSummaryMapper mapper) {
        this.dataSource = dataSource;
        // TaskSummaryMapper serves as the mapper, turning a PlanResponse into the StatsModel the
        // flow can emit.
        this.mapper = mapper;
    }

    public final SafeFlow getSummary() {
        return new SafeFlow<>(new SummaryPublicRepository$getSummary$2(this, null));
    }
}

/*
 * Exposes hasPlanData as a cold flow whose body receives this instance and, through it, the plan
 * service holder.
 */
package com.norvorio.programenginesdk.data.repository;

import app.services.PlanServiceHolder;

import kotlinx.coroutines.flow.SafeFlow;

public final class PlanPublicRepository {
    public final PlanServiceHolder dataSource;

    public PlanPublicRepository(PlanServiceHolder dataSource) {
        this.dataSource = dataSource;
    }

    public final SafeFlow hasPlanData() {
        return new SafeFlow<>(new PlanPublicRepository$hasPlanData$2(this, null));
    }
}

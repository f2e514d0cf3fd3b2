/*
 * Builds a remote data source from the holder's plan service once per repository and exposes a
 * single plan check, whose work runs inside the flow through a separate block object.
 */
package com.norvorio.programenginesdk.data.repository

import app.services.PlanServiceHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PlanPublicRepository(val dataSource: PlanServiceHolder) {
    internal val planRemoteDataSource = PlanRemoteDataSource(dataSource.planService)

    /**
     * Cold flow that reports whether plan data exists. The body runs once per collector.
     */
    fun hasPlanData(): Flow<Result2<Boolean>> = flow { PlanPublicRepositoryHasPlanDataBlock(this@PlanPublicRepository)(this) }
}

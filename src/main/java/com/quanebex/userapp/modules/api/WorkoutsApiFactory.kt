/*
 * ApiProvider wraps it in the workouts lazy, so the WorkoutService proxy is built once per
 * provider, on first read.
 */
package com.quanebex.userapp.modules.api

import com.quanebex.userapp.modules.api.apiservice.WorkoutService

/**
 * Each invoke asks the shared provider's Retrofit for a fresh WorkoutService proxy.
 */
internal class WorkoutsApiFactory(private val provider: ApiProvider) : Function0<WorkoutService> {
    override fun invoke(): WorkoutService = provider.retrofit.create(WorkoutService::class.java)
}

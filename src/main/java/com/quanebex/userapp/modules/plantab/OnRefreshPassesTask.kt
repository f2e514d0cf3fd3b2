/*
 * Refresh entry point that suspends until refreshPassesIfMember returns.
 */
package com.quanebex.userapp.modules.plantab

suspend fun PlanViewModel.onRefreshPasses() { refreshPassesIfMember() }

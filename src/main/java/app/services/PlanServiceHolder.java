/*
 * Stores a PlanServiceImpl in a final field typed as PlanService.
 */
package app.services;

import com.norvorio.programenginesdk.data.repository.PlanServiceImpl;

public final class PlanServiceHolder {
    public final PlanService planService;

    public PlanServiceHolder(final PlanServiceImpl planService) {
        this.planService = planService;
    }
}

/*
 * Holds an EditPlanServiceImpl set once at construction and published as the EditPlanService
 * interface.
 */
package app.services;

import com.norvorio.programenginesdk.data.repository.EditPlanServiceImpl;

public final class EditPlanServiceHolder {
    public final EditPlanService editPlanService;

    public EditPlanServiceHolder(final EditPlanServiceImpl editPlanService) {
        this.editPlanService = editPlanService;
    }
}

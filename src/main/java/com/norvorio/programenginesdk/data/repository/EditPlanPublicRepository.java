/*
 * Wraps an EditPlanRepository and exposes preferenceDidChange as a cold flow whose body receives
 * this instance, so it can reach the wrapped repository.
 */
package com.norvorio.programenginesdk.data.repository;

import kotlinx.coroutines.flow.SafeFlow;

public final class EditPlanPublicRepository {
    public final EditPlanRepository repository;

    public EditPlanPublicRepository(EditPlanRepository repository) {
        this.repository = repository;
    }

    public final SafeFlow preferenceDidChange() {
        return new SafeFlow<>(new EditPlanPublicRepository$preferenceDidChange$2(this, null));
    }
}

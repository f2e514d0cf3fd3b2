/*
 * Holds the edit-plan service holder, a mapper from EditPlanResponse to a list of CardItem, and a
 * state flow of wrapped card lists. getEditPlan hands all three to its flow body by passing this
 * instance.
 */
package com.norvorio.programenginesdk.data.repository;

import java.util.List;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import app.services.EditPlanServiceHolder;
import app.workout2.CardItem;
import app.data.mapper.CategoryListMapper;
import app.data.mapper.Mapper;
import data.model.remote2.EditPlanResponse;

public final class EditPlanRepository {
    public final EditPlanServiceHolder dataSource;
    public final Mapper<EditPlanResponse, List<CardItem>> mapper;
    /**
     * Starts as null until a value is set, so the first value collectors see is null.
     */
    public final MutableStateFlow<Result2<List<CardItem>>> editPlanState = StateFlowKt.MutableStateFlow(null);

    public EditPlanRepository(EditPlanServiceHolder dataSource, CategoryListMapper categoryListMapper) {
        this.dataSource = dataSource;
        this.mapper = categoryListMapper;
    }

    public final Flow<Result2<Boolean>> getEditPlan(boolean forceUpdate) {
        // Cold flow: each collection builds a new body with the same forceUpdate flag and runs it
        // again.
        return FlowKt.flow((collector, cont) -> new EditPlanRepositoryGetEditPlanBlock(this, forceUpdate).invoke(collector, cont));
    }
}

package com.norvorio.programenginesdk.data.repository;

import java.util.List;

import kotlinx.coroutines.flow.SafeFlow;
import kotlinx.coroutines.flow.StateFlowImpl;
import kotlinx.coroutines.flow.StateFlowKt;

import app.services.EditPlanServiceHolder;
import app.workout2.CardItem;
import app.data.mapper.CategoryListMapper;
import app.data.mapper.Mapper;
import remote.EditPlanResponse;

/**
 * Fetches the edit plan from the service and maps the response into a list of CardItem.
 */
public final class EditPlanRepository {
    public final EditPlanServiceHolder dataSource;
    public final Mapper<EditPlanResponse, List<CardItem>> mapper;
    /**
     * Holds the last edit plan and starts as null, so readers must treat null as "nothing loaded
     * yet".
     */
    public final StateFlowImpl editPlanState = StateFlowKt.MutableStateFlow(null);

    public EditPlanRepository(EditPlanServiceHolder dataSource, CategoryListMapper categoryListMapper) {
        this.dataSource = dataSource;
        this.mapper = categoryListMapper;
    }

    /**
     * Cold flow: each collection runs the fetch again. forceUpdate is passed through to the flow
     * body.
     */
    public final SafeFlow getEditPlan(boolean forceUpdate) {
        return new SafeFlow<>(new EditPlanRepository$getEditPlan$2(this, forceUpdate, null));
    }
}

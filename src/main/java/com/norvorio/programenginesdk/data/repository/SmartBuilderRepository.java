/*
 * Provides the smart-builder configuration as a cold flow whose body reaches the service holder
 * and the remote-to-model mapper through this instance.
 */
package com.norvorio.programenginesdk.data.repository;

import app.services.SmartBuilderServiceHolder;
import app.workout2.SmartBuilderConfig;
import app.data.mapper.Mapper;
import app.data.mapper.TaskFilter;
import remote.SmartBuilderConfigRemote;

import kotlinx.coroutines.flow.SafeFlow;

public final class SmartBuilderRepository {
    public final SmartBuilderServiceHolder dataSource;
    public final Mapper<SmartBuilderConfigRemote, SmartBuilderConfig> mapper;

    public SmartBuilderRepository(SmartBuilderServiceHolder dataSource, TaskFilter taskFilter) {
        this.dataSource = dataSource;
        // TaskFilter serves as the mapper, turning a SmartBuilderConfigRemote into a
        // SmartBuilderConfig.
        this.mapper = taskFilter;
    }

    public final SafeFlow getSmartBuilder() {
        return new SafeFlow<>(new SmartBuilderRepository$getSmartBuilder$2(this, null));
    }
}

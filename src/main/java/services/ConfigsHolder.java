/*
 * Keeps a ConfigsServiceImpl in a final field typed as ConfigsService.
 */
package services;

import com.norvorio.community.data.repository.ConfigsServiceImpl;

public final class ConfigsHolder {

    public final ConfigsService service;

    public ConfigsHolder(ConfigsServiceImpl configsServiceImpl) {
        this.service = configsServiceImpl;
    }
}

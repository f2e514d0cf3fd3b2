/*
 * Keeps one ConfigsServiceImpl in a public final field exposed only through the ConfigsService
 * type.
 */
package app.services;

import com.norvorio.programenginesdk.data.repository.ConfigsServiceImpl;

public final class ConfigsServiceHolder {
    public final ConfigsService configsService;

    public ConfigsServiceHolder(final ConfigsServiceImpl configsService) {
        this.configsService = configsService;
    }
}

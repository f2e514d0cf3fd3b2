/*
 * Carries one SmartBuilderServiceImpl, assigned at construction and read back through the final
 * field typed as SmartBuilderService.
 */
package app.services;

import com.norvorio.programenginesdk.data.repository.SmartBuilderServiceImpl;

public final class SmartBuilderServiceHolder {
    public final SmartBuilderService smartBuilderService;

    public SmartBuilderServiceHolder(final SmartBuilderServiceImpl smartBuilderService) {
        this.smartBuilderService = smartBuilderService;
    }
}

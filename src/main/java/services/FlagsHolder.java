/*
 * Keeps a FlagsServiceImpl in a final field typed as FlagsService.
 */
package services;

import com.norvorio.community.data.repository.FlagsServiceImpl;

public final class FlagsHolder {

    public final FlagsService service;

    public FlagsHolder(FlagsServiceImpl flagsServiceImpl) {
        this.service = flagsServiceImpl;
    }
}

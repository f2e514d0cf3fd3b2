/*
 * Keeps a ReelServiceImpl in a final field typed as ReelService.
 */
package services;

import com.norvorio.community.data.repository.ReelServiceImpl;

public final class ReelHolder {

    public final ReelService service;

    public ReelHolder(ReelServiceImpl reelServiceImpl) {
        this.service = reelServiceImpl;
    }
}

/*
 * Keeps a MembersServiceImpl typed as MembersService, the same shape as MembersHolder.
 */
package services;

import com.norvorio.community.data.repository.MembersServiceImpl;

public final class MembersSecondaryHolder {

    public final MembersService service;

    public MembersSecondaryHolder(MembersServiceImpl membersServiceImpl) {
        this.service = membersServiceImpl;
    }
}

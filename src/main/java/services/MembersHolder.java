/*
 * Keeps a MembersServiceImpl in a final field typed as MembersService.
 */
package services;

import com.norvorio.community.data.repository.MembersServiceImpl;

public final class MembersHolder {

    public final MembersService service;

    public MembersHolder(MembersServiceImpl membersServiceImpl) {
        this.service = membersServiceImpl;
    }
}

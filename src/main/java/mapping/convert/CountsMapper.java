/*
 * Maps a paged MembersResponse into a MemberPage. Null page counters become 0, and the results are
 * converted one by one through the injected list converter.
 */
package mapping.convert;

import app.theme2.Member;
import app.theme2.MemberPage;

import data.model.remote.MemberRemote;
import data.model.remote.MembersResponse;

import java.util.List;

public final class CountsMapper implements Converter<MembersResponse, MemberPage> {

    public final ListConverter<MemberRemote, Member> converter;

    /**
     * Only the concrete ListConverterImpl class is accepted, though the field is typed as the
     * interface.
     */
    public CountsMapper(final ListConverterImpl<MemberRemote, Member> converter) {
        this.converter = converter;
    }

    @Override
    public MemberPage convert(final MembersResponse object) {

        final int page = object.page != null ? object.page : 0;
        final int totalCount = object.total != null ? object.total : 0;
        final int totalPages = object.totalPages != null ? object.totalPages : 0;

        // ListConverterImpl turns a null results list into an empty list, so the page never
        // carries a null member list.
        return new MemberPage(
                page,
                totalCount,
                totalPages,
                (List<Member>) this.converter.convert(object.results)
        );
    }
}

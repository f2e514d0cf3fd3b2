/*
 * Maps a PostsResponse page into a ReelPage. Null page, total and totalPages become 0, and results
 * become Reels through the injected list converter, which returns an empty list for null results.
 */
package mapping.convert;

import app.theme2.Reel;
import app.theme2.ReelPage;

import data.model.remote.PostsResponse;
import data.model.remote.Result2;

import java.util.List;

public final class SessionPageMapper implements Converter<PostsResponse, ReelPage> {

    public final ListConverter<Result2, Reel> sessionConverter;

    public SessionPageMapper(ListConverterImpl<Result2, Reel> sessionConverter) {
        this.sessionConverter = sessionConverter;
    }

    @Override
    public ReelPage convert(final PostsResponse object) {
        // The same source type feeds CoursePageMapper; only the element converter differs between
        // the two page mappers.
        final int page = object.page != null ? object.page : 0;
        final int totalCount = object.total != null ? object.total : 0;
        final int totalPages = object.totalPages != null ? object.totalPages : 0;

        return new ReelPage(
                page,
                totalCount,
                totalPages,
                (List<Reel>) this.sessionConverter.convert(object.results)
        );
    }
}

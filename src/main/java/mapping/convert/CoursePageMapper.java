/*
 * Maps a PostsResponse page into a QuestionPage. Null page, total and totalPages become 0, and
 * results become Questions through the injected list converter, which yields an empty list when
 * results is null.
 */
package mapping.convert;

import app.theme2.Question;
import app.theme2.QuestionPage;

import data.model.remote.PostsResponse;
import data.model.remote.Result2;

import java.util.List;

public final class CoursePageMapper implements Converter<PostsResponse, QuestionPage> {

    public final ListConverter<Result2, Question> courseConverter;

    public CoursePageMapper(ListConverterImpl<Result2, Question> courseConverter) {
        this.courseConverter = courseConverter;
    }

    @Override
    public QuestionPage convert(final PostsResponse object) {

        // The counters are copied as given; nothing checks page against totalPages.
        final int page = object.page != null ? object.page : 0;
        final int totalCount = object.total != null ? object.total : 0;
        final int totalPages = object.totalPages != null ? object.totalPages : 0;

        return new QuestionPage(
                page,
                totalCount,
                totalPages,
                (List<Question>) this.courseConverter.convert(object.results)
        );
    }
}

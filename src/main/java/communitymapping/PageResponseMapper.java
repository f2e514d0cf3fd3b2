/*
 * Fits the injected list converter to the ListConverter interface by handing the whole list
 * straight to it, so it adds no mapping of its own and converts exactly as the delegate does.
 */
package communitymapping;

import java.util.List;

import app.theme2.QuestionPage;
import data.model.remote.PostsResponse;
import mapping.convert.ListConverter;
import mapping.convert.ListConverterImpl;

/**
 * Converts a list of community post pages into question pages, one page at a time.
 */
public final class PageResponseMapper implements ListConverter<PostsResponse, QuestionPage> {
    public final ListConverterImpl<PostsResponse, QuestionPage> pageConverter;

    public PageResponseMapper(final ListConverterImpl<PostsResponse, QuestionPage> pageConverter) {
        this.pageConverter = pageConverter;
    }

    @Override
    public List<? extends QuestionPage> convert(final List<? extends PostsResponse> pages) {
        // Empty or null input behaves however the delegate handles it.
        return pageConverter.convert(pages);
    }
}

/*
 * Converts a TagGroup into a TagDto. A null name becomes "", and the tags become Review objects
 * through the injected list converter, with a null tags list giving an empty list.
 */
package mapping.convert;

import app.theme2.TagDto;
import app.theme2.Tags.Review;

import data.model.remote.TagGroup;
import data.model.remote.TagRemote;

import java.util.List;

public final class NamedListMapper implements Converter<TagGroup, TagDto> {

    public final ListConverter<TagRemote, Review> reviewConverter;

    public NamedListMapper(ListConverterImpl<TagRemote, Review> reviewConverter) {
        this.reviewConverter = reviewConverter;
    }

    @Override
    public TagDto convert(final TagGroup object) {

        final String name = object.name != null ? object.name : "";
        final List<Review> reviews = (List<Review>) this.reviewConverter.convert(object.tags);

        return new TagDto(
                name,
                reviews
        );
    }
}

package mapping.convert;

import app.theme2.TagDto;
import app.theme2.Tags.Review;

import data.model.remote.Tag;
import data.model.remote.Tag2;

import java.util.List;

public final class NamedListMapper implements Converter<Tag, TagDto> {

    public final ListConverter<Tag2, Review> reviewConverter;

    public NamedListMapper(ListConverterImpl<Tag2, Review> reviewConverter) {
        this.reviewConverter = reviewConverter;
    }

    @Override
    public TagDto convert(final Tag object) {

        // A missing name becomes "".
        final String name = object.name != null ? object.name : "";
        // Missing reviews give an empty list.
        final List<Review> reviews = (List<Review>) this.reviewConverter.convert(object.reviews);

        return new TagDto(
                name,
                reviews
        );
    }
}

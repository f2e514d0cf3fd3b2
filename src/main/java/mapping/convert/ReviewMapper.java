/*
 * Converts a remote tag into a Review, with a null count or rating becoming 0 and a null name
 * becoming ""; Review takes count, rating and then name.
 */
package mapping.convert;

import app.theme2.Tags.Review;

import data.model.remote.TagRemote;

public final class ReviewMapper implements Converter<TagRemote, Review> {

    @Override
    public Review convert(final TagRemote object) {
        final int count = object.count != null ? object.count : 0;
        final String name = object.name != null ? object.name : "";
        final int rating = object.rating != null ? object.rating : 0;

        return new Review(
                count,
                rating,
                name
        );
    }
}

/*
 * Converts a remote tag into a Tag of name and count, with null values becoming "" and 0; any
 * rating on the input is not read.
 */
package mapping.convert;

import app.theme2.Tags.Tag;

import data.model.remote.TagRemote;

public final class ScoreMapper implements Converter<TagRemote, Tag> {

    @Override
    public Tag convert(final TagRemote object) {

        final int count = object.count != null ? object.count : 0;
        final String name = object.name != null ? object.name : "";

        return new Tag(
                name,
                count
        );
    }
}

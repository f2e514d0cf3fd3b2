package mapping.convert;

import app.theme2.Tags.Tag;

import data.model.remote.Tag2;

public final class ScoreMapper implements Converter<Tag2, Tag> {

    @Override
    public Tag convert(final Tag2 object) {

        // A missing count becomes 0 and a missing name becomes "".
        final int count = object.count != null ? object.count : 0;
        final String name = object.name != null ? object.name : "";

        return new Tag(
                name,
                count
        );
    }
}

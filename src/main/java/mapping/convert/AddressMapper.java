/*
 * Converts a PillarRemote into a Pillar: a null id becomes 0, and null name and color strings
 * become empty strings.
 */
package mapping.convert;

import app.theme2.Pillar;

import data.model.remote.PillarRemote;

public final class AddressMapper implements Converter<PillarRemote, Pillar> {

    @Override
    public Pillar convert(final PillarRemote object) {

        // object itself must be non-null, since the first field read would throw
        // NullPointerException.
        final int id = object.id != null ? object.id : 0;
        final String name = object.name != null ? object.name : "";
        final String labelBackgroundColor = object.labelBackgroundColor != null ? object.labelBackgroundColor : "";
        final String labelTextColor = object.labelTextColor != null ? object.labelTextColor : "";
        // badgeUrl and decoratedUrl pass through unchanged, so they can be null, unlike the text
        // fields, which default to "".
        final String badgeUrl = object.badgeUrl;
        final String reversedBackgroundColor = object.labelReversedBackgroundColor != null ? object.labelReversedBackgroundColor : "";
        final String reversedTextColor = object.labelReversedTextColor != null ? object.labelReversedTextColor : "";
        final String decoratedUrl = object.decorationUrl;

        return new Pillar(
                id,
                name,
                labelBackgroundColor,
                labelTextColor,
                badgeUrl,
                reversedBackgroundColor,
                reversedTextColor,
                decoratedUrl
        );
    }
}

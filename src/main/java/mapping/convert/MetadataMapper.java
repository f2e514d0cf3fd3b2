package mapping.convert;

import app.theme2.ColorScheme;

import data.model.remote.ColorSchemeRemote;

public final class MetadataMapper implements Converter<ColorSchemeRemote, ColorScheme> {

    @Override
    public ColorScheme convert(final ColorSchemeRemote object) {
        // Both schemes are passed through with no defaults.
        return new ColorScheme(object.light, object.dark);
    }
}

/*
 * Builds a ColorScheme from the light-mode and dark-mode colors of a ConfigsColorsResponse,
 * passing both through unchanged.
 */
package mapping.convert;

import app.theme2.ColorScheme;

import data.model.remote.ConfigsColorsResponse;

public final class MetadataMapper implements Converter<ConfigsColorsResponse, ColorScheme> {

    @Override
    public ColorScheme convert(final ConfigsColorsResponse object) {
        return new ColorScheme(object.lightModeColors, object.darkModeColors);
    }
}

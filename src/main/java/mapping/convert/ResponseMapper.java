/*
 * Converts a configuration response into Metadata. Colors go through the injected MetadataMapper.
 * Each entry of the fonts map becomes an SdkFonts whose type is the map key. The result is built
 * by assigning fields on a new Metadata after construction.
 */
package mapping.convert;

import app.theme2.ColorScheme;
import app.theme2.Metadata;

import data.model.remote.ConfigsColorsResponse;
import data.model.remote.ConfigsFontStyle;
import data.model.remote.ConfigsResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import sdk.theme.SdkFonts;

public final class ResponseMapper implements Converter<ConfigsResponse, Metadata> {

    public final Converter<ConfigsColorsResponse, ColorScheme> metadataConverter;

    public ResponseMapper(final MetadataMapper metadataConverter) {
        this.metadataConverter = metadataConverter;
    }

    @Override
    public Metadata convert(final ConfigsResponse object) {

        final ConfigsColorsResponse colorSchemeRemote = object.colors;
        // colors is passed on without a null check, and MetadataMapper reads its fields, so a null
        // value would fail inside that mapper.
        final ColorScheme colorScheme = this.metadataConverter.convert(colorSchemeRemote);

        // fonts must be non-null; the map's iteration order sets the order of the resulting font
        // list.
        final Set<Entry<String, ConfigsFontStyle>> fontRemotes = object.fonts.entrySet();
        List<SdkFonts> fonts = new ArrayList<>();
        for (final Entry<String, ConfigsFontStyle> fontRemoteEntry : fontRemotes) {
            final String type = fontRemoteEntry.getKey();

            final ConfigsFontStyle fontRemote = fontRemoteEntry.getValue();
            final String family = fontRemote.family;
            final String style = fontRemote.style;
            // SdkFonts takes size before weight, so the constructor arguments below are in a
            // different order from these reads.
            final int weight = fontRemote.weight;
            final int size = fontRemote.size;
            final Float lineHeight = fontRemote.lineHeight;
            final Float letterSpacing = fontRemote.letterSpacing;

            fonts.add(new SdkFonts(
                    type,
                    family,
                    style,
                    size,
                    weight,
                    lineHeight,
                    letterSpacing)
            );
        }
        // toList gives a list separate from the local fonts builder.
        final List<SdkFonts> fontList = CollectionsKt.toList(fonts);
        final Metadata metadata = new Metadata(0);
        metadata.colorScheme = colorScheme;
        metadata.version = object.version;
        metadata.fonts = fontList;
        return metadata;
    }
}

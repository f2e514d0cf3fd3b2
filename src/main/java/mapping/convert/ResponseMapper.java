package mapping.convert;

import app.theme2.ColorScheme;
import app.theme2.Metadata;

import data.model.remote.ColorSchemeRemote;
import data.model.remote.FontRemote;
import data.model.remote.ResponseRemote;

import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

import kotlin.collections.d_2;

import app.fonts.SdkFont;

public final class ResponseMapper implements Converter<ResponseRemote, Metadata> {

    public final Converter<ColorSchemeRemote, ColorScheme> metadataConverter;

    public ResponseMapper(final MetadataMapper metadataConverter) {
        this.metadataConverter = metadataConverter;
    }

    @Override
    public Metadata convert(final ResponseRemote object) {

        final ColorSchemeRemote colorSchemeRemote = object.colorScheme;
        // colorScheme goes to the converter unchecked, so a null value reaches MetadataMapper and
        // fails there.
        final ColorScheme colorScheme = this.metadataConverter.convert(colorSchemeRemote);

        // fonts is dereferenced without a null check.
        final Set<Entry<String, FontRemote>> fontRemotes = object.fonts.entrySet();
        List<SdkFont> fonts = new ArrayList<>();
        for (final Entry<String, FontRemote> fontRemoteEntry : fontRemotes) {
            // The map key becomes the font type.
            final String type = fontRemoteEntry.getKey();

            final FontRemote fontRemote = fontRemoteEntry.getValue();
            final String family = fontRemote.family;
            final String style = fontRemote.style;
            // weight and size are copied directly, with no defaults.
            final int weight = fontRemote.weight;
            final int size = fontRemote.size;
            final Float lineHeight = fontRemote.lineHeight;
            final Float letterSpacing = fontRemote.letterSpacing;

            fonts.add(new SdkFont(
                    type,
                    family,
                    style,
                    weight,
                    size,
                    lineHeight,
                    letterSpacing)
            );
        }
        // Font order follows the map's iteration order.
        final List<SdkFont> fontList = d_2.E0(fonts);
        // The 0 passed to Metadata is used as is; the fields are set afterwards.
        final Metadata metadata = new Metadata(0);
        metadata.colorScheme = colorScheme;
        metadata.version = object.version;
        metadata.fonts = fontList;
        return metadata;
    }
}

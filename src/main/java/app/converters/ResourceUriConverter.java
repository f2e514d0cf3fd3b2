/*
 * Turns a numeric resource id into an android.resource URI made from the app's package name and
 * the id. It first checks that Resources can name the id, so an unknown id or a null entry name
 * yields null instead of a URI.
 */
package app.converters;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import conversion.ConversionContext;

public final class ResourceUriConverter implements Converter {
    @Override
    public final Object convert(Object obj, ConversionContext conversionContext) {
        Context context = conversionContext.context;
        // Goes through Number.intValue, so a Long id is narrowed to int before lookup.
        int resId = ((Number) obj).intValue();
        Resources resources = context.getResources();
        try {
            String resourceName = resources.getResourceEntryName(resId);
            if (resourceName == null) {
                return null;
            }
        } catch (Resources.NotFoundException e) {
            return null;
        }
        return Uri.parse("android.resource://" + context.getPackageName() + "/" + resId);
    }
}

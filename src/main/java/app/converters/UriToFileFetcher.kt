package app.converters

import android.content.ContentResolver
import android.net.Uri
import conversion.ConversionContext
import uris.isContentUri
import java.io.File

class UriToFileFetcher : Converter {
    /**
     * Converts the provided data into a [File] if it is a file URI outside the bundled assets or an absolute path
     * without a scheme.
     */
    override fun convert(input: Any, conversionContext: ConversionContext): File? {
        // The cast throws ClassCastException for any input that is not a Uri, so callers must only
        // pass Uri values.
        val uri = input as Uri

        // Return null unless the data is a file URI or a path without a scheme.
        return when {
            uri.isContentUri() -> null
            // Any scheme other than file is rejected here, so only file URIs and scheme-less paths
            // reach the next branch.
            uri.scheme != null && uri.scheme != ContentResolver.SCHEME_FILE -> null
            // File URIs into the bundled assets are left to the asset handler.
            uri.scheme == ContentResolver.SCHEME_FILE && uri.pathSegments.firstOrNull() == "android_asset" -> null
            // A path such as "/" has no segments and is rejected; only absolute paths naming at
            // least one segment are accepted.
            uri.path.orEmpty().startsWith('/') && uri.pathSegments.firstOrNull() != null -> {
                if (uri.scheme == ContentResolver.SCHEME_FILE) {
                    uri.path?.let(::File)
                } else {
                    // Without a scheme the whole string is the path, so it is used as is.
                    File(uri.toString())
                }
            }
            else -> null
        }
    }
}

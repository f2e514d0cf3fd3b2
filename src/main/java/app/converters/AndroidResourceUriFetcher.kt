/*
 * Works as a Converter that returns either a rewritten Uri or null, resolving names through the
 * package manager of the conversion context's app.
 */
package app.converters

import android.annotation.SuppressLint
import android.net.Uri
import conversion.ConversionContext

class AndroidResourceUriFetcher : Converter {

    /**
     * Rewrites an android.resource URI that names a resource by type and name into one that uses the resource id.
     */
    override fun convert(input: Any, conversionContext: ConversionContext): Uri? {
        // The unchecked cast throws ClassCastException if input is not a Uri.
        val uri = input as Uri

        if (uri.scheme == "android.resource" && !uri.authority.isNullOrBlank() && uri.pathSegments.size == 2) {
            val packageName = uri.authority ?: ""
            val resources = conversionContext.context.packageManager.getResourcesForApplication(packageName)
            val type = uri.pathSegments[0]
            val name = uri.pathSegments[1]
            @SuppressLint("DiscouragedApi")
            val id = resources.getIdentifier(name, type, packageName)
            // getIdentifier returns 0 for an unknown name, so check throws IllegalStateException
            // rather than building a URI ending in /0.
            check(id != 0) { "Invalid android.resource URI: $uri" }
            return Uri.parse("android.resource://$packageName/$id")
        }

        return null
    }
}

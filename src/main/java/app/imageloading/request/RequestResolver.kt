/*
 * Turns a request's metadata and a target size into the Options used to execute it, and builds the
 * result for a failed request. options first resolves the bitmap config, then derives the network
 * cache policy, the scale and the RGB_565 permission, and passes the remaining request fields
 * through unchanged. resolveConfig relies on the static isConfigAllowed to decide whether HARDWARE
 * survives, with ARGB_8888 as the fallback. errorResult chooses a drawable through
 * RequestDefaults.fallbackDrawable and wraps it, possibly null, in a Result2.
 */
package app.imageloading.request

import android.graphics.Bitmap
import coil.ImageLoader
import coil.request.CachePolicy
import coil.request.NullRequestDataException
import coil.size.Dimension
import coil.size.Scale
import coil.size.Size
import drawables.ViewTarget
import util.RequestDefaults
import util.RequestService
import util.SafeConfigs
import util.SharedFlowViews

class RequestResolver(
    val loader: ImageLoader,
    val service: RequestService,
) {

    val defaults = SharedFlowViews()

    /**
     * Calculate the [Options] used to execute this request.
     */
    fun options(request: RequestMetadata, size: Size): Options {
        val config = resolveConfig(request)
        // While the service reports offline, network loading is disabled whatever the request
        // asked for, so only the memory and disk caches can serve it.
        val networkCachePolicy = if (service.isOnline) request.networkCachePolicy else CachePolicy.DISABLED
        // An undefined dimension always scales to fit.
        val scale = if (size.width != Dimension.Undefined && size.height != Dimension.Undefined) {
            request.scale
        } else {
            Scale.FIT
        }
        // RGB_565 stays allowed only when there are no transformations and the resolved config is
        // not ALPHA_8. For example, allowRgb565 true with one transformation yields false.
        val allowRgb565 = request.allowRgb565 &&
            request.transformations.isEmpty() &&
            config != Bitmap.Config.ALPHA_8
        // The arguments are positional, so their order must match the Options constructor exactly.
        return Options(
            request.context,
            config,
            request.colorSpace,
            size,
            scale,
            RequestDefaults.allowConversionToBitmap(request),
            allowRgb565,
            request.premultipliedAlpha,
            request.diskCacheKey,
            request.headers,
            request.tags,
            request.parameters,
            request.memoryCachePolicy,
            request.diskCachePolicy,
            networkCachePolicy,
        )
    }

    /**
     * Resolve the config to use for this request.
     */
    private fun resolveConfig(request: RequestMetadata): Bitmap.Config {
        // Branches are tried top to bottom, so the transformation rule wins. A HARDWARE request
        // without transformations reaches isConfigAllowed and drops to ARGB_8888 when that returns
        // false.
        return when {
            // Transformations only accept a fixed set of configs.
            request.transformations.isNotEmpty() &&
                request.bitmapConfig !in SafeConfigs.TRANSFORMATION_CONFIGS -> Bitmap.Config.ARGB_8888

            // Non-hardware configs are always allowed.
            request.bitmapConfig != Bitmap.Config.HARDWARE -> request.bitmapConfig

            // If hardware bitmaps are allowed, use the hardware config already set.
            isConfigAllowed(request, request.bitmapConfig) -> request.bitmapConfig

            // The hardware config cannot be used. Use ARGB_8888 as the fallback config.
            else -> Bitmap.Config.ARGB_8888
        }
    }

    companion object {
        @JvmStatic
        fun errorResult(request: RequestMetadata, throwable: Throwable): Result2 {
            val defaults = request.defaults

            // A NullRequestDataException prefers the fallback drawable and uses the error drawable
            // only when the fallback resolves to null. Every other throwable goes straight to the
            // error drawable.
            val errorDrawable = if (throwable is NullRequestDataException) {
                // If there's no data, use the fallback image.
                RequestDefaults.fallbackDrawable(
                    request,
                    request.fallbackResId,
                    request.fallbackDrawable,
                    defaults.fallback,
                ) ?: RequestDefaults.fallbackDrawable(
                    request,
                    request.errorResId,
                    request.errorDrawable,
                    defaults.error,
                )
            } else {
                RequestDefaults.fallbackDrawable(
                    request,
                    request.errorResId,
                    request.errorDrawable,
                    defaults.error,
                )
            }

            return Result2(
                drawable = errorDrawable,
                request =  request,
                throwable = throwable
            )
        }

        @JvmStatic
        fun isConfigAllowed(request: RequestMetadata, config: Bitmap.Config): Boolean {
            val target = request.target
            // Only HARDWARE can be refused. It is rejected when the request disallows hardware.
            // For a view target it is allowed if the view is detached or hardware accelerated, and
            // any other target allows it.
            return when {
                config != Bitmap.Config.HARDWARE -> true
                !request.allowHardware -> false
                target is ViewTarget<*> -> {
                    val view = target.view
                    return !view.isAttachedToWindow || view.isHardwareAccelerated
                }
                else -> true
            }
        }
    }

}

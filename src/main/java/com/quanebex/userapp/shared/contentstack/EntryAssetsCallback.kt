/*
 * Turns the outcome of a content query into a map from each requested field to its value, handed
 * over through one onResult call. A query error or an empty result gives null. Otherwise each
 * field is read as a string or an asset, and fields that fail or have an unsupported media type
 * are left out.
 */
package com.quanebex.userapp.shared.contentstack

import contentassets.AssetFetchRequest
import contentassets.AssetResult
import com.contentstack.sdk.Asset
import com.contentstack.sdk.CachePolicy
import com.contentstack.sdk.Error
import com.contentstack.sdk.QueryResult
import com.contentstack.sdk.QueryResultsCallBack
import com.contentstack.sdk.ResponseType
import logging.AppLogger
import java.util.HashMap

/**
 * Reads the requested assets from the first entry of the query result and passes them on,
 * or passes null when the query failed or returned no entry.
 */
class EntryAssetsCallback(
    private val request: AssetFetchRequest,
    private val locale: String,
    private val onResult: (Map<CSAsset, AssetResult>?) -> Unit
) :
    QueryResultsCallBack() {
    /**
     * Calls onResult exactly once on each path: null for an error or no entry, the map otherwise.
     */
    override fun onCompletion(resultType: ResponseType?, result: QueryResult?, error: Error?) {
        if (error == null) {
            val assetsMap: MutableMap<CSAsset, AssetResult> = HashMap()

            // Only the first returned entry is read; any others are ignored.
            val entry = result?.getResultObjects()?.firstOrNull()
            if (entry == null) {
                AppLogger.error("No entry found for ${request.entryUid} (locale: $locale)")
                onResult(null)
            } else {
                entry.setCachePolicy(CachePolicy.NETWORK_ELSE_CACHE)
                AppLogger.debug("Entry: ${entry.toJSON()}")
                for (asset in request.assets) {
                    try {
                        // Fields declared with any other class match neither branch and are
                        // skipped without a log.
                        if (asset.assetType == String::class.java) {
                            val stringValue = entry.getString(asset.assetName)
                            assetsMap[asset] = AssetResult(stringValue, null)
                        } else if (asset.assetType == Asset::class.java) {
                            val csAsset = entry.getAsset(asset.assetName)
                            csAsset.setCachePolicy(CachePolicy.NETWORK_ELSE_CACHE)
                            val fileType =
                                when (csAsset.fileType.startsWith("video")) {
                                    true -> CSFileType.Video
                                    else -> when (csAsset.fileType.startsWith("image")) {
                                        true -> CSFileType.Image

                                        else -> {
                                            AppLogger.error("Unsupported asset type: ${csAsset.fileType}. Filename: ${csAsset.fileName} ")
                                            // Jumps to the next field, leaving this one out of the
                                            // map.
                                            continue
                                        }
                                    }
                                }
                            assetsMap[asset] = AssetResult(csAsset.url, fileType)
                        }
                    } catch (e: Exception) {
                        AppLogger.error("Issue obtaining asset: $asset")
                    }
                }

                // Can be empty when no field could be read, which is distinct from the null
                // failure result.
                onResult(assetsMap)
            }
        } else {
            AppLogger.error("${error.errorMessage} (entry: ${request.entryUid}, locale: $locale)")
            onResult(null)
        }
    }
}

/*
 * Checks how EntryAssetsCallback turns a content query's result into a map of assets. resultOf
 * runs the callback's onCompletion once and returns whatever map the callback delivered. One test
 * feeds a single entry holding a video, an image, a PDF and a plain text label. The other feeds a
 * failed query and an empty result.
 */
package com.quanebex.userapp.shared.contentstack

import com.contentstack.sdk.Entry
import com.contentstack.sdk.Error
import com.contentstack.sdk.QueryResult
import contentassets.AssetFetchRequest
import contentassets.AssetResult
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class EntryAssetsCallbackTest {
    private val request = AssetFetchRequest(
        "coaching_tab",
        listOf(CSAsset.FullScreenAsset, CSAsset.NoCoachHeaderImage, CSAsset.DefaultCoachAvatar, CSAsset.HeaderImageAccessibilityLabel),
    )

    private fun resultOf(result: QueryResult?, error: Error? = null): Map<CSAsset, AssetResult>? {
        // Starts as an empty map, not null. A null result therefore proves the callback delivered
        // null, not that it never ran.
        var assets: Map<CSAsset, AssetResult>? = emptyMap()
        // assets is read right after onCompletion returns, so the map must be delivered during
        // that call.
        EntryAssetsCallback(request, "en-us") { assets = it }.onCompletion(null, result, error)
        return assets
    }

    @Test
    fun readsVideosImagesAndTextAndSkipsOtherOrMissingFields() {
        val entry = JSONObject()
            .put("full_screen_asset", JSONObject().put("url", "https://cdn/intro.mp4").put("content_type", "video/mp4"))
            .put("no_coach_header_image", JSONObject().put("url", "https://cdn/h.png").put("content_type", "image/png"))
            .put("default_coach_avatar", JSONObject().put("url", "https://cdn/a.pdf").put("content_type", "application/pdf"))
            .put("header_image_accessibility_label", "Coaches")
        val assets = resultOf(QueryResult(listOf(Entry(entry))))!!

        assertEquals(AssetResult("https://cdn/intro.mp4", CSFileType.Video), assets[CSAsset.FullScreenAsset])
        assertEquals(AssetResult("https://cdn/h.png", CSFileType.Image), assets[CSAsset.NoCoachHeaderImage])
        assertEquals(AssetResult("Coaches", null), assets[CSAsset.HeaderImageAccessibilityLabel])
        // Three, not four: the PDF avatar is neither a video nor an image, so it is left out
        // rather than kept with a null type as the text label is.
        assertEquals(3, assets.size)
    }

    @Test
    fun aFailedQueryOrAnEmptyResultGivesNull() {
        assertNull(resultOf(null, Error("offline")))
        assertNull(resultOf(QueryResult(emptyList())))
    }
}

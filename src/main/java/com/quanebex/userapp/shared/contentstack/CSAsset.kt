/*
 * Names the requestable entry fields, each with the class EntryAssetsCallback uses to choose a
 * string or an asset read.
 */
package com.quanebex.userapp.shared.contentstack

import com.contentstack.sdk.Asset

enum class CSAsset(val assetName: String, val assetType: Class<*>) {
    FullScreenImage("full_screen_image", Asset::class.java),
    FullScreenAsset("full_screen_asset", Asset::class.java),
    HeaderAsset("header_asset", Asset::class.java),
    NoCoachHeaderImage("no_coach_header_image", Asset::class.java),
    DefaultCoachAvatar("default_coach_avatar", Asset::class.java),
    BackgroundImage("background_image", Asset::class.java),
    /**
     * The one string field; its result carries text and no file type.
     */
    HeaderImageAccessibilityLabel("header_image_accessibility_label", String::class.java),
    LearnMoreThumbnailUrl("learn_more_thumbnail_asset", Asset::class.java)
}

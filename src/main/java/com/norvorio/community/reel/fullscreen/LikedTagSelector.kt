/*
 * Maps a tag to its parentLiked value, typed as Any?.
 */
package com.norvorio.community.reel.fullscreen

import app.theme2.Tags

// Lambda adapters
private object LikedTagSelector : (Tags.Tag) -> Any? {

    override fun invoke(tag: Tags.Tag): Any? = tag.parentLiked
}

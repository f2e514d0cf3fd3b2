/*
 * Key selector that returns a tag's index, used as the lazy-list item key.
 */
package com.norvorio.community.question

import app.theme2.Tags

object TagIdSelector : (Tags.Tag) -> Int {
    override fun invoke(arg: Tags.Tag): Int = arg.index
}

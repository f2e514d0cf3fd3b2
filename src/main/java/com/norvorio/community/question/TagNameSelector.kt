/*
 * Maps a tag to its label, used when joining tags into text.
 */
package com.norvorio.community.question

import app.theme2.Tags

object TagNameSelector : (Tags.Tag) -> String {
    override fun invoke(arg: Tags.Tag): String = arg.label
}

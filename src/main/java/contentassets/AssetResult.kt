package contentassets

import com.quanebex.userapp.shared.contentstack.CSFileType

/**
 * An asset read from a ContentStack entry: its URL (or text), and its file type when it is a file.
 */
data class AssetResult(val url: String, val fileType: CSFileType?) {
    /** The image URL resized by ContentStack's image delivery to the given pixel width. */
    fun forWidth(width: Int): String = "$url?width=$width"
}

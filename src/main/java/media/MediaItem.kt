/*
 * A media-package name for media3's MediaItem.
 */
package media

typealias MediaItem = androidx.media3.common.MediaItem

/*
 * Gives AndroidX ExifInterface, the image metadata reader, the name ExifReader.
 */
package exif

typealias ExifReader = androidx.exifinterface.media.ExifInterface

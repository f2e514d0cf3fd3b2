/*
 * Kind of media an asset resolves to, taken from its file type prefix.
 */
package com.quanebex.userapp.shared.contentstack

enum class CSFileType {
    Image,
    Video
}

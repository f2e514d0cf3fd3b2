/*
 * Names the three places an attachment can be picked or captured from.
 */
package com.quanebex.userapp.shared.composephoto

/**
 * Where an attachment comes from.
 */
sealed interface PhotoSource {
    data object Gallery : PhotoSource
    data object PhotoCamera : PhotoSource
    data object VideoCamera : PhotoSource
}

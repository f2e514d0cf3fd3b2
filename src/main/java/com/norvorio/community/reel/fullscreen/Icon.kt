/*
 * Actions a full-screen reel can dispatch; ReelActionHandler switches over each one.
 */
package com.norvorio.community.reel.fullscreen

enum class Icon {
    CLOSED_CAPTIONS, SHARE, LIKE, COMMENT
}

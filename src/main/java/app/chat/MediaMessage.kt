package app.chat

import com.quanebex.userapp.modules.chat.CustomAttributes

/** A media message to send: the id of its stored placeholder, the attached media and its attributes. */
data class MediaMessage(val id: String, val media: AttachedMediaState, val attributes: CustomAttributes)

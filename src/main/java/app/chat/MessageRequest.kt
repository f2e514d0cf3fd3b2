package app.chat

import com.quanebex.userapp.modules.chat.CustomAttributes

/** A text message to send under the id of its stored placeholder. */
data class MessageRequest(val id: String, val text: String, val attributes: CustomAttributes)

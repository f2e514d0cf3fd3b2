package app.chat.conversations

/** What a chat message carries: text, media or an injected card. */
sealed class ChatPayload

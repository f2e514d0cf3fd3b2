package app.chat.conversations

/** A source of the Android context that chat media files are read and stored through. */
interface ContextSource

/*
 * Plain enums for a chat message's send status, direction, kind and media download progress.
 */
package com.quanebex.userapp.shared.conversations

enum class SendStatus { Undefined, Sending, Sent, Delivered, Read, Error }

enum class MessageDirection { Outgoing, Incoming, Injection, Attachment }

enum class MessageType { Text, Media, Injection }

enum class DownloadState { NotStarted, Downloading, Completed }

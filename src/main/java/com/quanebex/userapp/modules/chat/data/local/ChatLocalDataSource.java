/*
 * Declares the chat message store. Single messages are addressed by clientId for status, download,
 * attribute and delete operations, while deleteById takes a Long id. clear, insertMessages and
 * upsertMessage work on whole records.
 */
package com.quanebex.userapp.modules.chat.data.local;

import android.net.Uri;

import app.chat.conversations.ChatMessage;
import app.chat.conversations.ChatPayload;

import com.quanebex.userapp.modules.chat.CustomAttributes;
import com.quanebex.userapp.shared.conversations.DownloadState;
import com.quanebex.userapp.shared.conversations.SendStatus;

import java.time.OffsetDateTime;
import java.util.List;

public interface ChatLocalDataSource {

    public static final class MessagesStorageHelper {
        /**
         * Fills defaults by mask bit before delegating: bits 2 to 32 null out text, serverId,
         * createdAt, sendStatus and numberOfAttempts, 64 makes isRead false and 128 makes isSynced
         * true. clientId is always passed through, so mask 254 keeps only clientId.
         */
        public static void insertMessage(ChatLocalDataSource chatLocalDataSource, String clientId, String text, Long serverId, OffsetDateTime createdAt, SendStatus sendStatus, Integer numberOfAttempts, boolean isRead, boolean isSynced, int mask) {
            chatLocalDataSource.insertMessage(clientId, (mask & 2) != 0 ? null : text, (mask & 4) != 0 ? null : serverId, (mask & 8) != 0 ? null : createdAt, (mask & 16) != 0 ? null : sendStatus, (mask & 32) != 0 ? null : numberOfAttempts, (mask & 64) != 0 ? false : isRead, (mask & 128) != 0 ? true : isSynced);
        }
    }

    void clear();

    void deleteById(Long id);

    void deleteMessage(String clientId);

    void insertMessage(String clientId, String text, Long serverId, OffsetDateTime createdAt, SendStatus sendStatus, Integer numberOfAttempts, boolean isRead, boolean isSynced);

    void insertMessages(List<ChatMessage<ChatPayload>> messages);

    void updateAttributes(String clientId, CustomAttributes customAttributes);

    void updateDownload(String clientId, Uri uri, DownloadState downloadState);

    void updateStatus(String clientId, SendStatus sendStatus, int attempts);

    void upsertMessage(ChatMessage<ChatPayload> message);
}

package app.chat.conversations;

import com.quanebex.userapp.shared.conversations.DataConverterImpl;
import com.twilio.conversations.Message;

import java.time.OffsetDateTime;

import kotlin.coroutines.Continuation;

public interface MessageDataConverter {

    /**
     * Fills in omitted arguments before calling the converter.
     */
    final class MessageDataConverterDefaults {

        public static Object convertMessageToConversationListItem(MessageDataConverter messageDataConverter,
                                                                  final Message message,
                                                                  final String conversationSid,
                                                                  final OffsetDateTime localDateTime,
                                                                  final Continuation continuation,
                                                                  final int defaultsMask) {
            // Bit 8 of the mask leaves the time unset.
            OffsetDateTime offsetDateTime = (defaultsMask & 8) != 0 ? null : localDateTime;

            // The converter must be a DataConverterImpl or this cast throws.
            return ((DataConverterImpl) messageDataConverter).convertMessageToConversationListItem(message, conversationSid, null, offsetDateTime, false, null, continuation);
        }

    }
}

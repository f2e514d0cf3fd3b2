/*
 * Declares the one method through which a ConversationsFragment receives its injected
 * dependencies.
 */
package chat;

import com.quanebex.userapp.modules.chat.ConversationsFragment;

/**
 * Implemented by the fragment component; the Hilt base of ConversationsFragment casts to it to inject the fragment.
 */
public interface ConversationInjector {
    void injectConversationsFragmentInjectable(ConversationsFragment fragment);
}

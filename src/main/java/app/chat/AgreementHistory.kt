/*
 * Injects dependencies once per fragment instance. The injected flag is set first, then the
 * generated component injects this fragment. The fragment must be a ConversationsFragment, or the
 * cast throws.
 */
package app.chat

import base.BaseFragment
import chat.ConversationInjector
import com.quanebex.userapp.modules.chat.ConversationsFragment

/** Base of the chat screen: tracked under its title, injected through [ConversationInjector]. */
abstract class AgreementHistory : BaseFragment() {
    override fun injectFragment() {
        if (!injected) {
            injected = true
            (generatedComponent() as ConversationInjector).injectConversationsFragmentInjectable(this as ConversationsFragment)
        }
    }
}

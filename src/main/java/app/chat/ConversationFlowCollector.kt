/*
 * Adapts a flow of pairs into calls on the conversations view model, passing the first element as
 * success text and the second as fail text.
 */
package app.chat

import com.quanebex.userapp.modules.chat.ConversationsViewModel
import kotlinx.coroutines.flow.FlowCollector

class ConversationFlowCollector(
    private val viewModel: ConversationsViewModel
) : FlowCollector<Pair<*, *>> {
    override suspend fun emit(value: Pair<*, *>) {
        // A first element that is not a String, or a second that is neither String nor null,
        // throws ClassCastException.
        val success = value.first as String
        val fail = value.second as String?

        // Only forwarded once the second value is present
        if (fail != null) {
            viewModel.sendInvisibleMessage(success, fail)
        }
    }
}

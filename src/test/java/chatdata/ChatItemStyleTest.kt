/*
 * Renders chatItemStyle inside a Robolectric activity and checks bubble alignment, tail shape and
 * top padding. It covers the first and later messages of one author's run.
 */
package chatdata

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.chat.conversations.ChatItemModel
import app.chat.conversations.ChatMessage
import app.chat.conversations.ChatPayload
import app.chat.conversations.MessageItemData
import app.chat.conversations.bubbleShape
import bubble.CornerTail
import com.quanebex.userapp.shared.conversations.MessageDirection
import com.quanebex.userapp.shared.conversations.SendStatus
import androidx.compose.ui.Alignment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChatItemStyleTest {
    /**
     * A delivered text message; only author and direction vary.
     */
    private fun message(author: String, direction: MessageDirection): ChatMessage<ChatPayload> =
        ChatMessage(MessageItemData("hi", emptyList()), "sid", "local", 1, direction, author, null, null, false, SendStatus.Delivered, false)

    /**
     * chatItemStyle is a composable, so it is called inside setContent. Idling the main looper
     * runs the composition, and the !! fails if it never ran.
     */
    private fun style(item: ChatMessage<ChatPayload>, previous: String?, next: String?): ChatItemModel {
        var result: ChatItemModel? = null
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            // Only the first entry of each array is set, giving the author of the previous and the
            // next message.
            result = chatItemStyle(item, item.author, null, arrayOf(previous, null), arrayOf(next, null))
        }
        shadowOf(Looper.getMainLooper()).idle()
        return result!!
    }

    @Test
    fun firstBubbleOfARunHasTheTailOnItsSideAndFollowersAreRounded() {
        // A run starts when the previous author differs. An outgoing first bubble aligns to the
        // top end with a sharp top-end corner.
        val first = style(message("me", MessageDirection.Outgoing), previous = "coach", next = "me")
        assertEquals(Alignment.TopEnd, first.bubbleAlignment)
        assertEquals(bubbleShape(CornerTail.SharpTopEnd), first.shape)

        // A follower by the same author gets the rounded shape and less top padding than the first
        // bubble of the run.
        val follower = style(message("me", MessageDirection.Outgoing), previous = "me", next = null)
        assertEquals(bubbleShape(CornerTail.CornerTail), follower.shape)
        assert(follower.topPadding < first.topPadding)

        // Incoming messages mirror this on the start side.
        val coach = style(message("coach", MessageDirection.Incoming), previous = "me", next = null)
        assertEquals(Alignment.TopStart, coach.bubbleAlignment)
        assertEquals(bubbleShape(CornerTail.SharpTopStart), coach.shape)
    }
}

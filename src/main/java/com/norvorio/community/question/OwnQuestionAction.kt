package com.norvorio.community.question

// Hands out the action only for the user's own question; otherwise a no-op.
internal class OwnQuestionAction(
    private val action: () -> Unit,
    private val isOwn: Boolean
): (Boolean) -> () -> Unit {

    /**
     * Both canDelete and isOwn must hold; otherwise NoOpActionOwn is returned, never null.
     */
    override fun invoke(canDelete: Boolean): () -> Unit {
        return if (canDelete && isOwn) {
            action
        } else {
            NoOpActionOwn
        }
    }
}

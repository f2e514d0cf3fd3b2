/*
 * Shows a coach message with a round avatar, a close button and a message container that can be
 * shown or hidden. The constructor inflates the layout as a single child, binds it, then applies
 * the XML attributes for expanded state, line limit and text through the same setters callers use,
 * so the binding has to be assigned before those setters run. Clicks go to an optional
 * InteractionListener; only a tap on the message changes the view itself, and expanding is left to
 * the caller.
 */
package com.quanebex.userapp.modules.oblania.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import coil.Coil
import coil.request.ImageRequest
import com.quanebex.userapp.R
import databinding.CoachMessageBinding
import coil.transform.CircleCropTransformation

class CoachMessageView : ConstraintLayout {

    interface InteractionListener {

        fun onDismiss()
        fun onExpand()
        fun onCollapse()
    }

    val binding: CoachMessageBinding

    val message: String
        get() = binding.message.text.toString()

    val maxLines: Int
        get() = binding.message.maxLines

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    /**
     * Loads the image asynchronously through Coil's shared loader: the placeholder avatar shows
     * until the request finishes, then the image crossfades in, cropped to a circle.
     */
    fun setAvatar(url: String?) {
        val avatar = binding.coachAvatar
        val imageLoader = Coil.imageLoader(avatar.context)
        val request = ImageRequest.Builder(avatar.context)
            .data(url)
            .target(avatar)
            .crossfade(true)
            .placeholder(R.drawable.ic_avatar)
            .transformations(CircleCropTransformation())
            .build()

        imageLoader.enqueue(request)
    }

    fun setExpanded(expanded: Boolean) {
        binding.messageContainer.visibility = if (expanded) VISIBLE else GONE
    }

    /**
     * A message tap hides the container before calling onCollapse, so it collapses even with a
     * null listener. An avatar tap only reports onExpand and the caller must call
     * setExpanded(true). Calling again replaces all three click handlers.
     */
    fun setInteractionListener(listener: InteractionListener?) {
        binding.messageContainer.setOnClickListener {
            setExpanded(false)
            listener?.onCollapse()
        }
        binding.coachAvatar.setOnClickListener { listener?.onExpand() }
        binding.closeButton.setOnClickListener { listener?.onDismiss() }
    }

    fun setMaxLines(lines: Int) {
        binding.message.maxLines = lines
    }

    fun setMessage(message: String?) {
        binding.message.text = message
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, NO_DEFAULT_STYLE) {
        // Inflated unattached and added by hand so that the inflated root can be passed to
        // CoachMessageBinding.bind.
        val view = LayoutInflater.from(context).inflate(R.layout.view_message_coach, this, false)
        addView(view)
        this.binding = CoachMessageBinding.bind(view)

        context.theme
            .obtainStyledAttributes(attrs, R.styleable.CoachMessageView, NO_DEFAULT_STYLE, NO_DEFAULT_STYLE)
            .run {
                // Without XML values the view starts collapsed with one line and keeps its layout
                // text. recycle runs in finally, so the TypedArray is released even if a setter
                // throws.
                try {
                    setExpanded(getBoolean(R.styleable.CoachMessageView_coachMessageExpanded, false))
                    setMaxLines(getInt(R.styleable.CoachMessageView_coachMessageMaxLines, 1))
                    getString(R.styleable.CoachMessageView_coachMessageText)?.let { setMessage(it) }
                } finally {
                    recycle()
                }
            }
    }

    companion object {
        private const val NO_DEFAULT_STYLE = 0
    }
}

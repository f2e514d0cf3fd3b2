/*
 * Shows one exercise group as a RecyclerView row: a muted, looping video of the selected exercise,
 * a header with name and side, a summary, an optional coach note and a grid of sets. bind does a
 * full rebind, while bindPayloads updates the row in place and prepares the player again only when
 * the selected exercise changes. The first set and the autoPlay flag are held as fields, and
 * preparePlayer and the rest and completion hooks read them. Players come from ExoPlayerPool;
 * media is attached through a cache-backed progressive source only when the pooled player is idle.
 */
package com.quanebex.userapp.modules.oblania.view

import android.content.Context
import android.graphics.Point
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.GridLayoutManager
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.oblania.AudioHapticFeedbacKType
import com.quanebex.userapp.modules.oblania.ExerciseSet
import com.quanebex.userapp.modules.oblania.components.CoachMessageView
import com.quanebex.userapp.modules.oblania.components.MeldeTraExtKt.formatSummary
import com.quanebex.userapp.modules.oblania.components.utils.UnitFormatter
import com.quanebex.userapp.modules.oblania.data.ExoPlayerPool
import androidx.core.content.ContextCompat
import databinding.ExerciseSetBinding
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.ExoPlayer
import extensions.isTalkBackOn
import extensions.isTrue
import extensions.orTrue
import androidx.media3.extractor.DefaultExtractorsFactory
import java.util.Locale
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import metrics.dpToPx
import app.oblania.sets.ExerciseClickListener
import app.oblania.sets.ExerciseSetViewHolderBase
import app.oblania.sets.ItemAccessibilityDelegate
import app.oblania.sets.WorkoutSetAdapter
import strings.matchesText
import app.workout.ui.ExerciseSetGroup
import workout.firstExerciseSet

class ExerciseSetViewHolder(
    val binding: ExerciseSetBinding,
    val upstreamFactory: DataSource.Factory,
    val cacheDataSourceFactory: Cache,
    val repository: ExoPlayerPool,
    onSetClicked: (ExerciseSet) -> Unit,
    val onSetsChanged: (List<ExerciseSet>) -> Unit,
    val onSetSelected: (ExerciseSet) -> Unit,
    val coachMessageListener: MeldeTraExerciseAdapter.MeldeTraExerciseListener,
    val unitFormatter: UnitFormatter,
    onHapticFeedbackChanged: (audioHapticFeedbackType: AudioHapticFeedbacKType) -> Unit
) : ExerciseSetViewHolderBase(binding.root) {
    /**
     * Grid of the group's sets; set clicks and haptic changes are forwarded straight to the
     * constructor callbacks.
     */
    val adapter = WorkoutSetAdapter(
        onSetClicked = onSetClicked,
        onHapticFeedbackChanged = onHapticFeedbackChanged
    )

    /**
     * Sets the column count to the screen width minus 5 dp of padding on each side, divided by the
     * set width. Example: a 1080 px window, 15 px padding and a 300 px set width give 1050 / 300 =
     * 3 columns.
     */
    init {
        val context = itemView.context
        val recyclerView = binding.recyclerView
        val layoutManager = GridLayoutManager(context, 1)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = layoutManager
        val exerciseSetWidth =
            itemView.context.resources.getDimensionPixelSize(R.dimen.workout_exercise_set_container_width)
        val padding = binding.root.dpToPx(5)
        // With no WindowManager the size stays 0, so the row width is negative, maxSpanCount is
        // not above zero and the grid keeps its single column.
        val windowManager = context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        val windowSize = Point()
        windowManager?.defaultDisplay?.getSize(windowSize)
        val windowWidth = if (context == null) 0 else windowSize.x
        val remainingRowWidth = windowWidth - (padding * 2)
        val maxSpanCount = remainingRowWidth / exerciseSetWidth

        // Fit as many set columns as the screen width allows
        if (maxSpanCount > 0) {
            layoutManager.setSpanCount(maxSpanCount)
        }
        recyclerView.setAccessibilityDelegateCompat(ItemAccessibilityDelegate(recyclerView))
    }

    /**
     * First set of the bound group; preparePlayer returns early while it is null.
     */
    var exerciseSet: ExerciseSet? = null
    /**
     * Last autoPlay value applied, compared in bindPayloads to detect a toggle.
     */
    var autoPlay: Boolean = false

    /**
     * exerciseSet and autoPlay must be assigned before preparePlayer, because it reads both
     * fields.
     */
    override fun bind(item: ExerciseSetGroup) {
        val sets = item.sets
        exerciseSet = firstExerciseSet(sets)
        autoPlay = item.autoPlay
        preparePlayer()
        bindHeader(item)
        adapter.submitList(sets)
        bindCoachMessage(firstExerciseSet(sets))
    }

    override fun bindPayloads(item: ExerciseSetGroup, payloads: List<Any>) {
        // Only the first payload is used, and it is cast to ExerciseSetGroup.
        val payloadItem = payloads.first() as ExerciseSetGroup
        val oldSet = exerciseSet
        val newSet = firstExerciseSet(payloadItem.sets)
        exerciseSet = newSet
        // Example: choosing an alternative exercise changes the selection and reloads the video,
        // while a change to set data alone keeps the current player.
        if (newSet?.content?.exerciseOptions?.selectExercise() != oldSet?.content?.exerciseOptions?.selectExercise()) {
            preparePlayer()
        }
        // A toggled autoPlay only plays or pauses the existing player, without preparing it again.
        if (autoPlay != item.autoPlay) {
            autoPlay = item.autoPlay
            binding.playerView.player?.setPlayWhenReady(
                autoPlay
            )
        }
        bindHeader(payloadItem)
        adapter.submitList(item.sets)
        bindCoachMessage(firstExerciseSet(payloadItem.sets))
    }

    /**
     * If onRestStarted released the player, a new one is prepared here; then the stored autoPlay
     * is applied.
     */
    override fun clearListeners() {
        if (binding.playerView.player == null) {
            preparePlayer()
        }
        binding.playerView.player?.setPlayWhenReady(autoPlay)
    }

    /**
     * Pauses but keeps the player, so playback can resume without reloading.
     */
    override fun onSetCompleted() {
        if (binding.playerView.player != null) {
            binding.playerView.player?.setPlayWhenReady(false)
        }
    }

    /**
     * Releases the player and clears the view's reference, so that clearListeners later sees null
     * and prepares a fresh one.
     */
    override fun onRestStarted() {
        if (binding.playerView.player != null) {
            binding.playerView.also { playerView ->
                playerView.player?.setPlayWhenReady(false)
                playerView.player?.stop()
                playerView.player?.release()
                playerView.player = null
            }
        }
    }

    /**
     * Attaches a pooled player for the current set's selected exercise and, if that player is
     * idle, loads its video.
     */
    private fun preparePlayer() {
        val exerciseSet = this.exerciseSet ?: return
        val workoutSetContent = exerciseSet.content ?: return
        binding.playerView.also { playerView ->
            playerView.clipToOutline = true
            playerView.setShutterBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.quantum_white_100
                )
            )
            val exerciseOption = workoutSetContent.exerciseOptions.selectExercise()
            // mediaId is set to the video URL below, so an unchanged URL leaves the current video
            // playing; with no player attached the calls are no-ops.
            val currentPlayerSource = playerView.player?.currentMediaItem
            // Stop the current video when a different one is selected
            if (currentPlayerSource?.mediaId != exerciseOption.videoUrl) {
                playerView.player?.setPlayWhenReady(false)
                playerView.player?.stop()
            }
            // Pool key is the segment index, absolute index and content id joined as text;
            // repeating a key is how a bind gets back the same pooled player.
            val mediaPlayer = repository.getOrCreatePlayer(
                itemView.context,
                exerciseOption.videoUrl.orEmpty(),
                "${exerciseSet.segmentIndex}${exerciseSet.absoluteIndex}${workoutSetContent.id}"
            ).player
            mediaPlayer.setVolume(0F)

            playerView.player = mediaPlayer
            playerView.player?.setPlayWhenReady(autoPlay)
            playerView.setControllerAutoShow(false)
            playerView.setUseController(false)
            playerView.hideController()
            playerView.setShowBuffering(PlayerView.SHOW_BUFFERING_ALWAYS)
            // Spoken text is the exercise name, the localized description label and the
            // description.
            playerView.contentDescription = exerciseOption.name + " " +
                    this@ExerciseSetViewHolder.itemView.context.getString(R.string.desc_description) + " " +
                    exerciseOption.description

            // Kept out of accessibility here; the only place it is made important again is after
            // media is prepared below.
            playerView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
            playerView.player?.setRepeatMode(Player.REPEAT_MODE_ALL)
            // A new listener is added on each prepare; it removes itself after its first seek.
            playerView.player?.addListener(PlayerListener(binding = binding, mediaPlayer = mediaPlayer))
            // A pooled player that is already prepared keeps its media, so the source is built
            // only for an idle player.
            if (mediaPlayer.playbackState == Player.STATE_IDLE) {
                mediaPlayer.setPlayWhenReady(false)
                exerciseOption.videoUrl?.let { url ->
                    if (!TextUtils.isEmpty(url) && Regex(
                            "^\\w+://.*"
                        ).matches(url)
                    ) {
                        val mediaItem = MediaItem.Builder()
                            .setUri(Uri.parse(url))
                            .setMediaId(url)
                            .setCustomCacheKey(exerciseOption.videoUrl)
                            .build()
                        val cacheSourceFactory = CacheDataSource.Factory()
                            .setUpstreamDataSourceFactory(upstreamFactory)
                            .setCache(cacheDataSourceFactory)
                        val mediaSource =
                            ProgressiveMediaSource.Factory(cacheSourceFactory, DefaultExtractorsFactory())
                                .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy())
                                .setContinueLoadingCheckIntervalBytes(1048576)
                                .createMediaSource(mediaItem)
                        mediaPlayer.setMediaSource(mediaSource)
                        mediaPlayer.prepare()
                        // Keeps the last frame visible when the player is reset, instead of
                        // showing the white shutter.
                        playerView.setKeepContentOnPlayerReset(true)
                        playerView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES)
                        // When TalkBack is on, a focus event is sent so that the newly accessible
                        // video is announced.
                        if (playerView.context.isTalkBackOn) playerView.sendAccessibilityEventUnchecked(
                            AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                        )
                    }
                }
            }
        }
    }


    /**
     * When playing stops and the item is seekable, seeks to 1500 ms (1.5 s) and unregisters
     * itself, so the seek happens once per listener.
     */
    private class PlayerListener(
        private val binding: ExerciseSetBinding,
        private val mediaPlayer: ExoPlayer
    ) : Player.Listener {

        override fun onIsPlayingChanged(playWhenReady: Boolean) {
            if (!playWhenReady) {
                if (binding.playerView.player?.isCurrentMediaItemSeekable.orTrue()) {
                    mediaPlayer.removeListener(this)
                    mediaPlayer.seekTo(1500)
                }
            }
        }
    }

    /**
     * The note is shown only when the first set has notes; the avatar is set only when a coach
     * photo URL is present.
     */
    private fun bindCoachMessage(set: ExerciseSet?) {
        val message = set?.content?.notes
        binding.coachMessage.visibility = if (message == null) {
            View.GONE
        } else {
            View.VISIBLE
        }

        if (set != null && message != null) {
            binding.coachMessage.apply {
                setExpanded(set.showExpandedCoachNote)
                setMessage(message)
                val photoUrl = set.coachPhotoUrl
                if (photoUrl != null) {
                    setAvatar(photoUrl)
                }
                // The listener is replaced on each bind so callbacks always refer to the currently
                // bound set.
                // The set listener has no dismiss or collapse callback (the view collapses
                // itself); only expand opens the note.
                setInteractionListener(object : CoachMessageView.InteractionListener {
                    override fun onDismiss() {
                    }

                    override fun onExpand() {
                        // Expanding the note reports the set through the listener's onSetClicked.
                        coachMessageListener.onSetClicked(set)
                    }

                    override fun onCollapse() {
                    }
                })
            }
        }
    }

    /**
     * Builds the title from the exercise name and a side tag. Example: if the side text matches
     * the workout_left string, the tag is that string in parentheses; a side that matches neither
     * string, or no side, gives an empty tag.
     */
    private fun bindHeader(item: ExerciseSetGroup) {
        val set = firstExerciseSet(item.sets)
        val setContent = set?.content
        val nameTemplate = itemView.context.getString(R.string.workout_name_with_sides)
        val header = nameTemplate.format(
            setContent?.exerciseOptions?.selectExercise()?.name.orEmpty(),
            setContent?.let { setContent ->
                setContent.side?.let {
                    val context = itemView.context
                    val sideTxt = it
                    if (matchesText(
                            context.getString(R.string.workout_left),
                            sideTxt
                        )
                    ) {
                        "(" + context.getString(R.string.workout_left) + ")"
                    } else if (matchesText(
                            context.getString(R.string.workout_right),
                            sideTxt
                        )
                    ) {
                        "(" + context.getString(R.string.workout_right) + ")"
                    } else ""
                }
            }.orEmpty()
        )
        binding.title.let {
            // Text is assigned only when it differs, so repeated payload binds do not reset
            // unchanged views.
            if (it.text != header) {
                it.text = header
            }
        }
        // The click looks up the first set of the captured group at click time.
        binding.alternativeButton.setOnClickListener { firstExerciseSet(item.sets)?.let(onSetSelected) }
        binding.alternativeButton.contentDescription =
            header + " " + itemView.context.getString(R.string.workout_player_alternative_selection)
        // Summary is empty when the set has no content.
        val summary = setContent?.let { formatSummary(it, itemView.resources, unitFormatter) }
            ?: ""
        binding.summary.let {
            if (it.text != summary) {
                it.text = summary
            }
        }

        binding.editButton.setOnClickListener(ExerciseClickListener(this, item))
        // The description is reassigned only when it differs from the resource string.
        if (binding.editButton.contentDescription != itemView.context.getString(R.string.workout_player_edit_desc)) {
            binding.editButton.contentDescription =
                itemView.context.getString(R.string.workout_player_edit_desc)
        }

        // The side card is shown only for a completed set whose side is "each", compared in lower
        // case with Locale.ROOT. Example: side "Each", completed true and isRightSidePerformed
        // false show the left text on the left colour. With no first set the card's visibility is
        // left unchanged.
        if (set != null) {
            val side = set.content?.side
            val isEach = "each" == side?.lowercase(Locale.ROOT)
            val completed = set.content?.completed
            with(binding.sideLabelCard) sideCard@{
                if (isEach && completed.isTrue()) {
                    val right = set.isRightSidePerformed
                    // The label and the card are reached through safe calls, so layouts without
                    // them skip these steps.
                    binding.sideLabel?.let {
                        it.text = itemView.context.getString(
                            if (!right.isTrue()) {
                                R.string.workout_left
                            } else {
                                R.string.workout_right
                            }
                        )
                    }
                    this@sideCard?.setCardBackgroundColor(
                        itemView.context.getColor(
                            if (right.isTrue()) {
                                R.color.exercise_right_side_label
                            } else {
                                R.color.exercise_left_side_label
                            }
                        )
                    )
                    this@sideCard?.visibility = View.VISIBLE
                } else {
                    this@sideCard?.visibility = View.GONE
                }
            }
        }
    }

}

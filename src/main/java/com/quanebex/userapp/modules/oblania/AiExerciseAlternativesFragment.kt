/*
 * Shows one AI exercise option (progression, prescribed or regression) in a bottom sheet, with its
 * name, description, a formatted summary and either a muted looping video or a circle-cropped
 * image, and lists the first set's other options underneath. onCreateView builds the bindings by
 * hand, and onViewCreated wires the toolbar, adapter and divider, then collects the view model's
 * alternatives flow while started, redrawing the whole screen on each emission. When the adapter
 * reports an option type, the view model's state is rewritten so every uncompleted set performs
 * that option and it becomes the previewed one. The choose button writes the sets into the
 * previous back-stack entry's saved state and dismisses. Players come from a pool keyed by content
 * and option ids and stream through a cache, and both this sheet and its info dialog force
 * themselves to the expanded state after layout.
 */
package com.quanebex.userapp.modules.oblania

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import coil.load
import coil.transform.CircleCropTransformation
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.oblania.alternatives.AiExerciseAlternativesAdapter
import com.quanebex.userapp.modules.oblania.alternatives.DividerItemDecoration
import com.quanebex.userapp.modules.oblania.components.HeadingTextView
import com.quanebex.userapp.modules.oblania.components.MeldeTraExtKt.formatSummary
import com.quanebex.userapp.modules.oblania.components.utils.UnitFormatter
import com.quanebex.userapp.modules.oblania.data.AiExerciseOptionType
import com.quanebex.userapp.modules.oblania.data.ExoPlayerPool
import com.quanebex.userapp.shared.utils.measurement.MeasureUnitsType
import com.quanebex.userapp.shared.utils.measurement.UnitType
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import databinding.AiExerciseAlternativesBinding
import databinding.AiExerciseAlternativesContentBinding
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.media3.datasource.DataSource
import units.UnitPreferences
import measurementsource.LocationProvider
import accessibility.isAccessibilityEnabled
import app.workout.ui.BaseAiExerciseAlternativesFragment

class AiExerciseAlternativesFragment : BaseAiExerciseAlternativesFragment() {

    /**
     * Scoped to this fragment; its alternativesState is both rewritten by the adapter callback and
     * read when the choose button is tapped.
     */
    private val viewModel: AiExerciseAlternativesViewModel by viewModels()

    /**
     * Asked for a player per content/option key each time the flow emits; the returned wrapper's
     * player is attached to the player view.
     */
    @Inject
    lateinit var playerFactory: ExoPlayerPool
    /**
     * Combined with upstreamFactory in a CacheDataSource.Factory, so video reads are served from
     * this cache and fall back to the upstream source on a miss.
     */
    @Inject
    lateinit var cache: Cache

    @Inject
    lateinit var upstreamFactory: DataSource.Factory
    /**
     * Read only once, when the lazy formatter is first used.
     */
    @Inject
    lateinit var unitsSettings: LocationProvider

    /**
     * Built on first use from the measurement system's value at that moment, so a later change of
     * system does not reach this instance. IMPERIAL maps to inches, miles, calories and pounds;
     * METRIC maps to centimeters, kilometers, kilojoules and kilograms.
     */
    private val formatter by lazy {
        val type = unitsSettings.measurementSystem().value
        val units = when (type) {
            MeasureUnitsType.IMPERIAL -> UnitPreferences(
                UnitType.INCHES,
                UnitType.MILES,
                UnitType.CALORIES,
                UnitType.POUNDS
            )

            MeasureUnitsType.METRIC -> UnitPreferences(
                UnitType.CENTIMETERS,
                UnitType.KILOMETERS,
                UnitType.KILOJOULES,
                UnitType.KILOGRAMS
            )
        }
        UnitFormatter.create(type, units)
    }

    /**
     * Assigned in onViewCreated before the flow collection starts, which is the only other place
     * that uses it.
     */
    private lateinit var adapter: AiExerciseAlternativesAdapter
    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: AiExerciseAlternativesBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with the activity's inflater rather than the one passed in, and not attached to
        // the container, which the dialog attaches later.
        val content = LayoutInflater.from(requireActivity())
            .inflate(R.layout.fragment_ai_exercise_alternatives, container, false)

        // Fails the same way a generated view binding does when a required view is absent
        fun missing(parent: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // The other content views are looked up inside this child, not inside the root.
        val alternatives = ViewBindings.findChildViewById<View>(content, R.id.alternatives)
            ?: missing(content, R.id.alternatives)
        val alternativesHeader = ViewBindings.findChildViewById<LinearLayout>(alternatives, R.id.alternatives_header)
            ?: missing(alternatives, R.id.alternatives_header)
        val alternativesList = ViewBindings.findChildViewById<RecyclerView>(alternatives, R.id.alternatives_list)
            ?: missing(alternatives, R.id.alternatives_list)
        // Looked up only to fail early if the layout lacks it; the result is not kept. The same
        // holds for the header and app bar lookups.
        ViewBindings.findChildViewById<LinearLayout>(alternatives, R.id.details_layout)
            ?: missing(alternatives, R.id.details_layout)
        val description = ViewBindings.findChildViewById<TextView>(alternatives, R.id.exercise_description)
            ?: missing(alternatives, R.id.exercise_description)
        val equipment = ViewBindings.findChildViewById<TextView>(alternatives, R.id.exercise_equipment)
            ?: missing(alternatives, R.id.exercise_equipment)
        val imageView = ViewBindings.findChildViewById<ImageView>(alternatives, R.id.exercise_image)
            ?: missing(alternatives, R.id.exercise_image)
        val playerView = ViewBindings.findChildViewById<PlayerView>(alternatives, R.id.exercise_player_view)
            ?: missing(alternatives, R.id.exercise_player_view)
        val name = ViewBindings.findChildViewById<TextView>(alternatives, R.id.exercise_title)
            ?: missing(alternatives, R.id.exercise_title)
        ViewBindings.findChildViewById<HeadingTextView>(alternatives, R.id.header)
            ?: missing(alternatives, R.id.header)
        // Arguments are positional and must match the binding's constructor order; the cast fails
        // with ClassCastException if the alternatives view is not a NestedScrollView, and that
        // view becomes the binding's scrollView.
        val alternativesContent = AiExerciseAlternativesContentBinding(
            alternativesHeader,
            alternativesList,
            description,
            equipment,
            imageView,
            playerView,
            name,
            alternatives as NestedScrollView
        )
        ViewBindings.findChildViewById<AppBarLayout>(content, R.id.app_bar_layout)
            ?: missing(content, R.id.app_bar_layout)
        val chooseAlternative = ViewBindings.findChildViewById<MaterialButton>(content, R.id.choose_alternative)
            ?: missing(content, R.id.choose_alternative)
        val chooseArea = ViewBindings.findChildViewById<FrameLayout>(content, R.id.choose_area)
            ?: missing(content, R.id.choose_area)
        val toolbar = ViewBindings.findChildViewById<Toolbar>(content, R.id.toolbar)
            ?: missing(content, R.id.toolbar)
        // The root must be a LinearLayout, or this cast throws.
        val root = content as LinearLayout
        _binding = AiExerciseAlternativesBinding(root, alternativesContent, chooseAlternative, chooseArea, toolbar)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so views released by the framework are not kept alive by the
        // binding.
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // The player is null until the first emission attaches one, hence the safe calls.
        // Scrolling to the top means the sheet reopens at its start.
        binding.content.run {
            playerView.player?.playWhenReady = false
            scrollView.fullScroll(View.FOCUS_UP)
        }
    }

    override fun onResume() {
        super.onResume()
        binding.content.run {
            playerView.player?.playWhenReady = true
            // An idle player has no media prepared, so the still image stays visible in place of
            // the video; any other state hides it.
            imageView.visibility = if (playerView.player?.playbackState == Player.STATE_IDLE)
                View.VISIBLE
            else
                View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the view is already laid out with no layout pending, the expand listener is added
        // now; otherwise it is added after the next layout change. The global layout listener is
        // not removed, so every later global layout sets the sheet to expanded again.
        if (view.isLaidOut && !view.isLayoutRequested) {
            view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // dialog is null when the fragment is not shown as a dialog, and then nothing
                    // happens; design_bottom_sheet is the Material container whose behavior
                    // controls the sheet state.
                    val sheet = dialog as BottomSheetDialog?
                    sheet?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                        ?.let { BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED }
                }
            })
        } else {
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    l: Int,
                    t: Int,
                    r: Int,
                    b: Int,
                    oldL: Int,
                    oldT: Int,
                    oldR: Int,
                    oldB: Int
                ) {
                    // Removed first so this layout-change hook runs once and registers only one
                    // global layout listener.
                    v.removeOnLayoutChangeListener(this)
                    view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            val sheet = dialog as BottomSheetDialog?
                            sheet?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                                ?.let { BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED }
                        }
                    })
                }
            })
        }

        binding.content.run {
            binding.toolbar.apply {
                setNavigationOnClickListener { dismiss() }
                setNavigationContentDescription(R.string.alternatives_selection_close)
            }
            val playerView: PlayerView = playerView
            // White matches the image placeholder, so the area does not flash dark before the
            // first video frame.
            playerView.setShutterBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.quantum_white_100)
            )

            // For each set whose completed flag is false or null, performedExercise becomes the
            // option of the reported type; completed sets are kept as they are. For example, with
            // three sets where the second is completed, REGRESSION puts the regression option into
            // sets one and three, leaves set two alone, and sets previewType to REGRESSION.
            adapter = AiExerciseAlternativesAdapter { type ->
                viewModel.alternativesState.update {
                    viewModel.alternativesState.value.copy(
                        sets = viewModel.alternativesState.value.sets.map {
                            val content = it.content
                            if (it.content.completed != true)
                                it.copy(
                                    content = content.copy(
                                        exerciseOptions = content.exerciseOptions.copy(
                                            performedExercise = when (type) {
                                                AiExerciseOptionType.PROGRESSION -> content.exerciseOptions.progression
                                                AiExerciseOptionType.PRESCRIBED -> content.exerciseOptions.prescribed
                                                AiExerciseOptionType.REGRESSION -> content.exerciseOptions.regression
                                            }
                                        )
                                    )
                                )
                            else
                                it
                        },
                        previewType = type
                    )
                }
            }
            // The divider drawable comes from the theme's listDivider attribute; its intrinsic
            // height is the divider height, or 0 when the theme has none. The typed array is
            // recycled once both are read.
            requireContext().let { context ->
                DividerItemDecoration().apply {
                    context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider))
                        .run {
                            separateMode = DividerItemDecoration.SeparateMode.ALL
                            orientation = DividerItemDecoration.DividerOrientation.BOTTOM
                            val drawable = getDrawable(0)
                            dividerHeight = drawable?.intrinsicHeight ?: 0
                            divider = drawable
                            recycle()
                        }
                }
            }.let(alternativesList::addItemDecoration)
            alternativesList.apply {
                layoutManager = LinearLayoutManager(activity)
                // Qualified because inside apply an unqualified adapter would refer to the
                // RecyclerView's own property.
                adapter = this@AiExerciseAlternativesFragment.adapter
            }
            alternativesHeader.setOnClickListener {
                // Shown through the child fragment manager with no tag, so it belongs to this
                // sheet.
                AlternativesInfoDialog().show(childFragmentManager, null)
            }
        }

        // Collection is cancelled when the view lifecycle drops below STARTED and restarts when it
        // is started again.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.alternativesFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect { alternatives ->
                    binding.content.run {
                        // Only the first set drives the screen; with no sets, active is null and
                        // the whole redraw below is skipped.
                        val aiContent = alternatives.sets.firstOrNull()?.content
                        val exerciseOptions = alternatives.sets.firstOrNull()?.content?.exerciseOptions

                        // The screen shows the previewed option, which may differ from the one
                        // currently active.
                        val active = when (alternatives.previewType) {
                            AiExerciseOptionType.PROGRESSION -> exerciseOptions?.progression
                            AiExerciseOptionType.PRESCRIBED -> exerciseOptions?.prescribed
                            AiExerciseOptionType.REGRESSION -> exerciseOptions?.regression
                        }
                        active?.let {
                            name.text = it.name
                            description.text = it.description
                            equipment.text = aiContent?.let { content -> formatSummary(content, resources, formatter) } ?: ""

                            // The choose area shows only while the preview differs from the active
                            // option. For example, with PRESCRIBED active and REGRESSION
                            // previewed, it is visible and the scroll view gets bottom padding of
                            // bottom_choose_area_height, so the end of the content can scroll
                            // clear of it.
                            binding.chooseArea.visibility = if (
                                alternatives.activeType != alternatives.previewType
                            ) View.VISIBLE
                            else View.GONE

                            scrollView.setPadding(0, 0, 0, if (alternatives.activeType != alternatives.previewType) {
                                requireContext().resources.getDimensionPixelSize(R.dimen.bottom_choose_area_height)
                            } else
                                0
                            )
                            // The active option was set when it was tapped in the list; choosing
                            // hands the sets back to the previous screen and closes the sheet.
                            binding.chooseAlternative.setOnClickListener {
                                // Reads the view model state at tap time, not the emission
                                // captured here; the listener is replaced on every emission.
                                findNavController().previousBackStackEntry?.savedStateHandle
                                    ?.set("EXTRAS_KEY_EXERCISE_SET_LIST", viewModel.alternativesState.value.sets)
                                dismiss()
                            }
                            val context = requireContext()
                            val white100 = ContextCompat.getColor(context, R.color.quantum_white_100)
                            val placeholder = ColorDrawable(white100)

                            // The media id is set to the video URL when the media is prepared, so
                            // a mismatch means another option's video is on this view and it is
                            // stopped before switching players.
                            val currentVideo = playerView.player?.currentMediaItem?.mediaId
                            if (currentVideo != it.videoUrl) {
                                playerView.player?.playWhenReady = false
                                playerView.player?.stop()
                            }
                            // The key joins the content id, or 0 when there is no content, with
                            // the option id; content 12 with option 3 gives "12_3".
                            playerFactory.getOrCreatePlayer(
                                requireContext(),
                                it.videoUrl.orEmpty(),
                                "${aiContent?.id ?: 0}_${it.id}"
                            ).player.apply {
                                // Videos play muted, loop, and have no controller or user
                                // controls.
                                volume = 0F
                                playerView.player = this
                                playerView.setControllerAutoShow(false)
                                playerView.useController = false
                                playerView.hideController()
                                playerView.setShowBuffering(PlayerView.SHOW_BUFFERING_ALWAYS)
                                playerView.contentDescription = it.description
                                playerView.importantForAccessibility =
                                    View.IMPORTANT_FOR_ACCESSIBILITY_NO
                                repeatMode = Player.REPEAT_MODE_ALL
                                // A pooled player that is already playing shows its video straight
                                // away; otherwise the circle-cropped image is loaded with a white
                                // placeholder and the player view is hidden from accessibility.
                                if (playbackState != Player.STATE_IDLE && isPlaying) {
                                    imageView.visibility = View.GONE
                                    playerView.importantForAccessibility =
                                        View.IMPORTANT_FOR_ACCESSIBILITY_YES
                                } else {
                                    imageView.load(it.imageUrl) {
                                        crossfade(true)
                                        placeholder(placeholder)
                                        transformations(CircleCropTransformation())
                                    }
                                    imageView.visibility = View.VISIBLE
                                    playerView.importantForAccessibility =
                                        View.IMPORTANT_FOR_ACCESSIBILITY_NO
                                }
                                // An idle player has not been prepared yet; playback is held until
                                // a source is set.
                                if (playbackState == Player.STATE_IDLE) {
                                    playWhenReady = false
                                    val videoUrl = it.videoUrl.orEmpty()
                                    // Only URLs with a scheme can be streamed
                                    if (!TextUtils.isEmpty(videoUrl) && Regex("^\\w+://.*").matches(videoUrl)) {
                                        // Using the URL as both media id and cache key lets the
                                        // mismatch check above and the cache both work from the
                                        // URL.
                                        val mediaItem = MediaItem.Builder()
                                            .setUri(videoUrl)
                                            .setMediaId(videoUrl)
                                            .setCustomCacheKey(videoUrl)
                                            .build()
                                        val dataSourceFactory = CacheDataSource.Factory()
                                            .setUpstreamDataSourceFactory(upstreamFactory)
                                            .setCache(cache)
                                        setMediaSource(
                                            ProgressiveMediaSource.Factory(dataSourceFactory)
                                                .createMediaSource(mediaItem)
                                        )
                                        prepare()
                                        // Goes through the view's player, which is this same
                                        // player after the assignment above. Keeping content on
                                        // reset holds the last frame when the player is swapped.
                                        playerView.player?.playWhenReady = true
                                        playerView.setKeepContentOnPlayerReset(true)
                                        imageView.visibility = View.GONE
                                        playerView.importantForAccessibility =
                                            View.IMPORTANT_FOR_ACCESSIBILITY_YES
                                        // When accessibility is on, a focus event is sent so the
                                        // now-visible video is announced.
                                        if (playerView.context.isAccessibilityEnabled()) {
                                            playerView.sendAccessibilityEventUnchecked(
                                                AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                                            )
                                        }
                                    }
                                }
                            }
                            // The first set's other options: the previewed type and null entries
                            // are dropped. With PRESCRIBED previewed and regression null, only
                            // progression remains; null entries survive filterNot because their
                            // optionType reads as null, then filterNotNull removes them.
                            val alterations = alternatives.sets.firstOrNull()?.let { set ->
                                listOf(
                                    set.content.exerciseOptions.progression,
                                    set.content.exerciseOptions.prescribed,
                                    set.content.exerciseOptions.regression
                                ).filterNot { exercise ->
                                    exercise?.optionType == alternatives.previewType
                                }.filterNotNull()
                            } ?: emptyList()

                            if (alterations.isNotEmpty()) {
                                binding.content.alternativesHeader.visibility = View.VISIBLE
                                binding.content.alternativesList.visibility = View.VISIBLE
                                // The list is replaced as a whole and fully redrawn, since
                                // notifyDataSetChanged carries no per-item changes.
                                adapter.items.apply {
                                    clear()
                                    addAll(alterations)
                                }
                                adapter.notifyDataSetChanged()
                            } else {
                                binding.content.alternativesHeader.visibility = View.GONE
                                binding.content.alternativesList.visibility = View.GONE
                            }
                            // Every emission scrolls back to the top over 300 ms, so a newly
                            // previewed option is read from its start.
                            scrollView.smoothScrollTo(0, 0, 300)
                        }
                    }
                }
        }
    }

    /**
     * Fixed name handed to the base class through its getScreenName override.
     */
    override fun getScreenName() = "Alternative Workout Details"

    /**
     * Nested rather than inner, so it holds no reference to the outer fragment and can be
     * recreated by the fragment manager on its own.
     */
    class AlternativesInfoDialog : BottomSheetDialogFragment() {

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            // With a null container the inflated view is returned; with a non-null container the
            // layout is attached to it and the container is returned.
            val view = inflater.inflate(R.layout.fragment_alternatives_info_dialog, container)
            // Throws if the layout has no close_icon; tapping it closes only this info sheet.
            view.findViewById<View>(R.id.close_icon)!!.setOnClickListener {
                dismiss()
            }
            return view
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Same expand logic as the outer sheet: the listener goes on now if layout is done,
            // else after the first layout change, and then re-expands on every global layout.
            if (view.isLaidOut && !view.isLayoutRequested) {
                view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        val sheet = dialog as BottomSheetDialog?
                        sheet?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                            ?.let { BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED }
                    }
                })
            } else {
                view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        l: Int,
                        t: Int,
                        r: Int,
                        b: Int,
                        oldL: Int,
                        oldT: Int,
                        oldR: Int,
                        oldB: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                val sheet = dialog as BottomSheetDialog?
                                sheet?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                                    ?.let { BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED }
                            }
                        })
                    }
                })
            }
        }
    }
}

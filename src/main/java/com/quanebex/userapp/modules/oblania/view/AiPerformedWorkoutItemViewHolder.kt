package com.quanebex.userapp.modules.oblania.view

import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.n_2
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.oblania.AudioHapticFeedbacKType
import com.quanebex.userapp.modules.oblania.ExerciseSet
import com.quanebex.userapp.modules.oblania.components.kotlin.observeOnMainThreadIfNotAlready
import com.quanebex.userapp.modules.oblania.components.utils.UnitFormatter
import com.quanebex.userapp.modules.oblania.data.AiSegmentType
import com.quanebex.userapp.modules.oblania.data.ExoPlayerPool
import compat.ContextColors
import databinding.AgreementHistory
import oblania.listeners.PageIndicatorDecoration
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.internal.operators.observable.ObservableDebounceTimed
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import media.MediaItemSource
import app.workout.ui.MeldeTraItemState
import app.workout.ui.ExerciseSetGroup
import app.workout.ui.VisiblePositions
import rxcore.ItemEmitter
import rxdisposables.DisposableGroup
import rxoperators.WrappedObservable
import rxschedulers.BackgroundSchedulers
import scrolling.ScrollObservableSource
import app.oblania.sets.SetListViewHolderBase

class AiPerformedWorkoutItemViewHolder(
    private val binding: AgreementHistory,
    mediaSourceFactory: MediaItemSource.Factory,
    cache: androidx.media3.datasource.cache.c_2,
    repository: ExoPlayerPool,
    onSetEdit: (ExerciseSet) -> Unit,
    private val onPositionChanged: (position: Int, scrollPosition: Int) -> Unit,
    onSetsChanged: (List<ExerciseSet>) -> Unit,
    onSetRemove: (ExerciseSet) -> Unit,
    exerciseListener: MeldeTraExerciseAdapter.MeldeTraExerciseListener,
    private val onSaveState: (index: Int, Parcelable) -> Unit,
    formatter: UnitFormatter,
    onAudioHapticFeedback: (AudioHapticFeedbacKType) -> Unit
) : SetListViewHolderBase(binding.root) {

    private val adapter = MeldeTraExerciseAdapter(
        mediaSourceFactory,
        cache,
        repository,
        onSetEdit,
        onSetsChanged,
        onSetRemove,
        exerciseListener,
        formatter,
        onAudioHapticFeedback
    )

    private var item: MeldeTraItemState? = null
    private val disposables = DisposableGroup()

    private val pageSnapHelper = n_2()
    private val layoutManager = object : LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false) {
        // Every save of the inner scroll state is also handed to onSaveState under the bound
        // item's position, so it can be restored when this holder is rebound to that item.
        override fun k0(): Parcelable {
            return super.k0().apply {
                // Before the first bind no item is set, and the state is saved without being
                // reported.
                item?.let { onSaveState(it.position, this) }
            }
        }
    }.apply {
        // Prefetching 5 items, together with a view cache of 5, keeps neighbouring pages ready
        // during horizontal swipes.
        initialPrefetchItemCount = 5
    }

    init {
        // Restoration waits until the adapter has items, otherwise a saved scroll position would
        // be applied to an empty list and lost.
        adapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        binding.recyclerView.run {
            layoutManager = this@AiPerformedWorkoutItemViewHolder.layoutManager
            addItemDecoration(
                PageIndicatorDecoration(
                    ContextColors.Api23.getColor(
                        itemView.context,
                        R.color.blurple
                    ),
                    ContextColors.Api23.getColor(
                        itemView.context,
                        R.color.gray_medium
                    )
                )
            )
            setItemViewCacheSize(5)
            adapter = this@AiPerformedWorkoutItemViewHolder.adapter
            pageSnapHelper.a(this)
        }
    }

    override fun bind(item: MeldeTraItemState) {
        this.item = item
        binding.titleText.text =
            if (item.segmentType == AiSegmentType.CIRCUIT && item.groups.size == 1) {
                itemView.context.resources.getString(R.string.workout_player_exercise)
            } else {
                (item.titleRes?.let { itemView.context.resources.getString(it) }.orEmpty() +
                        if (item.groups.size == 1 && item.segmentType == AiSegmentType.CIRCUIT) {
                            ""
                        } else if (!item.groups.firstOrNull()?.sets.isNullOrEmpty()) {
                            " × ${item.groups.firstOrNull()?.sets?.size}"
                        } else {
                            ""
                        })
            }
        adapter.submitList(item.groups)
        // The position is captured per bind, so scroll reports are tagged with the outer item they
        // belong to.
        debounceNotify(item.position)
        // Restoring after submitList lets the saved horizontal offset land on the new groups.
        binding.recyclerView.layoutManager?.j0(item.scrollState)
    }

    override fun bindPayloads(item: MeldeTraItemState, payloads: List<Any>) {
        (payloads.firstOrNull() as List<ExerciseSetGroup>?).let {
            adapter.submitList(it)
        }
        debounceNotify(item.position)
    }

    override fun clearListeners() {
        // State is only saved while an item is bound, since the saved state is keyed by that
        // item's position.
        item?.let {
            binding.recyclerView.layoutManager?.k0()
        }
    }

    // Reports the first completely visible set once scrolling has settled.
    private fun debounceNotify(position: Int) {
        // Clearing first drops the subscription from the previous bind, so a recycled holder never
        // reports positions under a stale item position.
        disposables.clear()
        val scheduler = BackgroundSchedulers.computation ?: throw NullPointerException("scheduler is null")
        disposables.add(
            ObservableDebounceTimed(
                WrappedObservable(
                    ObservableCreate<VisiblePositions>(
                        ScrollObservableSource(this)
                    )
                ),
                TimeUnit.MILLISECONDS,
                scheduler
            )
                .observeOnMainThreadIfNotAlready()
                .subscribeBy {
                    // A negative index means no item is completely visible, so mid-swipe states
                    // between pages are not reported.
                    if (!(it.firstCompletelyVisiblePosition < 0)) {
                        onPositionChanged.invoke(position, it.firstCompletelyVisiblePosition)
                    }
                })
    }

    class ScrollListener(
        private val holder: AiPerformedWorkoutItemViewHolder,
        private val emitter: ItemEmitter<VisiblePositions>
    ) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Each scroll event emits a snapshot of the visible positions; the debounce upstream
            // keeps only the last one after scrolling stops.
            emitter.onNext(
                VisiblePositions(
                    holder.layoutManager.R0(),
                    holder.layoutManager.O0(),
                    holder.layoutManager.T0(),
                    holder.layoutManager.S0()
                )
            )
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        }
    }
}

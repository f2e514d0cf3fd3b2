/*
 * Shows one workout item as a title above a horizontally paged list of exercise set groups, and
 * keeps the host told where that list is scrolled. Most constructor callbacks and resources go
 * straight to a MeldeTraExerciseAdapter, while the holder owns the layout manager, snap helper and
 * scroll subscription. Each bind or payload bind submits groups to the adapter and restarts a
 * debounced scroll watcher. Scroll state leaves through onSaveState whenever the layout manager
 * saves, and returns on bind through the item's scrollState.
 */
package com.quanebex.userapp.modules.oblania.view

import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.cache.Cache
import androidx.recyclerview.widget.PagerSnapHelper
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.oblania.AudioHapticFeedbacKType
import com.quanebex.userapp.modules.oblania.ExerciseSet
import com.quanebex.userapp.modules.oblania.components.kotlin.observeOnMainThreadIfNotAlready
import com.quanebex.userapp.modules.oblania.components.utils.UnitFormatter
import com.quanebex.userapp.modules.oblania.data.AiSegmentType
import com.quanebex.userapp.modules.oblania.data.ExoPlayerPool
import databinding.AgreementHistory
import oblania.listeners.PageIndicatorDecoration
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import app.workout.ui.MeldeTraItemState
import app.workout.ui.ExerciseSetGroup
import app.workout.ui.VisiblePositions
import app.oblania.sets.SetListViewHolderBase

class AiPerformedWorkoutItemViewHolder(
    private val binding: AgreementHistory,
    mediaSourceFactory: DataSource.Factory,
    cache: Cache,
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

    /**
     * Null until the first bind; both the layout manager's save hook and clearListeners do nothing
     * while it is null.
     */
    private var item: MeldeTraItemState? = null
    /**
     * Holds at most one scroll subscription, because debounceNotify clears it before adding a new
     * one.
     */
    private val disposables = CompositeDisposable()

    private val pageSnapHelper = PagerSnapHelper()
    private val layoutManager = object : LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false) {
        override fun onSaveInstanceState(): Parcelable? {
            // The saved state is returned unchanged and also handed to onSaveState under the bound
            // item's position; if super returns null, no callback fires.
            return super.onSaveInstanceState()?.apply {
                item?.let { onSaveState(it.position, this) }
            }
        }
    }.apply {
        initialPrefetchItemCount = 5
    }

    init {
        // Holds back restoring the list's layout state until the adapter has items, so a restore
        // is not spent on an empty list.
        adapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        binding.recyclerView.run {
            layoutManager = this@AiPerformedWorkoutItemViewHolder.layoutManager
            addItemDecoration(
                PageIndicatorDecoration(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.blurple
                    ),
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.gray_medium
                    )
                )
            )
            // Keeps five off-screen pages attached, matching the prefetch count above, so swiping
            // back and forth rarely rebinds them.
            setItemViewCacheSize(5)
            adapter = this@AiPerformedWorkoutItemViewHolder.adapter
            // Makes each fling settle on exactly one page, which is why the first completely
            // visible position is a meaningful page index.
            pageSnapHelper.attachToRecyclerView(this)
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
        debounceNotify(item.position)
        // Called after submitList so the restored position applies to the newly submitted groups.
        item.scrollState?.let { binding.recyclerView.layoutManager?.onRestoreInstanceState(it) }
    }

    override fun bindPayloads(item: MeldeTraItemState, payloads: List<*>) {
        (payloads.firstOrNull() as List<ExerciseSetGroup>?).let {
            adapter.submitList(it)
        }
        debounceNotify(item.position)
    }

    override fun clearListeners() {
        item?.let {
            // Used only for its side effect: the overridden save hook forwards the state through
            // onSaveState.
            binding.recyclerView.layoutManager?.onSaveInstanceState()
        }
    }

    // Reports the first completely visible set once scrolling has settled.
    private fun debounceNotify(position: Int) {
        // Disposing the previous subscription runs its cancellable, which detaches the old scroll
        // listener, so only one listener is attached at a time.
        disposables.clear()
        disposables.add(
            Observable.create<VisiblePositions> { emitter ->
                val listener = ScrollListener(this, emitter)
                binding.recyclerView.addOnScrollListener(listener)
                emitter.setCancellable { binding.recyclerView.removeOnScrollListener(listener) }
            }
                .debounce(100, TimeUnit.MILLISECONDS, Schedulers.computation())
                .observeOnMainThreadIfNotAlready()
                .subscribeBy {
                    // Skips negative positions, such as when no page is fully visible mid-swipe;
                    // position is the value captured when debounceNotify was called.
                    if (!(it.firstCompletelyVisiblePosition < 0)) {
                        onPositionChanged.invoke(position, it.firstCompletelyVisiblePosition)
                    }
                })
    }

    /**
     * Reads the holder's layout manager on every scroll and pushes all four visible positions into
     * the emitter; the debounce then keeps only the last one after 100 ms of quiet.
     */
    class ScrollListener(
        private val holder: AiPerformedWorkoutItemViewHolder,
        private val emitter: ObservableEmitter<VisiblePositions>
    ) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            emitter.onNext(
                VisiblePositions(
                    holder.layoutManager.findFirstVisibleItemPosition(),
                    holder.layoutManager.findFirstCompletelyVisibleItemPosition(),
                    holder.layoutManager.findLastVisibleItemPosition(),
                    holder.layoutManager.findLastCompletelyVisibleItemPosition()
                )
            )
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        }
    }
}

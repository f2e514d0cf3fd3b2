/*
 * A RecyclerView that autoplays muted video in one visible item at a time, sharing a single player
 * and player view across all items. setupPlayer must run first: it builds the StyledPlayerView and
 * ExoPlayer and registers a scroll listener plus a listener whose a(View) callback reacts to the
 * active holder's view. When scrolling settles, playMostVisibleItem picks the flagged holder with
 * the tallest on-screen area and either moves the shared view into it or only resumes or pauses
 * playback. activeHolder records which holder owns the view, and detachPlayerView, stopPlayback
 * and release clear this state to increasing depth.
 */
package videoplayer;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.clevertap.android.sdk.inbox.CTInboxActivity;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import hf.f_2;

public final class AutoPlayRecyclerView extends RecyclerView {
    public f_2 activeHolder;
    public Context appContext;
    public StyledPlayerView playerView;
    public ExoPlayer player;

    public AutoPlayRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Takes the shared view out of its parent, stops the player and calls k() on the active
     * holder. If the view has no parent it returns at once, so the player and activeHolder stay as
     * they were.
     */
    public final void detachPlayerView() {
        StyledPlayerView styledPlayerView = this.playerView;
        if (styledPlayerView == null) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) styledPlayerView.getParent();
        if (viewGroup == null) {
            return;
        }
        int indexOfChild = viewGroup.indexOfChild(this.playerView);
        if (indexOfChild < 0) {
            return;
        }
        viewGroup.removeViewAt(indexOfChild);
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.stop();
        }
        f_2 holder = this.activeHolder;
        if (holder != null) {
            holder.k();
            this.activeHolder = null;
        }
    }

    public final void pausePlayer() {
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }
    }

    public final void playMostVisibleItem() {
        if (this.playerView == null) {
            return;
        }
        int firstPosition = ((LinearLayoutManager) getLayoutManager()).R0();
        int lastPosition = ((LinearLayoutManager) getLayoutManager()).T0();
        int maxHeight = 0;
        f_2 bestHolder = null;
        // Child indices count from the first position in range, so position p reads child p minus
        // firstPosition; for example, positions 4 to 6 read children 0 to 2.
        for (int position = firstPosition; position <= lastPosition; position++) {
            View childAt = getChildAt(position - firstPosition);
            if (childAt != null) {
                f_2 holder = (f_2) childAt.getTag();
                if (holder != null) {
                    // Only holders whose n flag is set compete for playback.
                    if (holder.n) {
                        Rect rect = new Rect();
                        // The visible height is that of the clipped on-screen rectangle, or 0 when
                        // none is visible. Because the test below is strictly greater, a tie keeps
                        // the earlier item.
                        int height = holder.itemView.getGlobalVisibleRect(rect) ? rect.height() : 0;
                        if (height > maxHeight) {
                            bestHolder = holder;
                            maxHeight = height;
                        }
                    }
                }
            }
        }
        // With no candidate on screen, playback stops and the view is removed, so nothing plays
        // out of sight.
        if (bestHolder == null) {
            stopPlayback();
            detachPlayerView();
            return;
        }
        RecyclerView.ViewHolder current = this.activeHolder;
        if (current != null) {
            // When the same holder still wins, the view stays where it is and only the play state
            // changes.
            if (current.itemView.equals(bestHolder.itemView)) {
                Rect rect2 = new Rect();
                int height2 = this.activeHolder.itemView.getGlobalVisibleRect(rect2) ? rect2.height() : 0;
                ExoPlayer exoPlayer = this.player;
                if (exoPlayer != null) {
                    // Plays only while at least 400 pixels are visible and m() agrees. For
                    // example, 350 visible pixels pause it, and 500 pixels with m() false leave
                    // the play state unchanged.
                    if (height2 >= 400) {
                        if (this.activeHolder.m()) {
                            exoPlayer.setPlayWhenReady(true);
                            return;
                        }
                        return;
                    }
                    exoPlayer.setPlayWhenReady(false);
                    return;
                }
                return;
            }
        }
        // For a different winner, the view is first removed from the old holder. activeHolder is
        // set only when c() accepts the view; otherwise it keeps whatever detachPlayerView left.
        detachPlayerView();
        if (bestHolder.c(this.playerView)) {
            this.activeHolder = bestHolder;
        }
    }

    /**
     * Frees the player for good. Because the player view is cleared, playMostVisibleItem returns
     * early until setupPlayer runs again.
     */
    public final void release() {
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.stop();
            exoPlayer.release();
            this.player = null;
        }
        this.activeHolder = null;
        this.playerView = null;
    }

    public final void setupPlayer(Context context) {
        // The view and the track selector receive the application context, while the player
        // builder receives the caller's context.
        this.appContext = context.getApplicationContext();
        StyledPlayerView styledPlayerView = new StyledPlayerView(this.appContext);
        this.playerView = styledPlayerView;
        styledPlayerView.setBackgroundColor(0);
        if (CTInboxActivity.z == 2) {
            this.playerView.setResizeMode(3);
        } else {
            this.playerView.setResizeMode(0);
        }
        this.playerView.setUseArtwork(true);
        Drawable drawable = e4.g_2.a(context.getResources(), 2131230902);
        this.playerView.setDefaultArtwork(drawable);
        AdaptiveTrackSelection.Factory factory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector defaultTrackSelector = new DefaultTrackSelector(this.appContext, factory);
        ExoPlayer build = new ExoPlayer.Builder(context).setTrackSelector(defaultTrackSelector).build();
        this.player = build;
        // Volume 0 keeps autoplay silent; the controller below is enabled but does not show itself
        // on its own.
        build.setVolume(0.0f);
        this.playerView.setUseController(true);
        this.playerView.setControllerAutoShow(false);
        this.playerView.setPlayer(this.player);
        k(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is RecyclerView's idle state, so the winner is chosen once scrolling
                // stops rather than on every scrolled frame.
                if (newState == 0) {
                    AutoPlayRecyclerView.this.playMostVisibleItem();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        j(new RecyclerView.o_2() {
            @Override
            public void a(View view) {
                RecyclerView.ViewHolder holder;
                holder = AutoPlayRecyclerView.this.activeHolder;
                // For the active holder's own view this stops playback and clears activeHolder,
                // but it leaves the player view in place.
                if (holder != null && holder.itemView.equals(view)) {
                    AutoPlayRecyclerView.this.stopPlayback();
                }
            }

            @Override
            public void b() {
            }
        });
        this.player.addListener(new PlayerEventListener());
    }

    /**
     * Unlike detachPlayerView, this leaves the player view inside its current parent and does not
     * call k().
     */
    public final void stopPlayback() {
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.stop();
        }
        this.activeHolder = null;
    }
}

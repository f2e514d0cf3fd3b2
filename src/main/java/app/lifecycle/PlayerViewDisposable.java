package app.lifecycle;

import androidx.media3.ui.PlayerView;

import g1.v_2;

public final class PlayerViewDisposable implements v_2 {
    public final PlayerView playerView;

    public PlayerViewDisposable(PlayerView playerView) {
        this.playerView = playerView;
    }

    /**
     * Detaching the player stops the view from referring to it once disposed.
     */
    @Override // g1.v_2
    public final void dispose() {
        this.playerView.setPlayer(null);
    }
}

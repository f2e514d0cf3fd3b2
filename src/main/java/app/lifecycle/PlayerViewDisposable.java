/*
 * Detaches whatever player the view holds when the owning Compose effect is disposed; the player
 * itself is not released here.
 */
package app.lifecycle;

import androidx.media3.ui.PlayerView;

import androidx.compose.runtime.DisposableEffectResult;

public final class PlayerViewDisposable implements DisposableEffectResult {
    public final PlayerView playerView;

    public PlayerViewDisposable(PlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public final void dispose() {
        this.playerView.setPlayer(null);
    }
}

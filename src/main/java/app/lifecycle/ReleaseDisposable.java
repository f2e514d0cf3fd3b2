/*
 * Releases the held ExoPlayer when its Compose disposable effect is disposed; the player must not
 * be used after that.
 */
package app.lifecycle;

import androidx.media3.exoplayer.ExoPlayer;

import androidx.compose.runtime.DisposableEffectResult;

public final class ReleaseDisposable implements DisposableEffectResult {
    public final ExoPlayer resource;

    public ReleaseDisposable(ExoPlayer resource) {
        this.resource = resource;
    }

    @Override
    public final void dispose() {
        this.resource.release();
    }
}

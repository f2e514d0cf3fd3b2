package videoplayer;

import com.google.android.exoplayer2.Player;

/**
 * Registered on the player in setupPlayer. It overrides nothing, so every event takes the
 * Player.Listener defaults.
 */
public final class PlayerEventListener implements Player.Listener {
}

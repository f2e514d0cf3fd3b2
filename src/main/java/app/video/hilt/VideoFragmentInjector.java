/*
 * Declares the injection entry point that HiltInjectedFragment calls through its generated
 * component.
 */
package app.video.hilt;

import com.quanebex.userapp.modules.coaching.video.VideoBottomDialogFragment;

public interface VideoFragmentInjector {
    void injectVideoFragment(VideoBottomDialogFragment videoBottomDialogFragment);
}

/*
 * Contract for injecting dependencies into a GroupTrainingDescriptionFragment.
 */
package app.coaching;

import com.quanebex.userapp.modules.coaching.group.GroupTrainingDescriptionFragment;

public interface GroupTrainingInjector {
    void inject(GroupTrainingDescriptionFragment fragment);
}

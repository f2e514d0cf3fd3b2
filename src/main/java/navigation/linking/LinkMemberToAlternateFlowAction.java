/*
 * Describes the navigation action from the member determination screen to the member-method
 * screen, with the linking flow as its single argument under the key "flow".
 * LinkMemberMethodFragmentArgs.fromBundle reads that same key, so the two must change together.
 * Instances compare and hash by the flow constant alone, so two directions built with the same
 * flow are equal.
 */
package navigation.linking;

import android.os.Bundle;
import android.os.Parcelable;

import com.quanebex.userapp.R;
import com.quanebex.userapp.modules.gymmembership.membershiplinking.data.LinkingFlow;

import java.io.Serializable;

public final class LinkMemberToAlternateFlowAction implements androidx.navigation.NavDirections {
    /**
     * Not null-checked here; a null value would be written into the bundle and then rejected by
     * the reading side, and would make hashCode throw.
     */
    public final LinkingFlow flow;

    public LinkMemberToAlternateFlowAction(LinkingFlow linkingFlow) {
        flow = linkingFlow;
    }

    // Arguments bundle carrying the flow.
    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // Parcelable is tried first; otherwise the enum is stored through putSerializable under
        // the same key.
        if (Parcelable.class.isAssignableFrom(LinkingFlow.class)) {
            Object flowValue = this.flow;
            bundle.putParcelable("flow", (Parcelable) flowValue);
        } else if (Serializable.class.isAssignableFrom(LinkingFlow.class)) {
            Object flowValue = this.flow;
            bundle.putSerializable("flow", (Serializable) flowValue);
        } else {
            StringBuilder builder = new StringBuilder().append(LinkingFlow.class.getName());
            throw new UnsupportedOperationException(builder.append(" must implement Parcelable or Serializable or must be an Enum.").toString());
        }
        return bundle;
    }

    // Navigation action id.
    @Override
    public final int getActionId() {
        // The navigation controller looks this id up from the current destination, so these
        // directions only work where that action is reachable.
        return R.id.action_linkMemberDeterminationFragment_to_linkMemberMethodFragment;
    }

    /**
     * Equal when the same flow constant is held; == is enough for enum constants and matches
     * hashCode.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LinkMemberToAlternateFlowAction)) {
            return false;
        }
        return this.flow == ((LinkMemberToAlternateFlowAction) obj).flow;
    }

    @Override
    public final int hashCode() {
        return this.flow.hashCode();
    }

    @Override
    public final String toString() {
        return "ActionLinkMemberDeterminationFragmentToLinkMemberMethodFragment(flow=" + this.flow + ")";
    }
}

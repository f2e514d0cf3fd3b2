/*
 * Describes one navigation step along the action from the email verify-code screen to the email
 * verification screen, with the linking flow as its only argument. The flow is written into a
 * Bundle under the key "flow", the same key the argument classes in this package read back. This
 * lets the next screen learn whether linking began on the plan path or the gym membership path.
 * Equality and hashing depend only on that flow.
 */
package navigation.linking;

import android.os.Bundle;
import android.os.Parcelable;

import com.quanebex.userapp.R;
import com.quanebex.userapp.modules.gymmembership.membershiplinking.data.LinkingFlow;

import java.io.Serializable;

public final class DigitalKeysListener implements androidx.navigation.NavDirections {
    /**
     * Not checked for null here; hashCode dereferences it, and a null stored under "flow" is
     * rejected by the fromBundle readers in this package.
     */
    public final LinkingFlow flow;

    public DigitalKeysListener(LinkingFlow linkingFlow) {
        flow = linkingFlow;
    }

    // Arguments bundle carrying the flow.
    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The put method follows the flow type: the Parcelable check comes first, so a type
        // implementing both interfaces is stored as a Parcelable.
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
        // The navigation controller resolves this id against the current destination, so these
        // directions only work from a screen where that action is defined or reachable.
        return R.id.action_linkByEmailVerifyCodeFragment_to_linkEmailVerificationFragment;
    }

    /**
     * Identity comparison is enough because LinkingFlow is an enum (its PLAN and GYM_MEMBERSHIP
     * constants are switched on in this package), so two instances are equal exactly when they
     * hold the same constant.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DigitalKeysListener)) {
            return false;
        }
        return this.flow == ((DigitalKeysListener) obj).flow;
    }

    /**
     * An enum constant's hash is identity-based, which agrees with the == test in equals.
     */
    @Override
    public final int hashCode() {
        return this.flow.hashCode();
    }

    @Override
    public final String toString() {
        return "ActionLinkByEmailVerifyCodeFragmentToLinkEmailVerificationFragment(flow=" + this.flow + ")";
    }
}

/*
 * Reads the key fob linking screen's single argument, the linking flow, out of a navigation
 * Bundle. fromBundle expects the "flow" key that LinkMemberToFlowAction writes for its action to
 * linkByKeyFOBFragment, so the key must stay in step with that class. It throws for a missing key
 * or a null value, so built instances carry a flow, and equality and hashing depend on that flow
 * alone.
 */
package navigation.linking;

import android.os.Bundle;
import android.os.Parcelable;

import com.quanebex.userapp.modules.gymmembership.membershiplinking.data.LinkingFlow;


import java.io.Serializable;

public final class LinkByKeyFOBFragmentArgs implements androidx.navigation.NavArgs {
    public final LinkingFlow flow;

    /**
     * Direct construction skips the null check done in fromBundle, and a null flow would make
     * hashCode throw.
     */
    public LinkByKeyFOBFragmentArgs(LinkingFlow flow) {
        this.flow = flow;
    }

    public static final LinkByKeyFOBFragmentArgs fromBundle(Bundle bundle) {
        String key = "flow";
        // Set before any read, so the app's LinkingFlow class can be found when the Bundle
        // unparcels its contents.
        bundle.setClassLoader(LinkByKeyFOBFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey(key)) {
            throw new IllegalArgumentException("Required argument \"flow\" is missing and does not have an android:defaultValue");
        } else if (Parcelable.class.isAssignableFrom(LinkingFlow.class) || Serializable.class.isAssignableFrom(LinkingFlow.class)) {
            // The cast fails with ClassCastException when a value of another type sits under
            // "flow".
            LinkingFlow flow = (LinkingFlow) bundle.get(key);
            if (flow != null) {
                return new LinkByKeyFOBFragmentArgs(flow);
            }
            throw new IllegalArgumentException("Argument \"flow\" is marked as non-null but was passed a null value.");
        } else {
            StringBuilder builder = new StringBuilder().append(LinkingFlow.class.getName());
            throw new UnsupportedOperationException(builder.append(" must implement Parcelable or Serializable or must be an Enum.").toString());
        }
    }

    /**
     * Identity comparison of the enum constant; consistent with hashCode because each constant
     * exists once.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LinkByKeyFOBFragmentArgs)) {
            return false;
        }
        return this.flow == ((LinkByKeyFOBFragmentArgs) obj).flow;
    }

    @Override
    public final int hashCode() {
        return this.flow.hashCode();
    }

    @Override
    public final String toString() {
        return "LinkByKeyFOBFragmentArgs(flow=" + this.flow + ")";
    }
}

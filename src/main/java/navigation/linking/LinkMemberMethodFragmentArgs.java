/*
 * Recovers the member-method screen's only argument, the linking flow, from its navigation Bundle.
 * fromBundle reads the "flow" key, the key LinkMemberToAlternateFlowAction writes for its action
 * to linkMemberMethodFragment. It fails with IllegalArgumentException when the key is absent or
 * its value is null. Instances built this way always hold a flow, and equals and hashCode compare
 * only that flow.
 */
package navigation.linking;

import android.os.Bundle;
import android.os.Parcelable;

import com.quanebex.userapp.modules.gymmembership.membershiplinking.data.LinkingFlow;


import java.io.Serializable;

public final class LinkMemberMethodFragmentArgs implements androidx.navigation.NavArgs {
    public final LinkingFlow flow;

    /**
     * Stores the flow as given; the non-null guarantee comes from fromBundle, not from here.
     */
    public LinkMemberMethodFragmentArgs(LinkingFlow flow) {
        this.flow = flow;
    }

    public static final LinkMemberMethodFragmentArgs fromBundle(Bundle bundle) {
        String key = "flow";
        // Ensures the Bundle uses the app's class loader when unmarshalling values that were
        // parcelled, such as after process recreation.
        bundle.setClassLoader(LinkMemberMethodFragmentArgs.class.getClassLoader());
        // A key that is present but null passes this check and is rejected a few lines below with
        // a separate message.
        if (!bundle.containsKey(key)) {
            throw new IllegalArgumentException("Required argument \"flow\" is missing and does not have an android:defaultValue");
        } else if (Parcelable.class.isAssignableFrom(LinkingFlow.class) || Serializable.class.isAssignableFrom(LinkingFlow.class)) {
            // Throws ClassCastException if a different type was stored under "flow".
            LinkingFlow flow = (LinkingFlow) bundle.get(key);
            if (flow != null) {
                return new LinkMemberMethodFragmentArgs(flow);
            }
            throw new IllegalArgumentException("Argument \"flow\" is marked as non-null but was passed a null value.");
        } else {
            StringBuilder builder = new StringBuilder().append(LinkingFlow.class.getName());
            throw new UnsupportedOperationException(builder.append(" must implement Parcelable or Serializable or must be an Enum.").toString());
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LinkMemberMethodFragmentArgs)) {
            return false;
        }
        return this.flow == ((LinkMemberMethodFragmentArgs) obj).flow;
    }

    /**
     * Uses the enum constant's identity-based hash, matching the == test in equals; a null flow
     * would throw here.
     */
    @Override
    public final int hashCode() {
        return this.flow.hashCode();
    }

    @Override
    public final String toString() {
        return "LinkMemberMethodFragmentArgs(flow=" + this.flow + ")";
    }
}

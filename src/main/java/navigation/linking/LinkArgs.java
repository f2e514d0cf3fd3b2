/*
 * Holds the single required linking-flow argument for a screen and rebuilds it from the navigation
 * Bundle. fromBundle is the entry point. It requires the "flow" key that the direction classes in
 * this package write, and it rejects a null value, so instances it creates always hold a flow.
 * Equality and hashing follow the flow constant.
 */
package navigation.linking;

import android.os.Bundle;
import android.os.Parcelable;

import com.quanebex.userapp.modules.gymmembership.membershiplinking.data.LinkingFlow;


import java.io.Serializable;

public final class LinkArgs implements androidx.navigation.NavArgs {
    public final LinkingFlow flow;

    public LinkArgs(LinkingFlow flow) {
        this.flow = flow;
    }

    public static final LinkArgs fromBundle(Bundle bundle) {
        String key = "flow";
        // Sets the class loader before reading, so the Bundle can unmarshal the app's own
        // LinkingFlow type after being restored from a parcel.
        bundle.setClassLoader(LinkArgs.class.getClassLoader());
        // Checking the key first separates a missing argument from one present but null, which
        // gets its own message below.
        if (!bundle.containsKey(key)) {
            throw new IllegalArgumentException("Required argument \"flow\" is missing and does not have an android:defaultValue");
        } else if (Parcelable.class.isAssignableFrom(LinkingFlow.class) || Serializable.class.isAssignableFrom(LinkingFlow.class)) {
            // The cast throws ClassCastException if something other than a LinkingFlow was stored
            // under this key.
            LinkingFlow flow = (LinkingFlow) bundle.get(key);
            if (flow != null) {
                return new LinkArgs(flow);
            }
            throw new IllegalArgumentException("Argument \"flow\" is marked as non-null but was passed a null value.");
        } else {
            StringBuilder builder = new StringBuilder().append(LinkingFlow.class.getName());
            throw new UnsupportedOperationException(builder.append(" must implement Parcelable or Serializable or must be an Enum.").toString());
        }
    }

    /**
     * Same-constant comparison; hashCode is consistent with it because enum hashes are
     * identity-based.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LinkArgs)) {
            return false;
        }
        return this.flow == ((LinkArgs) obj).flow;
    }

    @Override
    public final int hashCode() {
        return this.flow.hashCode();
    }

    @Override
    public final String toString() {
        return "LinkMemberDeterminationFragmentArgs(flow=" + this.flow + ")";
    }
}

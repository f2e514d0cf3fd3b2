/*
 * Rebuilds the email linking screen's arguments, a single non-null linking flow, from a navigation
 * Bundle. Callers go through fromBundle, which checks for the "flow" key, restores the value with
 * this class's loader, and refuses a null flow. The resulting object compares and hashes by the
 * flow constant, so two argument sets built from the same flow are equal.
 */
package navigation.linking;

import android.os.Bundle;
import android.os.Parcelable;

import com.quanebex.userapp.modules.gymmembership.membershiplinking.data.LinkingFlow;


import java.io.Serializable;

public final class LinkByEmailFragmentArgs implements androidx.navigation.NavArgs {
    public final LinkingFlow flow;

    /**
     * The constructor accepts any value; only fromBundle enforces the non-null rule.
     */
    public LinkByEmailFragmentArgs(LinkingFlow flow) {
        this.flow = flow;
    }

    public static final LinkByEmailFragmentArgs fromBundle(Bundle bundle) {
        String key = "flow";
        // Needed before reading, so custom types in a Bundle restored from a parcel resolve
        // through the app's class loader.
        bundle.setClassLoader(LinkByEmailFragmentArgs.class.getClassLoader());
        // A missing key and a key mapped to null are reported with different messages; this check
        // handles the first.
        if (!bundle.containsKey(key)) {
            throw new IllegalArgumentException("Required argument \"flow\" is missing and does not have an android:defaultValue");
        } else if (Parcelable.class.isAssignableFrom(LinkingFlow.class) || Serializable.class.isAssignableFrom(LinkingFlow.class)) {
            // Throws ClassCastException if the stored value is not a LinkingFlow.
            LinkingFlow flow = (LinkingFlow) bundle.get(key);
            if (flow != null) {
                return new LinkByEmailFragmentArgs(flow);
            }
            throw new IllegalArgumentException("Argument \"flow\" is marked as non-null but was passed a null value.");
        } else {
            StringBuilder builder = new StringBuilder().append(LinkingFlow.class.getName());
            throw new UnsupportedOperationException(builder.append(" must implement Parcelable or Serializable or must be an Enum.").toString());
        }
    }

    /**
     * Compares with ==, which matches hashCode because each enum constant is a single instance.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LinkByEmailFragmentArgs)) {
            return false;
        }
        return this.flow == ((LinkByEmailFragmentArgs) obj).flow;
    }

    @Override
    public final int hashCode() {
        return this.flow.hashCode();
    }

    @Override
    public final String toString() {
        return "LinkByEmailFragmentArgs(flow=" + this.flow + ")";
    }
}

/*
 * Holds the navigation arguments for the access-type screen: a required NavFlow and an optional
 * forceUpdate flag that defaults to false. They are read from a Bundle through fromBundle or from
 * a SavedStateHandle through NavArgsFactory. Both paths reject a missing or null flow and turn an
 * absent forceUpdate into false. equals and hashCode cover both fields, so instances with the same
 * flow and flag compare equal.
 */
package com.quanebex.userapp.modules.accesstype;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.quanebex.userapp.modules.accesstype.data.NavFlow;

import java.io.Serializable;

public final class AccessTypeFragmentArgs implements NavArgs {
    /**
     * Non-null when built by either factory; hashCode dereferences it without a check.
     */
    public final NavFlow flow;
    public final boolean forceUpdate;

    public AccessTypeFragmentArgs(NavFlow flow, boolean forceUpdate) {
        this.flow = flow;
        this.forceUpdate = forceUpdate;
    }

    public static final AccessTypeFragmentArgs fromBundle(Bundle bundle) {
        // The class loader is set before any read so the bundle can unparcel the NavFlow value
        // with the app's classes.
        bundle.setClassLoader(AccessTypeFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("flow")) {
            throw new IllegalArgumentException("Required argument \"flow\" is missing and does not have an android:defaultValue");
        }
        // Tests the declared type, not the stored value, so the outcome is the same on every call.
        if (!Parcelable.class.isAssignableFrom(NavFlow.class) && !Serializable.class.isAssignableFrom(NavFlow.class)) {
            throw new UnsupportedOperationException(NavFlow.class.getName()
                    .concat(" must implement Parcelable or Serializable or must be an Enum."));
        }
        // The untyped get accepts a Parcelable or Serializable value; a value of another type
        // fails this cast with ClassCastException.
        NavFlow flow = (NavFlow) bundle.get("flow");
        if (flow == null) {
            throw new IllegalArgumentException("Argument \"flow\" is marked as non-null but was passed a null value.");
        }
        // An absent key gives false, and getBoolean also returns false when the stored value is
        // not a boolean.
        boolean forceUpdate = bundle.containsKey("forceUpdate") ? bundle.getBoolean("forceUpdate") : false;
        return new AccessTypeFragmentArgs(flow, forceUpdate);
    }

    @Override
    public final String toString() {
        return "AccessTypeFragmentArgs(flow=" + this.flow + ", forceUpdate=" + this.forceUpdate + ')';
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier combination. For example, a flow hash of 7 with forceUpdate
        // true gives 7*31 + 1231 = 1448.
        int result = this.flow.hashCode();
        return (result * 31) + Boolean.hashCode(this.forceUpdate);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AccessTypeFragmentArgs)) {
            return false;
        }
        AccessTypeFragmentArgs that = (AccessTypeFragmentArgs) other;
        // Compares flow by reference, so equality relies on equal NavFlow values being the same
        // instance, as enum constants are.
        if (this.flow != that.flow) {
            return false;
        }
        return this.forceUpdate == that.forceUpdate;
    }

    public static final class NavArgsFactory {
        public static AccessTypeFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
            // Mirrors fromBundle but reads from a SavedStateHandle, where values keep their stored
            // object types.
            if (!savedStateHandle.contains("flow")) {
                throw new IllegalArgumentException("Required argument \"flow\" is missing and does not have an android:defaultValue");
            }
            if (!Parcelable.class.isAssignableFrom(NavFlow.class) && !Serializable.class.isAssignableFrom(NavFlow.class)) {
                throw new UnsupportedOperationException(NavFlow.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            NavFlow flow = (NavFlow) savedStateHandle.get("flow");
            if (flow == null) {
                throw new IllegalArgumentException("Argument \"flow\" is marked as non-null but was passed a null value");
            }
            // Defaults to false when the key is absent. Unlike the Bundle path, a key that is
            // present but holds null is rejected rather than read as false.
            Boolean forceUpdate = Boolean.FALSE;
            if (savedStateHandle.contains("forceUpdate")) {
                forceUpdate = (Boolean) savedStateHandle.get("forceUpdate");
                if (forceUpdate == null) {
                    throw new IllegalArgumentException("Argument \"forceUpdate\" of type boolean does not support null values");
                }
            }
            return new AccessTypeFragmentArgs(flow, forceUpdate.booleanValue());
        }
    }
}

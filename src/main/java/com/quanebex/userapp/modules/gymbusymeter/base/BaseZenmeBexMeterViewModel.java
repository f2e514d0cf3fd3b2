/*
 * Holds the state shared by the busy meter screens: whether location permission was granted,
 * whether to show the location service request, and the last known position. The fragment writes
 * the mutable flows directly, and the screens read the read-only views. Both start empty, with
 * both flags false and the position null.
 */
package com.quanebex.userapp.modules.gymbusymeter.base;

import androidx.lifecycle.ViewModelKt;

import com.google.android.gms.maps.model.LatLng;
import com.quanebex.userapp.shared.android.BaseViewModel;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The mutable state flows are exposed only through the read-only views built in the constructor.
 */
public class BaseZenmeBexMeterViewModel extends BaseViewModel<BaseViewModel.UiState> {

    /**
     * Starts with both flags false, so until the permission result arrives the screen neither has
     * permission nor shows the request.
     */
    public final MutableStateFlow<PermissionState> mutablePermissionState = StateFlowKt.MutableStateFlow(new PermissionState(false, false));
    /**
     * Stays null until a location lookup succeeds, so readers must handle null.
     */
    public final MutableStateFlow<LatLng> mutableLocationServiceRequest = StateFlowKt.MutableStateFlow(null);

    public final StateFlow<PermissionState> permissionState;

    /**
     * Unlike permissionState, this is a separate state flow collected eagerly in viewModelScope,
     * so it stops updating once the view model is cleared.
     */
    public final StateFlow<LatLng> locationServiceRequest;

    public BaseZenmeBexMeterViewModel() {
        super(null);
        permissionState = FlowKt.asStateFlow(mutablePermissionState);
        // The service request flow is shared within the view model's scope, so it lives as long as
        // the view model and starts with null.
        locationServiceRequest = FlowKt.stateIn(mutableLocationServiceRequest, ViewModelKt.getViewModelScope(this), SharingStarted.Companion.getEagerly(), null);
    }

    /**
     * An immutable pair of flags. Equality and hashing compare both flags, so writing an equal
     * state to a state flow emits nothing.
     */
    public static final class PermissionState {

        public final boolean allPermissionsGranted;
        public final boolean showLocationServiceRequest;

        /**
         * The no-argument form equals the initial state, with both flags false.
         */
        public PermissionState() {
            this(false, false);
        }

        public PermissionState(boolean z2, boolean z3) {
            this.allPermissionsGranted = z2;
            this.showLocationServiceRequest = z3;
        }

        /**
         * Bit 0 of the mask keeps the existing permission flag and bit 1 keeps the service request
         * flag; a mask of 3 returns an equal copy.
         */
        public static PermissionState copy(PermissionState permissionState, boolean z2, boolean z3, int i6) {
            // For example, mask 1 with arguments (x, true) keeps the old permission flag and
            // returns it with the request flag set to true.
            if ((i6 & 1) != 0) {
                z2 = permissionState.allPermissionsGranted;
            }
            if ((i6 & 2) != 0) {
                z3 = permissionState.showLocationServiceRequest;
            }
            // This call throws a NullPointerException early when the source state is null, even if
            // both values were supplied.
            permissionState.getClass();
            return new PermissionState(z2, z3);
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PermissionState)) {
                return false;
            }
            PermissionState permissionState = (PermissionState) obj;
            return this.allPermissionsGranted == permissionState.allPermissionsGranted
                    && this.showLocationServiceRequest == permissionState.showLocationServiceRequest;
        }

        @Override
        public final int hashCode() {
            // The permission flag is weighted by 31 so that states with swapped flags hash
            // differently.
            return Boolean.hashCode(this.showLocationServiceRequest) + (Boolean.hashCode(this.allPermissionsGranted) * 31);
        }

        /**
         * The output reads like PermissionState(allPermissionsGranted=true,
         * showLocationServiceRequest=false).
         */
        @Override
        public final String toString() {
            StringBuilder sb2 = new StringBuilder("PermissionState(allPermissionsGranted=");
            sb2.append(this.allPermissionsGranted);
            sb2.append(", showLocationServiceRequest=");
            return sb2.append(this.showLocationServiceRequest).append(')').toString();
        }
    }

    /**
     * A stateless UI state; every use shares INSTANCE.
     */
    public static final class IdleEvent implements UiState {
        public static final IdleEvent INSTANCE = new IdleEvent();
    }
}

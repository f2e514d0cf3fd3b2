/*
 * Tracks navigation through a fixed array of onboarding states and publishes the previous and
 * current state as a StackState through a StateFlow. The index starts at 0, so the first state is
 * both previous and current until navigateTo moves to another index.
 */
package app.onboarding;

import com.quanebex.userapp.modules.onboarding.presentation.OnboardingViewModel.State;

import java.util.LinkedHashSet;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class OnboardingStack {
    public int previousIndex;
    public final State[] states;
    public int currentIndex;
    public final LinkedHashSet history;
    public final MutableStateFlow stateFlow;
    public final StateFlow flow;

    public OnboardingStack(State[] states) {
        super();
        this.states = states;
        this.history = new LinkedHashSet();
        // currentIndex is still 0 here, so an empty states array throws
        // ArrayIndexOutOfBoundsException.
        State initial = this.states[this.currentIndex];
        this.stateFlow = StateFlowKt.MutableStateFlow(new StackState(initial, initial));
        this.flow = FlowKt.asStateFlow(this.stateFlow);
    }

    public final void navigateTo(int newIndex) {
        MutableStateFlow currentFlow;
        Object expected;
        State previous;
        // Retries until compareAndSet succeeds; for states [A,B,C] starting at (A,A),
        // navigateTo(2) publishes (A,C) and a later navigateTo(1) publishes (C,B).
        do {
            currentFlow = this.stateFlow;
            expected = currentFlow.getValue();
            previous = this.states[this.currentIndex];
        } while (!currentFlow.compareAndSet(expected, new StackState(previous, this.states[newIndex])));

        // Set only after the new pair is published; an out-of-range newIndex throws in the loop
        // above, leaving both the flow and the index unchanged.
        this.currentIndex = newIndex;
    }

    public static final class StackState {
        public final State previous;
        public final State current;

        public StackState(State previous, State current) {

            super();
            this.previous = previous;
            this.current = current;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof OnboardingStack.StackState)) return false;
            OnboardingStack.StackState stackState = (OnboardingStack.StackState) o;
            return this.previous == stackState.previous && this.current == stackState.current;
        }

        @Override
        public int hashCode() {
            // Calls hashCode on both states, so both must be non-null.
            return 31 * previous.hashCode() + current.hashCode();
        }

        @Override
        public String toString() {
            return "StackState(previous=" + this.previous + ", current=" + this.current + ")";
        }
    }
}

/*
 * Returns whatever AppHolder.PRIMARY holds at the moment of each call.
 */
package di;

import functions.Function0;
import runtime.AppHolder;

public final class PrimaryValueFactory implements Function0 {
    @Override
    public final Object invoke() {
        return AppHolder.PRIMARY;
    }
}

/*
 * Each f() call returns a new one-element array holding a fresh x7.a_2. invoke only casts the
 * listener, and all constructor arguments are discarded.
 */
package app.playback;

public final class ExtractorProvider implements u5.k_2.a_2, v6.r_2 {
    public ExtractorProvider(PlayerEventListener.EventTime eventTime, String name, long firstValue, long secondValue) {}

    @Override
    public v6.n_2[] f() {
        return new v6.n_2[]{new x7.a_2()};
    }

    @Override
    public void invoke(Object listener) {
        ((PlayerEventListener) listener).getClass();
    }
}

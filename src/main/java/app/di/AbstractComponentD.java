package app.di;

/**
 * Implements a single generated interface plus the common fu.a_2 marker.
 */
public abstract class AbstractComponentD implements bu.b_2.d_2, fu.a_2 {
}

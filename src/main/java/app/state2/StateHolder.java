/*
 * Holds a single public, mutable StateHandler reference that callers set and read.
 */
package app.state2;

public final class StateHolder {
  public StateHandler handler;
}

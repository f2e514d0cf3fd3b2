/*
 * Callback pair for being told that state changed or was reset.
 */
package app.state2;

public interface StateObserver {
  void onStateChanged();

  void onStateReset();
}

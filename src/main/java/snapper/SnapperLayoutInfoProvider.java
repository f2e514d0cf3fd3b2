/*
 * Abstract layout queries a snapping behaviour relies on: item positions and count, viewport
 * extent, start and end checks, visible item info and an int snap offset computed from velocity
 * and density.
 */
package snapper;

import app.bridge.v_2;

public abstract class SnapperLayoutInfoProvider {
    public abstract int calculateSnapOffset(float velocity, float density, v_2 decayAnimationSpec);
    public abstract int getItemCount();
    public abstract int getItemOffset(int index);
    public abstract int getViewportSize();
    public abstract SnapperLayoutItemInfo getVisibleItemInfo();
    public abstract void invalidate();
    public abstract boolean isAtEnd();
    public abstract boolean isAtStart();
}

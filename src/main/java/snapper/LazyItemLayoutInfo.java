/*
 * Adapts a g_2 item to SnapperLayoutItemInfo by forwarding index and size and reading the offset
 * from a().
 */
package snapper;

import j0.g_2;

public final class LazyItemLayoutInfo extends SnapperLayoutItemInfo {
    /**
     * The item is held by reference, so each getter reads it at call time.
     */
    public final g_2 layoutInfo;

    public LazyItemLayoutInfo(g_2 layoutInfo) {
        this.layoutInfo = layoutInfo;
    }

    @Override
    public final int getIndex() {
        return layoutInfo.getIndex();
    }

    @Override
    public final int getOffset() {
        return layoutInfo.a();
    }

    @Override
    public final int getSize() {
        return layoutInfo.getSize();
    }
}

/*
 * Places content relative to an anchor. Alignment is applied to the anchor's extent and to the
 * content size, and the results are combined with the anchor origin through the k3.i helpers. The
 * stored offset is applied last, with its x sign set by layout direction.
 */
package app.chat.conversations;

import androidx.compose.ui.unit.LayoutDirection;

public final class AlignedOffsetModifier implements n3.m_2 {

    public final s1.b_2 alignment;
    public final long offset;

    public AlignedOffsetModifier(s1.b_2 alignment, long offset) {
        this.alignment = alignment;
        this.offset = offset;
    }

    @Override
    public final long a(k3.j_2 anchorBounds, long windowSize, LayoutDirection layoutDirection, long contentSize) {
        // The x part of the offset is negated for right-to-left layouts.
        long base = i0.n_2.a(0, 0);
        int right = anchorBounds.c;
        int left = anchorBounds.a;
        int contentOffsetX = right - left;
        long contentOffset = alignment.a(0, i2.d_2.c(contentOffsetX, anchorBounds.a()), layoutDirection);
        // Both halves of the packed contentSize are unpacked as ints, upper 32 bits first, before
        // alignment is applied to them.
        long alignmentOffset = alignment.a(0, i2.d_2.c((int)(contentSize >> 32), (int)(contentSize & 0xFFFFFFFF)), layoutDirection);

        long position = k3.i.c(
                k3.i.d(
                        k3.i.d(base, i0.n_2.a(anchorBounds.a, anchorBounds.b_5)),
                        contentOffset
                ),
                i0.n_2.a((int)(alignmentOffset >> 32), (int)(alignmentOffset & 0xFFFFFFFF))
        );

        // Any direction other than Ltr gives -1, so an offset x of 8 becomes -8 while the y part
        // stays unchanged.
        long finalPadding = (layoutDirection == LayoutDirection.Ltr) ? 1 : -1;
        return k3.i.d(
                position,
                i0.n_2.a((int)(offset >> 32) * (int)finalPadding, (int)(offset & 0xFFFFFFFF))
        );

    }

}

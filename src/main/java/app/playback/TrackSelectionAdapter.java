/*
 * Builds the video candidates for one format group and also serves as a player-listener event
 * whose two kind branches only cast the listener. create reads track as the chooser's constraints
 * and trackSizes as an int array indexed by group. It first finds the smallest format that still
 * covers the viewport, then marks each format as within the viewport or not and wraps it as a
 * VideoCandidate.
 */
package app.playback;

import android.graphics.Point;

import com.google.common.collect.ImmutableList;

import java.util.List;

import mediacore.FormatGroup;

import mediautil.ListenerQueue;
import mediautil.PlatformUtil;

import trackselection.TrackChooser;

public final class TrackSelectionAdapter implements ListenerQueue.Event, TrackChooser.Candidate.Factory {
    public final int kind;
    public final Object track;
    public final Object trackSizes;

    public TrackSelectionAdapter(int kind, Object track, Object trackSizes) {
        this.kind = kind;
        this.track = track;
        this.trackSizes = trackSizes;
    }

    @Override
    public final List create(int groupIndex, FormatGroup group, int[] supports) {

        TrackChooser.Constraints constraints = (TrackChooser.Constraints) track;

        int[] sizes = (int[]) trackSizes;
        com.google.common.collect.i<Integer> order = TrackChooser.FORMAT_ORDER;
        // The group's trackSizes entry is passed unchanged to every candidate in the group.
        int trackSize = sizes[groupIndex];
        int viewportWidth = constraints.viewportWidth;
        int viewportHeight;
        // Smallest pixel count among formats that still cover about the whole viewport.
        int maxPixels;
        // An unbounded viewport width or height (Integer.MAX_VALUE) skips the search, so maxPixels
        // stays at MAX_VALUE and every format counts as within the viewport.
        if (viewportWidth != Integer.MAX_VALUE && (viewportHeight = constraints.viewportHeight) != Integer.MAX_VALUE) {
            maxPixels = Integer.MAX_VALUE;
            for (int index = 0; index < group.length; index++) {
                androidx.media3.common.a_2 format = group.formats[index];
                int width = format.r;
                // Formats with a non-positive width or height are left out of the search.
                if (width > 0) {
                    int height = format.s;
                    if (height > 0) {
                        int boundWidth;
                        int boundHeight;
                        // When orientation may change and the format's landscape shape differs
                        // from the viewport's, the bounds are swapped: a 1080x1920 format against
                        // a 1920x1080 viewport is fitted into 1080 wide by 1920 high.
                        if (constraints.viewportOrientationMayChange && (width > height) != (viewportWidth > viewportHeight)) {
                            boundHeight = viewportWidth;
                            boundWidth = viewportHeight;
                        } else {
                            boundWidth = viewportWidth;
                            boundHeight = viewportHeight;
                        }
                        // Cross-multiplying compares aspect ratios without division: a relatively
                        // wider format fills the bound width, otherwise it fills the bound height,
                        // and the other side is rounded up.
                        int scaledWidth = width * boundHeight;
                        int scaledHeight = height * boundWidth;
                        Point point;
                        if (scaledWidth >= scaledHeight) {
                            point = new Point(boundWidth, PlatformUtil.ceilDivide(scaledHeight, width));
                        } else {
                            point = new Point(PlatformUtil.ceilDivide(scaledWidth, height), boundHeight);
                        }
                        int formatWidth = format.r;
                        int pixels = formatWidth * height;
                        // Example: in a 1920x1080 bound a 1280x720 format maps to 1920x1080, and
                        // 1280 is below (int)(1920*0.98)=1881, so it is skipped; a 1920x1080
                        // format passes and sets maxPixels to 2073600.
                        if (formatWidth >= (int) (point.x * 0.98f) && height >= (int) (point.y * 0.98f) && pixels < maxPixels) {
                            maxPixels = pixels;
                        }
                    }
                }
            }
        } else {
            maxPixels = Integer.MAX_VALUE;
        }
        ImmutableList.Builder builder = new ImmutableList.Builder<>();
        for (int index = 0; index < group.length; index++) {
            int pixelCount = group.formats[index].b();
            // If no format qualified, all formats pass; otherwise a format passes only if its b()
            // value is not -1 and is no larger than maxPixels.
            boolean withinViewport = maxPixels == Integer.MAX_VALUE || (pixelCount != -1 && pixelCount <= maxPixels);
            builder.add(new TrackChooser.VideoCandidate(groupIndex, group, index, constraints, supports[index], trackSize, withinViewport));
        }
        return builder.build();
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((PlayerEventListener) obj).getClass();
                return;
            default:
                ((PlayerEventListener) obj).getClass();
                return;
        }
    }
}

/*
 * Maps a type constructor to a projection: anything that is not a CapturedTypeConstructor yields
 * null, and a captured one yields its own projection, except that a star projection is replaced by
 * a new SupportTicketRequest.
 */
package app.bounds;

import types.KotlinType;
import types.SupportTicketRequest;
import types.TypeConstructor;
import types.TypeProjection;

import util.android.CapturedTypeConstructor;

import kotlin.reflect.jvm.internal.impl.types.Variance;
import kotlin.reflect.jvm.internal.impl.types.l_2;

public final class ProjectionTypeConstructor extends l_2 {
    @Override
    public final TypeProjection g(TypeConstructor type) {
        CapturedTypeConstructor projection;
        if (type instanceof CapturedTypeConstructor) {
            projection = (CapturedTypeConstructor)type;
        }
        else {
            projection = null;
        }
        if (projection == null) {
            return null;
        }
        // For a star projection, the result keeps the projection's type but is given OUT variance;
        // every other case reuses the captured projection instance.
        if (projection.getProjection().isStarProjection()) {
            final Variance variance = Variance.OUT_VARIANCE;
            final KotlinType projectedType = projection.getProjection().getType();
            return new SupportTicketRequest(projectedType, variance);
        }
        return projection.getProjection();
    }
}

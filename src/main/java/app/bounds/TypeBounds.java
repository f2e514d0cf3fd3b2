/*
 * Groups one type parameter descriptor with its upper and lower KotlinType bounds in final fields
 * assigned once by the constructor.
 */
package app.bounds;

import types.KotlinType;

import descriptors.TypeParameterDescriptor;

public final class TypeBounds {
    public final TypeParameterDescriptor parameter;
    public final KotlinType upperBound;
    public final KotlinType lowerBound;
    
    public TypeBounds(final TypeParameterDescriptor parameter, final KotlinType upperBound, final KotlinType lowerBound) {
        this.parameter = parameter;
        this.upperBound = upperBound;
        this.lowerBound = lowerBound;
    }
}

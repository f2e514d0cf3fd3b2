/*
 * Provides one shared attribute key, named BodyTypeAttributeKey and typed to TypeDescriptor.
 */
package http;

import attributes.Attendee;
import reflection.TypeDescriptor;

public final class BodyTypeAttributes {
    public static final Attendee<TypeDescriptor> BODY_TYPE_KEY = new Attendee<>("BodyTypeAttributeKey");
}

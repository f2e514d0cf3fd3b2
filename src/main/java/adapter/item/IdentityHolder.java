/*
 * Gives every implementer one shared Attendee instance as an interface constant.
 */
package adapter.item;

import identity.Attendee;

public interface IdentityHolder<T extends Identifiable> {

    Attendee INSTANCE = new Attendee<>();
}

/*
 * Contract for objects that carry a long identifier which can be read and reassigned.
 */
package adapter.item;

public interface Identifiable {
    long getIdentifier();
    void setIdentifier(long id);
}

/*
 * Subclasses fix the message at construction. messageResId is public and final, so it is read
 * directly.
 */
package app.base;

/**
 * A status shown to the user as the string resource it carries.
 */
public abstract class ResourceStatus {
    public final int messageResId;

    public ResourceStatus(int messageResId) {
        this.messageResId = messageResId;
    }
}

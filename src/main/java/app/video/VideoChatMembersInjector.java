/*
 * Contract that the generated component is cast to, so that VideoChatInjector can trigger member
 * injection.
 */
package app.video;

public interface VideoChatMembersInjector {

    void injectMembers();
}

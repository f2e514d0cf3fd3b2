package content;

/** Module of the content stack bindings; it holds no state. */
public final class ContentStackModule {
}

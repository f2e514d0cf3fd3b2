package colors.store;

/**
 * DAO of the program engine SDK's SdkStrings table.
 */
public interface ColorDao2 {
}

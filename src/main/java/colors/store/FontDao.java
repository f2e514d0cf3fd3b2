package colors.store;

/**
 * DAO of the program engine SDK's SdkFonts table.
 */
public interface FontDao {
}

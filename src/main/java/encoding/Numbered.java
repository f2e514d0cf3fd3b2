/*
 * Contract for types that report an integer number through getNumber.
 */
package encoding;

public interface Numbered {
    int getNumber();
}

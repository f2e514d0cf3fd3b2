/*
 * Turns a list into one string; implementations choose the format.
 */
package util.codec;

import java.util.List;

public interface StringListSerializer {
    String serialize(List list);
}

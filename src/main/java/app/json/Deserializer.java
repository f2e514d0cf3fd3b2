/*
 * Returns an untyped Object built from the single argument it receives.
 */
package app.json;

import h00.c_2;

public interface Deserializer {
    Object deserialize(c_2 deserializer);
}

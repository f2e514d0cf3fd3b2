/*
 * Opens classpath resources for the ResourceSource interface; a missing resource is logged as a
 * warning and returned as null instead of raising an exception.
 */
package io.resources;

import sources.ResourceSource;

import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class ResourceLoader implements ResourceSource {

    public static final Logger LOGGER = Logger.getLogger(ResourceLoader.class.getName());

    @Override
    public InputStream open(String path) {
        // A path without a leading slash resolves relative to this class's package, following
        // Class.getResourceAsStream.
        InputStream inputStream = ResourceLoader.class.getResourceAsStream(path);
        if (inputStream == null) {
            String message = String.format("File %s not found", path);
            LOGGER.log(Level.WARNING, message);
        }
        return inputStream;
    }
}

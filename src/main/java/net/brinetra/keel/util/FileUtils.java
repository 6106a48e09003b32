package net.brinetra.keel.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * FileUtils.
 * 
 * Helper class to deal with streams.
 */
public final class FileUtils {
    /**
     * Static helpers only; never instantiated.
     */
    private FileUtils() {
    }

    /**
     * Closes the stream; null is allowed and an error on close is ignored.
     * 
     * @param in the stream
     */
    public static void close(InputStream in) {
        if (in == null) {
            return;
        }
        try {
            in.close();
        } catch (IOException e) {
        }
    }
}

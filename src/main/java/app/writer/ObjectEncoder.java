/*
 * Encodes an object either into a supplied Writer, which may throw IOException, or as a returned
 * String.
 */
package app.writer;

import java.io.IOException;
import java.io.Writer;

public interface ObjectEncoder {
    void write(Object object, Writer outputStream) throws IOException;

    String encode(Object object);
}

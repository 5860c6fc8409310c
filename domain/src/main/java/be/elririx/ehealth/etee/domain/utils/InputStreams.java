/*
 * Reads an input stream to its end into a byte array and turns I/O failures into unchecked
 * exceptions.
 */
package be.elririx.ehealth.etee.domain.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class InputStreams {

    public static byte[] asBytes(InputStream inputStream) {
        int nextByte;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            // Reads one byte at a time until read() returns -1; the stream is left open for the
            // caller to close.
            while ((nextByte = inputStream.read()) >= 0) {
                outputStream.write(nextByte);
            }
        }
        catch (IOException e) {
            // propagate always throws; the throw keyword only satisfies the compiler.
            throw Throwables.propagate(e);
        }

        return outputStream.toByteArray();

    }

}

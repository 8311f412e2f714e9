package app.io2;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import kotlin.text.Charsets;

/**
 * Reads '\n' or "\r\n" terminated lines from a UTF-8 stream in chunks of at most capacity bytes.
 */
class LineReader implements Closeable {

    private final InputStream stream;
    private final Charset charset;
    private byte[] buffer;
    private int readPos;
    private int bufferEnd;

    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            // throw null raises a NullPointerException.
            throw null;
        }
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }
        // Only UTF-8 is accepted: its multibyte sequences never contain the bytes '\n' or '\r', so
        // byte-wise scanning cannot split a character.
        if (!(charset.equals(Charsets.UTF_8))) {
            throw new IllegalArgumentException("Unsupported encoding");
        }

        this.stream = in;
        this.charset = charset;
        this.buffer = new byte[capacity];
    }

    private void fillBuffer() throws IOException {
        int result = stream.read(buffer, 0, buffer.length);
        if (result == -1) {
            // End of input surfaces as EOFException, not null; a final line with no '\n' is not
            // returned.
            throw new EOFException();
        }
        readPos = 0;
        bufferEnd = result;
    }

    public boolean isEndOfStream() {
        // bufferEnd is -1 only after EOF is hit while joining a line across chunks.
        return bufferEnd == -1;
    }

    @Override
    public void close() throws IOException {
        // Shares the lock with readLine; a null buffer marks the reader closed, so a second close
        // does nothing.
        synchronized (stream) {
            if (buffer != null) {
                buffer = null;
                stream.close();
            }
        }
    }

    public String readLine() throws IOException {
        synchronized (stream) {
            if (buffer == null) {
                throw new IOException("LineReader is closed");
            }

            if (readPos >= bufferEnd) {
                // Read more data if the buffer has been exhausted
                fillBuffer();
            }

            // Scan to the EOL
            for (int i = readPos; i != bufferEnd; i++) {
                if (buffer[i] == '\n') {
                    String res;
                    // The i != readPos check keeps i - 1 inside the current line; a '\r' left in
                    // an earlier chunk is removed by toString below.
                    if (i != readPos && buffer[i - 1] == '\r') {
                        // A carriage return (\r) has been found -> Remove it from the string
                        res = new String(buffer, readPos, i - readPos - 1, charset.name());
                    }
                    else {
                        res = new String(buffer, readPos, i - readPos, charset.name());
                    }

                    // Skip \r and \n
                    readPos = i + 1;
                    return res;
                }
            }

            // When we have reached this point, the buffer has been completely scanned
            // without finding an EOL. Allocate a ByteArrayOutputStream with an
            // estimated size of (bufferEnd - readPos + 80) bytes
            ByteArrayOutputStream baos = new ByteArrayOutputStream(bufferEnd - readPos + 80) {
                @Override
                public String toString() {
                    int len = count;
                    if (len > 0 && buf[len - 1] == '\r') {
                        len--;
                    }
                    try {
                        return new String(buf, 0, len, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        // Every JVM supports UTF-8, so this is never expected to run.
                        throw new AssertionError(e);
                    }
                }
            };

            while (true) {
                // Append all data remaining from the buffer
                baos.write(buffer, readPos, bufferEnd - readPos);
                // Set before refilling so that, if fillBuffer throws EOF, isEndOfStream() reports
                // true.
                bufferEnd = -1;
                // Fill up the buffer again
                fillBuffer();

                // Again scan for EOLs
                for (int i = readPos; i != bufferEnd; i++) {
                    if (buffer[i] == '\n') {
                        // Write data ranging from (readPos) to (i-1) if needed
                        if (i != readPos) {
                            // With capacity 4 and input "abcdef\n": "abcd" is appended first, then
                            // "ef" here, and "abcdef" is returned.
                            baos.write(buffer, readPos, i - readPos);
                        }
                        // Skip the \n; a trailing \r is dropped by toString()
                        readPos = i + 1;
                        return baos.toString();
                    }
                }
            }
        }
    }
}

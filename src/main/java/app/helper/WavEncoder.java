/*
 * Builds a complete WAV file in memory in the constructor and writes it to disk on request. The
 * header is written first, then the samples, because every write puts bytes at writeOffset and
 * advances it. The format is fixed: 16-bit PCM, 48000 Hz, two channels, all fields little-endian.
 * The buffer is sized for exactly one header and the given samples.
 */
package app.helper;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class WavEncoder {
    byte[] wavBuffer;
    int writeOffset;
    int sampleCount;
    private final int fourCcLength = 4;
    private final int shortLength = 2;
    private final int headerLength = 44;
    private final int intLength = 4;
    private final int fmtChunkLength = 8;
    private final int fmtContentLength = 24;
    private final int dataHeaderLength = fmtChunkLength;

    private final int dataIdLength = fourCcLength;
    private final short pcmFormat = 1;

    private final int bytesPerSample = 2;

    public WavEncoder(short[] data) {

        sampleCount = data.length;
        writeOffset = 0;
        // The buffer is the 44 header bytes plus 2 bytes per sample, so 1000 samples make 2044
        // bytes.
        wavBuffer = new byte[headerLength + sampleCount * bytesPerSample];
        writeHeader(48000, (short) 2);
        // The end index is inclusive; an empty array gives end -1, so only the data chunk header
        // is written.
        writeSamples(data, 0, sampleCount - 1);
    }


    private void writeHeader(int sampleRate, short channelCount) {
        // The RIFF size counts everything after the tag and the size field, i.e. the buffer length
        // minus 8: 2036 for a 2044-byte buffer.
        writeFourCc("RIFF");

        //////////////////////////get file size + headers////////////
        writeInt(wavBuffer.length - 8);
        /////////////////////////////////////////////
        writeFourCc("WAVE");
        writeFmtChunk(sampleRate, channelCount);

    }

    private void writeByte(byte b) {
        wavBuffer[writeOffset++] = b;

    }

    private void writeInt(int value) {
        // Little-endian order: lowest byte first.
        writeByte((byte) (value & 0xFF));
        writeByte((byte) ((value >> 8) & 0xFF));
        writeByte((byte) ((value >> 16) & 0xFF));
        writeByte((byte) ((value >> 24) & 0xFF));
    }

    private void writeFourCc(String code) {
        // A code that is not exactly four characters writes nothing, which would shift every later
        // field.
        if (code.length() == 4)
            for (int i = 0; i < 4; i++) {
                writeByte((byte) code.charAt(i));
            }
    }


    private void writeShort(short value) {
        writeByte((byte) (value & 0xFF));
        writeByte((byte) ((value >> 8) & 0xFF));
    }

    public void writeSamples(short[] data, int start, int end) {
        writeFourCc("data");
        // The data size comes from sampleCount, not from start and end, so it matches the buffer
        // only when the whole array is written.
        writeInt(sampleCount * bytesPerSample);
        for (int i = start; i <= end; i++) {
            writeShort(data[i]);
        }
    }

    /**
     * A null path returns false at once; a missing file or directory prints a stack trace, while
     * any other IOException just returns false.
     */
    public synchronized boolean saveToFile(String path) {
        if (path == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(wavBuffer);
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            return false;
        }
    }

    public void writeFmtChunk(int sampleRate, short channels) {
        writeFourCc("fmt ");
        // 24 - 8 = 16, the size of the PCM fmt fields that follow.
        writeInt(fmtContentLength - fmtChunkLength);
        writeShort(pcmFormat);
        writeShort(channels);
        writeInt(sampleRate);

        // At 48000 Hz, 2 channels and 2 bytes per sample, byteRate is 192000 and blockAlign is 4.
        int byteRate = sampleRate * channels * bytesPerSample;
        short blockAlign = (short) (channels * bytesPerSample);

        writeInt(byteRate);
        writeShort(blockAlign);
        writeShort((short) (bytesPerSample * 8)); // Bits per sample
    }
}

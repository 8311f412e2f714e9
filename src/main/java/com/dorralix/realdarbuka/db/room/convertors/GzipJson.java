/*
 * Turns JSON text into gzipped, single-line Base64 and back again. Both methods catch every
 * Throwable and log it under the caller's tag instead of throwing. gzip falls back to storing the
 * plain text, and gunzip returns null. Because gunzip passes plain JSON through, gzip's fallback
 * value and uncompressed values both decode on read.
 */
package com.dorralix.realdarbuka.db.room.convertors;

import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP+Base64 wrapping for JSON columns (tracks / lanes / masterfx).
 *
 * Values starting with '[', '{' or 'n' are taken as plain JSON and pass through
 * untouched; the tag only labels log messages.
 */
final class GzipJson {

    private GzipJson() {
    }

    /** Returns the decompressed JSON, the value itself if it is plain JSON, or null if decoding fails. */
    static String gunzip(String value, String tag) {
        // Returns null or empty input unchanged, so callers must check for it themselves, as the
        // converters do before calling.
        if (value == null || value.isEmpty()) {
            return value;
        }
        char first = value.charAt(0);
        // Gzip data always starts with the bytes 0x1F 0x8B, so its Base64 begins with 'H'. That
        // means a compressed value never starts with '[', '{' or 'n', while JSON arrays, objects
        // and the literal null do.
        if (first == '[' || first == '{' || first == 'n') {
            return value;
        }
        try {
            // NO_WRAP matches the flag gzip uses to encode, so the value is one line with no
            // breaks.
            byte[] data = Base64.decode(value, Base64.NO_WRAP);
            InputStreamReader reader = new InputStreamReader(
                    new GZIPInputStream(new ByteArrayInputStream(data)), StandardCharsets.UTF_8);
            // Sizes the buffer at four times the Base64 length, at least 64 chars, as a guess at
            // the expanded size that avoids most regrowth.
            StringBuilder sb = new StringBuilder(Math.max(64, value.length() * 4));
            char[] buf = new char[8192];
            int n;
            // read returns -1 at end of stream, which ends the loop.
            while ((n = reader.read(buf)) > 0) {
                sb.append(buf, 0, n);
            }
            reader.close();
            return sb.toString();
        } catch (Throwable t) {
            Log.e("GzipJson", "gunzip(" + tag + ") failed (" + value.length() + " chars)", t);
            return null;
        }
    }

    /** Returns the Base64 of the gzipped text, or the text itself if compression fails. */
    static String gzip(String text, String tag) {
        try {
            ByteArrayOutputStream out =
                    new ByteArrayOutputStream(Math.max(64, text.length() / 8));
            OutputStreamWriter writer = new OutputStreamWriter(
                    new GZIPOutputStream(out), StandardCharsets.UTF_8);
            writer.write(text);
            // close flushes the writer and writes the gzip trailer. Reading the bytes before it
            // would give a truncated stream that gunzip cannot decode.
            writer.close();
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Throwable t) {
            Log.e("GzipJson", "gzip(" + tag + ") failed, storing plain JSON ("
                    + text.length() + " chars)", t);
            // The fallback is the raw JSON, which starts with '[', '{' or "null", so gunzip
            // returns it as is on read.
            return text;
        }
    }
}

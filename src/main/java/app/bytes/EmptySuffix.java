/*
 * Passes its bytes to ByteHolder and answers emptyPayload by decoding an empty string with
 * ByteUtils.
 */
package app.bytes;

final class EmptySuffix extends ByteHolder {
    EmptySuffix(final byte[] data) {
        super(data);
    }

    @Override
    protected final byte[] emptyPayload() {
        return ByteUtils.decode("");
    }
}

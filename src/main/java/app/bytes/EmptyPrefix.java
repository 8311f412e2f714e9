/*
 * Passes its bytes to ByteHolder and answers emptyPayload by decoding an empty string with
 * ByteUtils.
 */
package app.bytes;

final class EmptyPrefix extends ByteHolder {
    EmptyPrefix(final byte[] data) {
        super(data);
    }

    @Override
    protected final byte[] emptyPayload() {
        return ByteUtils.decode("");
    }
}

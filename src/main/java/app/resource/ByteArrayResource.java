package app.resource;

import i.c_2;

import s2.v_2;

public final class ByteArrayResource implements v_2<byte[]> {

    public final byte[] bytes;

    public ByteArrayResource(byte[] bytes) {
        // Checked before storing so a bad array is rejected at construction.
        c_2.b(bytes);
        this.bytes = bytes;
    }

    @Override
    public final byte[] get() {
        return bytes;
    }

    @Override
    public final int b() {
        return bytes.length;
    }

    @Override
    public final Class<byte[]> c() {
        return byte[].class;
    }

    /**
     * Nothing to release: get keeps returning the same array, so it stays usable after recycling.
     */
    @Override
    public final void recycle() {
    }
}

/*
 * Glide Resource that holds a non-null byte array, reports the array length as its size and does
 * nothing on recycle, so whoever holds the array keeps it.
 */
package app.resource;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.engine.Resource;

public final class ByteArrayResource implements Resource<byte[]> {

    public final byte[] bytes;

    public ByteArrayResource(byte[] bytes) {
        // A null array fails here with an exception instead of later in get or getSize.
        Preconditions.checkNotNull(bytes);
        this.bytes = bytes;
    }

    @Override
    public final byte[] get() {
        // Returns the stored array itself, so changes made by the caller show up in this resource.
        return bytes;
    }

    @Override
    public final int getSize() {
        return bytes.length;
    }

    @Override
    public final Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public final void recycle() {
    }
}

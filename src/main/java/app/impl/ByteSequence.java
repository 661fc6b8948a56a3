package app.impl;

/** A read-only run of bytes (the shape of protobuf's ByteString), as CustomTabsHelperKt.escapeString reads it. */
public interface ByteSequence {
    int size();

    byte byteAt(int index);
}

package app.impl;

import java.io.File;

/**
 * Supplies the directory a disk cache keeps its files in.
 */
public interface CacheDirSupplier {
    File get();
}

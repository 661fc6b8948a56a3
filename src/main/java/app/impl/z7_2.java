package app.impl;

import java.io.File;

/**
 * Supplies the directory a disk cache keeps its files in.
 */
public interface z7_2 {
    File zza();
}

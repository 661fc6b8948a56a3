/*
 * File and name filter that accepts everything and tells a path visit to continue, shared through
 * a single static instance.
 */
package app.filter;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.io.Serializable;
import java.nio.file.FileVisitResult;

import app.files.PathVisitFilter;

public final class AcceptAllFilter implements FileFilter, FilenameFilter, PathVisitFilter, Serializable {
    /**
     * Holds Boolean.TRUE's string form, which toString returns.
     */
    public static final String trueText;
    public static final AcceptAllFilter instance = new AcceptAllFilter();

    @Override
    public final FileVisitResult visitResult() {
        // With this result, visits are never cut short or skipped by this filter.
        return FileVisitResult.CONTINUE;
    }

    @Override
    public final boolean accept(File file) {
        return true;
    }

    @Override
    public final boolean accept(File file, String name) {
        return true;
    }

    @Override
    public final String toString() {
        return trueText;
    }

    static {
        String text = Boolean.TRUE.toString();
        trueText = text;
    }
}

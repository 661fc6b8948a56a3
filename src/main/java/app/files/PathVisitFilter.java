package app.files;

import java.nio.file.FileVisitResult;

/**
 * A filter that tells a path walk how to go on.
 */
public interface PathVisitFilter {
    FileVisitResult visitResult();
}

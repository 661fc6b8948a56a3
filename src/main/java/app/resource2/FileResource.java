/*
 * Wraps a non-null File as a Glide resource; get returns that same File, the size is fixed at 1
 * whatever the file's length, and recycling does nothing.
 */
package app.resource2;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

import java.io.File;

/**
 * A {@link Resource} wrapping a {@link File}.
 */
public final class FileResource implements Resource<File> {
    public final File file;

    public FileResource(File file) {
        Preconditions.checkNotNull(file);
        this.file = file;
    }

    @Override
    public Class<File> getResourceClass() {
        // Reports the runtime class of the stored object, so a File subclass is reported as that
        // subclass.
        return (Class<File>) file.getClass();
    }

    @Override
    public File get() {
        return file;
    }

    @Override
    public int getSize() {
        return 1;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }
}

package app.exif;

import android.system.Os;
import android.system.OsConstants;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.channels.FileChannel;

/**
 * The device's descriptor calls that Robolectric lacks (its Os.dup gives null, its Os.lseek only records an
 * offset), done for real as the host would, so that ExifInterface can read and save through a read-write
 * descriptor. A stream made on a descriptor does not own it on Android, while the JDK's closes it: a
 * descriptor that reaches lseek is kept open as Android keeps it.
 */
@Implements(Os.class)
public final class HostOs {
    @Implementation
    protected static long lseek(FileDescriptor fd, long offset, int whence) throws IOException, ReflectiveOperationException {
        field("closed").setBoolean(fd, true);  // the JDK's "already closed" mark: streams on it no longer close it
        FileChannel channel = new FileInputStream(fd).getChannel();
        long base = whence == OsConstants.SEEK_CUR ? channel.position() : whence == OsConstants.SEEK_END ? channel.size() : 0;
        return channel.position(base + offset).position();
    }

    /** A second descriptor on the same file (Linux's /proc/self/fd). */
    @Implementation
    protected static FileDescriptor dup(FileDescriptor fd) throws IOException, ReflectiveOperationException {
        return new RandomAccessFile("/proc/self/fd/" + field("fd").getInt(fd), "rw").getFD();
    }

    private static Field field(String name) throws NoSuchFieldException {
        Field field = FileDescriptor.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}

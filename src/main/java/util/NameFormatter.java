package util;

import app.util.FileUtils;

/** The name the rename field starts with: the file name without its extension. */
public final class NameFormatter {
    private NameFormatter() {
    }

    public static String format(String displayName) {
        return FileUtils.nameWithoutExtension(displayName);
    }
}

package util;

import app.util.FileUtils;

/** Prefills the rename fields: the name without its extension ("a.jpg" gives "a", "Camera" stays). */
public final class NameFormatter {
    private NameFormatter() {
    }

    public static String format(String name) {
        return FileUtils.nameWithoutExtension(name);
    }
}

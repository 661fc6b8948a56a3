/*
 * Looks up which package owns a known string resource, since the resource package can differ from
 * the application package, and falls back to the context's own package name when the resource is
 * not found.
 */
package app.resources;

import android.content.Context;
import android.content.res.Resources;

import com.fenletix.photos.R;

/**
 * 解析资源包名称
 */
public final class PackageUtils {

    public static String resolvePackageName(Context context) {
        try {
            return context.getResources()
                    .getResourcePackageName(
                            R.string.common_google_play_services_unknown_issue
                    );
        } catch (Resources.NotFoundException e) {
            return context.getPackageName();
        }
    }

}

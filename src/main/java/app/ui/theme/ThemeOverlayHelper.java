/*
 * Gives a view's context the theme overlay named by materialThemeOverlay. The overlay is resolved
 * from the XML attributes, the default style attribute and the default style resource. When an
 * overlay is found, the context is wrapped in a ContextThemeWrapper for it, and the view's own
 * theme attribute is then forced on top, so an explicit per-view theme wins over the overlay. The
 * original context comes back unchanged when no overlay is set, or when the context is already a
 * wrapper for that exact overlay, so repeated calls do not stack wrappers.
 */
package app.ui.theme;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

/**
 * 为 context 套用 {@code R.attr.materialThemeOverlay} 指定的主题叠层。
 */
public final class ThemeOverlayHelper {

    /**
     * Read by position: index 0 is the framework theme and is checked first, and index 1 is the
     * library theme used as the fallback.
     */
    public static final int[] themeAttrs =
            new int[]{android.R.attr.theme, R.attr.theme};

    public static final int[] overlayAttrs =
            new int[]{R.attr.materialThemeOverlay};

    /**
     * 读取 {@code materialThemeOverlay}；若它存在且 {@code context} 还不是同一主题的 {@link ContextThemeWrapper}，
     * 则包装出新的 context，并把 {@code android.R.attr.theme}（没有时用 {@code R.attr.theme}）指定的样式叠加到其主题上。
     *
     * @param context     原始 context
     * @param attrs       XML attributes
     * @param defStyleRes 主题默认值
     * @return 叠加主题后的 context；无需叠加时返回原 context
     */
    public static Context applyThemeOverlay(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes
    ) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        // ID_NULL (0) means no overlay was resolved from any of the three sources.
        int overlayTheme = typedArray.getResourceId(0, Resources.ID_NULL);
        typedArray.recycle();
        // Only the outermost wrapper's theme id is compared; wrappers nested deeper are not
        // checked.
        boolean isAlreadyOverlayed = ((context instanceof ContextThemeWrapper) && ((ContextThemeWrapper) context).getThemeResId() == overlayTheme);
        boolean overlayResExists = overlayTheme != Resources.ID_NULL;
        if (overlayResExists && !isAlreadyOverlayed) {
            ContextThemeWrapper overlayedContext = new ContextThemeWrapper(context, overlayTheme);
            // These attributes are read from the original context with no default style arguments.
            TypedArray ta = context.obtainStyledAttributes(attrs, themeAttrs);
            int frameworkTheme = ta.getResourceId(0, Resources.ID_NULL);
            int materialTheme = ta.getResourceId(1, Resources.ID_NULL);
            ta.recycle();
            int theme = frameworkTheme != Resources.ID_NULL ? frameworkTheme : materialTheme;
            if (theme != Resources.ID_NULL) {
                // force = true lets the per-view theme overwrite values that the overlay already
                // set.
                overlayedContext.getTheme().applyStyle(theme, /* force */ true);
            }
            return overlayedContext;
        }
        return context;
    }
}

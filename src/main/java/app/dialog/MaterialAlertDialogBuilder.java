package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertController;

import album.ColumnAdapter;
import album.SortDialogClickListener;
import app.transform.f_2;
import k.c_2;
import m0.g0_2;
import m0.p1_2;
import x5.n_2;

import com.fenletix.photos.R;

import java.util.WeakHashMap;

/**
 * Builds an alert dialog whose window background is an f_2 drawable filled with the theme's
 * colorSurface, inset on each side by the dialog style's background insets.
 */
public final class MaterialAlertDialogBuilder extends androidx.appcompat.app.b_2.a_2 {
    public MaterialAlertDialogBuilder(Context context, int themeResId) {
        // The themed context and theme id come from static helpers because both must be ready
        // before the superclass constructor runs.
        super(createThemedContext(context), resolveThemeResId(context, themeResId));
        Context builderContext = this.a.a;
        Resources.Theme theme = builderContext.getTheme();
        TypedArray attributes = n_2.d(builderContext, null, e.b_2.X, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
        // Each inset falls back to its mtrl_alert_dialog_background_inset_* dimension when the
        // style leaves the attribute unset; indices 2, 3, 1 and 0 hold start, top, end and bottom.
        int insetStart = attributes.getDimensionPixelSize(2, builderContext.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_start));
        int insetTop = attributes.getDimensionPixelSize(3, builderContext.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_top));
        int insetEnd = attributes.getDimensionPixelSize(1, builderContext.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_end));
        int insetBottom = attributes.getDimensionPixelSize(0, builderContext.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_bottom));
        // All reads from the TypedArray must happen before this recycle.
        attributes.recycle();
        // Layout direction 1 is View.LAYOUT_DIRECTION_RTL. In RTL, start maps to the right edge,
        // so start 24 and end 16 give Rect(16, top, 24, bottom).
        boolean isRtl = builderContext.getResources().getConfiguration().getLayoutDirection() == 1;
        this.backgroundInsets = isRtl ? new Rect(insetEnd, insetTop, insetStart, insetBottom) : new Rect(insetStart, insetTop, insetEnd, insetBottom);
        int surfaceColor = z5.b_2.b(R.attr.colorSurface, builderContext, MaterialAlertDialogBuilder.class.getCanonicalName());
        f_2 shapeDrawable = new f_2(builderContext, null, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
        shapeDrawable.i(builderContext);
        shapeDrawable.k(ColorStateList.valueOf(surfaceColor));
        // The platform dialogCornerRadius attribute exists only from API 28.
        if (Build.VERSION.SDK_INT >= 28) {
            TypedValue typedValue = new TypedValue();
            theme.resolveAttribute(android.R.attr.dialogCornerRadius, typedValue, true);
            float dimension = typedValue.getDimension(this.a.a.getResources().getDisplayMetrics());
            // Type 5 is TypedValue.TYPE_DIMENSION. The radius is applied only when the attribute
            // resolved to a dimension that is not negative; otherwise the style's shape stays.
            if (typedValue.type == 5 && dimension >= 0.0f) {
                shapeDrawable.setShapeAppearanceModel(shapeDrawable.j.a.d(dimension));
            }
        }
        this.background = shapeDrawable;
    }

    /**
     * A materialAlertDialogTheme that resolves to 0 or is absent leaves the overlay context
     * unwrapped; a nonzero id adds a second themed wrapper.
     */
    private static Context createThemedContext(Context context) {
        TypedValue typedValue = z5.b_2.a(context, R.attr.materialAlertDialogTheme);
        int themeOverlay = typedValue == null ? 0 : typedValue.data;
        Context overlayContext = g6.a_2.a(context, null, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
        return themeOverlay != 0 ? new c_2(overlayContext, themeOverlay) : overlayContext;
    }

    /**
     * An explicit nonzero id always wins. Otherwise the theme attribute is used, and 0 when it
     * does not resolve.
     */
    private static int resolveThemeResId(Context context, int themeResId) {
        if (themeResId != 0) {
            return themeResId;
        }
        TypedValue typedValue = z5.b_2.a(context, R.attr.materialAlertDialogTheme);
        return typedValue == null ? 0 : typedValue.data;
    }

    // Always throws.
    public MaterialAlertDialogBuilder() {
        super(null);
        throw null;
    }

    @Override
    public final androidx.appcompat.app.b_2 a() {
        androidx.appcompat.app.b_2 dialog = super.a();
        Window window = dialog.getWindow();
        View decorView = window.getDecorView();
        f_2 shapeDrawable = this.background;
        if (shapeDrawable instanceof f_2) {
            WeakHashMap<View, p1_2> weakHashMap = g0_2.a;
            shapeDrawable.j(g0_2.i_2.i(decorView));
        }
        // The background and the touch listener use the same insets, so both agree on where the
        // dialog surface ends.
        window.setBackgroundDrawable(new InsetDrawable(this.background, this.backgroundInsets.left, this.backgroundInsets.top, this.backgroundInsets.right, this.backgroundInsets.bottom));
        decorView.setOnTouchListener(new InsetTouchListener(dialog, this.backgroundInsets));
        return dialog;
    }

    /**
     * These overrides always throw; callers use setMessageText, setCancelButton, setOkButton and
     * setTitleText, which go to the superclass directly.
     */
    @Override
    public final androidx.appcompat.app.b_2.a_2 b(int resId) {
        throw null;
    }

    @Override
    public final androidx.appcompat.app.b_2.a_2 c(int resId, DialogInterface.OnClickListener listener) {
        throw null;
    }

    @Override
    public final androidx.appcompat.app.b_2.a_2 d(int resId, DialogInterface.OnClickListener listener) {
        throw null;
    }

    @Override
    public final androidx.appcompat.app.b_2.a_2 e(int resId) {
        throw null;
    }

    /**
     * Uses the platform cancel string and attaches no click listener.
     */
    public final void setCancelButton() {
        super.c(android.R.string.cancel, null);
    }

    public final void setMessageText(int resId) {
        super.b(resId);
    }

    public final void setOkButton(DialogInterface.OnClickListener onClickListener) {
        super.d(android.R.string.ok, onClickListener);
    }

    /**
     * Writes straight into the controller params, replacing any adapter or listener set earlier.
     */
    public final void setSelectionListeners(ColumnAdapter columnAdapter, SortDialogClickListener sortDialogClickListener) {
        AlertController.b_2 params = this.a;
        params.p = columnAdapter;
        params.q = sortDialogClickListener;
    }

    public final void setTitleText(int resId) {
        super.e(resId);
    }

    /**
     * Already mirrored for RTL by the constructor, so left and right are physical edges.
     */
    public final Rect backgroundInsets;
    public f_2 background;
}

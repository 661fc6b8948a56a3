/*
 * Builds an alert dialog whose window background is a surface-coloured, inset
 * MaterialShapeDrawable. The constructor works in a fixed order. It first wraps the context in a
 * Material theme overlay and resolves the dialog theme id, both in static helpers because super
 * must be called first. It then reads the four background insets, swapping start and end for
 * right-to-left layouts, and builds the shape drawable. create() applies that drawable and the
 * insets to the new dialog's window. The setter overrides narrow the return type, so call chains
 * keep this builder type.
 */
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.view.ViewCompat;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.dialog.InsetDialogOnTouchListener;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import com.google.android.material.R;

import album.ColumnAdapter;
import album.SortDialogClickListener;

/**
 * Builds an alert dialog whose window background is a MaterialShapeDrawable filled with the theme's
 * colorSurface, inset on each side by the dialog style's background insets.
 */
public final class MaterialAlertDialogBuilder extends AlertDialog.Builder {
    public MaterialAlertDialogBuilder(Context context, int themeResId) {
        // createThemedContext runs before resolveThemeResId; both read only the incoming context.
        super(createThemedContext(context), resolveThemeResId(context, themeResId));
        // getContext returns the themed context the superclass built, so every attribute below
        // resolves against the overlay.
        Context builderContext = getContext();
        Resources.Theme theme = builderContext.getTheme();
        // The attribute style and default style are the same pair used for the theme overlay and
        // the shape drawable, so all three read one style.
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(builderContext, null, R.styleable.MaterialAlertDialog, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
        // Each inset falls back to its mtrl_alert_dialog_background_inset_* dimension when the
        // style leaves the attribute unset.
        int insetStart = attributes.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetStart, builderContext.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_start));
        int insetTop = attributes.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetTop, builderContext.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_top));
        int insetEnd = attributes.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetEnd, builderContext.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_end));
        int insetBottom = attributes.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetBottom, builderContext.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_bottom));
        // Recycled only after all four insets are read; a TypedArray must not be read after
        // recycle.
        attributes.recycle();
        boolean isRtl = builderContext.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        // Rect takes left, top, right, bottom, so in right-to-left layouts start goes on the
        // right. Example: start=24, end=8 gives left=8, right=24.
        this.backgroundInsets = isRtl ? new Rect(insetEnd, insetTop, insetStart, insetBottom) : new Rect(insetStart, insetTop, insetEnd, insetBottom);
        // The class name labels the error raised if colorSurface cannot be resolved.
        int surfaceColor = MaterialColors.getColor(builderContext, R.attr.colorSurface, MaterialAlertDialogBuilder.class.getCanonicalName());
        MaterialShapeDrawable shapeDrawable = new MaterialShapeDrawable(builderContext, null, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
        // Enables the elevation overlay so the elevation set in create() can tint the fill for the
        // theme.
        shapeDrawable.initializeElevationOverlay(builderContext);
        shapeDrawable.setFillColor(ColorStateList.valueOf(surfaceColor));
        // dialogCornerRadius is resolved only on API 28 and later; on older releases the corners
        // come from the style.
        if (Build.VERSION.SDK_INT >= 28) {
            TypedValue typedValue = new TypedValue();
            theme.resolveAttribute(android.R.attr.dialogCornerRadius, typedValue, true);
            // getDimension converts to pixels with the display density. For example, 8dp at
            // density 2.0 gives 16.0f.
            float dimension = typedValue.getDimension(getContext().getResources().getDisplayMetrics());
            // Only a dimension of zero or more replaces the corners. Any other attribute type
            // keeps the shape appearance from the style.
            if (typedValue.type == TypedValue.TYPE_DIMENSION && dimension >= 0.0f) {
                shapeDrawable.setShapeAppearanceModel(shapeDrawable.getShapeAppearanceModel().withCornerSize(dimension));
            }
        }
        this.background = shapeDrawable;
    }

    /**
     * Applies the Material overlay first. It then adds materialAlertDialogTheme on top only when
     * that attribute resolves to a non-zero resource.
     */
    private static Context createThemedContext(Context context) {
        TypedValue typedValue = MaterialAttributes.resolve(context, R.attr.materialAlertDialogTheme);
        int themeOverlay = typedValue == null ? 0 : typedValue.data;
        Context overlayContext = MaterialThemeOverlay.wrap(context, null, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
        return themeOverlay != 0 ? new ContextThemeWrapper(overlayContext, themeOverlay) : overlayContext;
    }

    /**
     * A non-zero explicit theme wins. Otherwise the materialAlertDialogTheme attribute is used,
     * and if that is unset, 0 is passed to the superclass.
     */
    private static int resolveThemeResId(Context context, int themeResId) {
        if (themeResId != 0) {
            return themeResId;
        }
        TypedValue typedValue = MaterialAttributes.resolve(context, R.attr.materialAlertDialogTheme);
        return typedValue == null ? 0 : typedValue.data;
    }

    // Always throws.
    public MaterialAlertDialogBuilder() {
        super(null);
        throw null;
    }

    @Override
    public final AlertDialog create() {
        // The superclass builds the dialog, and its window exists before the background is
        // replaced.
        AlertDialog dialog = super.create();
        Window window = dialog.getWindow();
        View decorView = window.getDecorView();
        MaterialShapeDrawable shapeDrawable = this.background;
        // Copies the decor view's elevation into the drawable so its elevation overlay matches the
        // window.
        if (shapeDrawable instanceof MaterialShapeDrawable) {
            shapeDrawable.setElevation(ViewCompat.getElevation(decorView));
        }
        // The insets already hold physical left and right sides after the right-to-left swap, so
        // they map straight onto InsetDrawable.
        window.setBackgroundDrawable(new InsetDrawable(this.background, this.backgroundInsets.left, this.backgroundInsets.top, this.backgroundInsets.right, this.backgroundInsets.bottom));
        // The touch listener gets the same inset rectangle as the background, so it covers the
        // same area as the inset drawable.
        decorView.setOnTouchListener(new InsetDialogOnTouchListener(dialog, this.backgroundInsets));
        return dialog;
    }

    /**
     * These overrides return this builder; setMessageText, setCancelButton, setOkButton and
     * setTitleText go to the superclass directly.
     */
    @Override
    public final MaterialAlertDialogBuilder setMessage(int resId) {
        return (MaterialAlertDialogBuilder) super.setMessage(resId);
    }

    @Override
    public final MaterialAlertDialogBuilder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
        return (MaterialAlertDialogBuilder) super.setNegativeButton(resId, listener);
    }

    @Override
    public final MaterialAlertDialogBuilder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
        return (MaterialAlertDialogBuilder) super.setPositiveButton(resId, listener);
    }

    @Override
    public final MaterialAlertDialogBuilder setTitle(int resId) {
        return (MaterialAlertDialogBuilder) super.setTitle(resId);
    }

    public final void setCancelButton() {
        // Uses the platform cancel label with no listener. Clicking the button only dismisses the
        // dialog, as every AlertDialog button does.
        super.setNegativeButton(android.R.string.cancel, null);
    }

    public final void setMessageText(int resId) {
        super.setMessage(resId);
    }

    public final void setOkButton(DialogInterface.OnClickListener onClickListener) {
        // Uses the platform OK label. The listener runs on click, and the dialog is then
        // dismissed.
        super.setPositiveButton(android.R.string.ok, onClickListener);
    }

    /**
     * Writes into the controller params, replacing any adapter or listener set earlier.
     */
    public final void setSelectionListeners(ColumnAdapter columnAdapter, SortDialogClickListener sortDialogClickListener) {
        super.setAdapter(columnAdapter, sortDialogClickListener);
    }

    public final void setTitleText(int resId) {
        super.setTitle(resId);
    }

    /**
     * Holds the physical left, top, right, bottom insets fixed in the constructor; create() reads
     * them.
     */
    public final Rect backgroundInsets;
    /**
     * Built in the constructor. create() sets its elevation and wraps it in the window's
     * InsetDrawable.
     */
    public MaterialShapeDrawable background;
}

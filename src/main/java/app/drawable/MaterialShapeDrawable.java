package app.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import app.transform.f_2;
import app.transform.i_2;
import app.transform.m_2;

import e0.d_2;

public final class MaterialShapeDrawable extends Drawable implements m_2, d_2 {

    /**
     * Replaced by mutate, so changes stop reaching other drawables made from the same state.
     */
    public MaterialShapeDrawableState state;

    public static final class MaterialShapeDrawableState extends ConstantState {
        public f_2 drawable;
        public boolean checked;

        @Override
        public int getChangingConfigurations() {
            // Reports no configuration dependence, so configuration changes never force a reload
            // of this state.
            return 0;
        }

        public MaterialShapeDrawableState(f_2 materialDrawable) {
            this.drawable = materialDrawable;
            this.checked = false;
        }

        public MaterialShapeDrawableState(MaterialShapeDrawableState copy) {
            // Gives the copy its own wrapped drawable instead of sharing the original; checked
            // carries over.
            this.drawable = (f_2) copy.drawable.j.newDrawable();
            this.checked = copy.checked;
        }

        @Override
        public final Drawable newDrawable() {
            // Every call copies the state, so drawables built from one state never share the
            // wrapped drawable.
            return new MaterialShapeDrawable(new MaterialShapeDrawableState(this));
        }

    }

    public MaterialShapeDrawable(i_2 shapeModel) {
        this(new MaterialShapeDrawableState(new f_2(shapeModel)));
    }

    public MaterialShapeDrawable(MaterialShapeDrawableState state) {
        this.state = state;
    }

    @Override
    public final ConstantState getConstantState() {
        return state;
    }

    @Override
    public final Drawable mutate() {
        // Copies on every call, even one that was already mutated.
        state = new MaterialShapeDrawableState(state);
        return this;
    }

    @Override
    public final void setAlpha(int i) {
        this.state.drawable.setAlpha(i);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.state.drawable.setColorFilter(colorFilter);
    }

    @Override
    public final int getOpacity() {
        return this.state.drawable.getOpacity();
    }

    @Override // android.graphics.drawable.Drawable
    public final boolean isStateful() {
        // Always true so onStateChange keeps running; draw depends on it to update checked.
        return true;
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        // Nothing is drawn until a state change has set checked.
        if (this.state.checked) {
            this.state.drawable.draw(canvas);
        }
    }

    @Override
    public final void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        // Keeps the wrapped drawable's bounds in step with this one.
        state.drawable.setBounds(rect);
    }

    @Override
    public final boolean onStateChange(int[] iArr) {
        boolean onStateChange;
        // All three updates run before they are combined, so a true from one never skips the next.
        boolean onStateChange2 = super.onStateChange(iArr);
        boolean state = this.state.drawable.setState(iArr);
        boolean isChecked = DrawableStates.shouldDraw(iArr);
        MaterialShapeDrawableState drawableState = this.state;
        if (drawableState.checked != isChecked) {
            drawableState.checked = isChecked;
            onStateChange = true;
        } else {
            onStateChange = false;
        }
        return onStateChange2 || state || onStateChange;
    }

    @Override
    public final void setShapeAppearanceModel(i_2 shapeModel) {
        this.state.drawable.setShapeAppearanceModel(shapeModel);
    }

    @Override
    public final void setTintList(ColorStateList colorStateList) {
        this.state.drawable.setTintList(colorStateList);
    }

    public final void setTint(int i) {
        this.state.drawable.setTint(i);
    }

    @Override
    public final void setTintMode(PorterDuff.Mode mode) {
        this.state.drawable.setTintMode(mode);
    }
}

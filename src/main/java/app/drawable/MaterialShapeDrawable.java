/*
 * Wraps the Material library's MaterialShapeDrawable and draws it only while the current state set
 * makes RippleUtils.shouldDrawRippleCompat true. Alpha, color filter, tint, shape model, bounds
 * and opacity all pass straight to the inner drawable held in the state object. That state doubles
 * as this drawable's ConstantState, so drawables made from it each get a copied state, and mutate
 * swaps in such a copy.
 */
package app.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.TintAwareDrawable;

import com.google.android.material.ripple.RippleUtils;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;

public final class MaterialShapeDrawable extends Drawable implements Shapeable, TintAwareDrawable {

    /**
     * Holds the wrapped drawable and the draw flag; mutate replaces it, and getConstantState hands
     * it out as is.
     */
    public MaterialShapeDrawableState state;

    public static final class MaterialShapeDrawableState extends ConstantState {
        public com.google.android.material.shape.MaterialShapeDrawable drawable;
        public boolean checked;

        @Override
        public int getChangingConfigurations() {
            return 0;
        }

        public MaterialShapeDrawableState(com.google.android.material.shape.MaterialShapeDrawable materialDrawable) {
            this.drawable = materialDrawable;
            this.checked = false;
        }

        /**
         * The inner drawable is not reused: a new one comes from its own
         * ConstantState.newDrawable, and the checked flag is copied across.
         */
        public MaterialShapeDrawableState(MaterialShapeDrawableState copy) {
            this.drawable = (com.google.android.material.shape.MaterialShapeDrawable) copy.drawable.getConstantState().newDrawable();
            this.checked = copy.checked;
        }

        @Override
        public final Drawable newDrawable() {
            // Goes through the copy constructor, so the new wrapper starts with its own inner
            // drawable instead of sharing this state's one.
            return new MaterialShapeDrawable(new MaterialShapeDrawableState(this));
        }

    }

    public MaterialShapeDrawable(ShapeAppearanceModel shapeModel) {
        this(new MaterialShapeDrawableState(new com.google.android.material.shape.MaterialShapeDrawable(shapeModel)));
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
        // Every call swaps in a fresh copy; setters afterwards reach the copy's inner drawable,
        // not the one in the state returned earlier by getConstantState.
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
        // Returning true makes the framework pass state changes to onStateChange, which the
        // checked flag relies on.
        return true;
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        // Both constructors begin with checked false, so nothing is drawn until a state set turns
        // it on.
        if (this.state.checked) {
            this.state.drawable.draw(canvas);
        }
    }

    @Override
    public final void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        // Keeps the inner drawable's bounds the same as this wrapper's, since drawing is delegated
        // to it.
        state.drawable.setBounds(rect);
    }

    @Override
    public final boolean onStateChange(int[] stateSet) {
        boolean onStateChange;
        boolean superChanged = super.onStateChange(stateSet);
        boolean state = this.state.drawable.setState(stateSet);
        // For example, a pressed state set that makes the check true while checked was false sets
        // checked and returns true, so the caller redraws.
        boolean isChecked = RippleUtils.shouldDrawRippleCompat(stateSet);
        MaterialShapeDrawableState drawableState = this.state;
        if (drawableState.checked != isChecked) {
            drawableState.checked = isChecked;
            onStateChange = true;
        } else {
            onStateChange = false;
        }
        // All three are computed first, so the inner drawable always receives the new state even
        // when super already reports a change.
        return superChanged || state || onStateChange;
    }

    @Override
    public final void setShapeAppearanceModel(ShapeAppearanceModel shapeModel) {
        this.state.drawable.setShapeAppearanceModel(shapeModel);
    }

    @Override
    public final ShapeAppearanceModel getShapeAppearanceModel() {
        return this.state.drawable.getShapeAppearanceModel();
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

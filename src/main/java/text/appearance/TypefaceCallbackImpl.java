package text.appearance;

import android.graphics.Typeface;

import com.google.android.material.resources.CancelableFontCallback;
import com.google.android.material.resources.TextAppearanceFontCallback;

public final class TypefaceCallbackImpl extends TextAppearanceFontCallback {
    public final Typeface typeface;
    public final CancelableFontCallback.ApplyFont target;

    // When set, font results are ignored.
    public boolean cancelled;

    /**
     * target applies the font, as CollapsingTextHelper's set*Typeface does.
     */
    public TypefaceCallbackImpl(CancelableFontCallback.ApplyFont target, Typeface typeface) {
        this.typeface = typeface;
        this.target = target;
    }

    @Override
    public final void onFontRetrievalFailed(int status) {
        // On failure, the typeface passed in at construction is offered instead.
        Typeface typeface = this.typeface;
        if (!cancelled) {
            // The helper recalculates only when it accepts the typeface.
            target.apply(typeface);
        }
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean fromCache) {
        if (!cancelled) {
            target.apply(typeface);
        }
    }

    public interface Target {}
}

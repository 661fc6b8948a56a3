package text.appearance;

import android.graphics.Typeface;

import androidx.fragment.app.x;

public final class TypefaceCallbackImpl extends x {
    public final Typeface typeface;
    public final Target target;

    // When set, font results are ignored.
    public boolean cancelled;

    /**
     * target must be an x5.d_2, because both callbacks cast it back.
     */
    public TypefaceCallbackImpl(x5.d_2 target, Typeface typeface) {
        this.typeface = typeface;
        this.target = target;
    }

    @Override
    public final void l(int status) {
        // On failure, the typeface passed in at construction is offered instead.
        Typeface typeface = this.typeface;
        if (!cancelled) {
            x5.e_2 helper = ((x5.d_2) target).a;
            // i(false) runs only when k accepts the typeface.
            if (helper.k(typeface)) {
                helper.i(false);
            }
        }
    }

    @Override
    public final void m(Typeface typeface, boolean fromCache) {
        if (!cancelled) {
            x5.e_2 helper = ((x5.d_2) target).a;
            if (helper.k(typeface)) {
                helper.i(false);
            }
        }
    }

    public interface Target {}
}

package com.fenletix.photos.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.jvm.internal.Intrinsics;

/**
 * An image view whose height is always measured from its width spec.
 */
public final class SquareImageView extends AppCompatImageView {
    // The width spec is used for both dimensions so the view stays square.
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public SquareImageView(Context context, AttributeSet attributeSet) {
        // Only this two-argument constructor exists, which is the one used when inflating from
        // XML.
        super(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}

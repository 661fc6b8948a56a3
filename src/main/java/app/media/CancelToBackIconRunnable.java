/*
 * Sets the toolbar navigation icon to the cancel_to_back animated vector drawable, tinted with the
 * colorControlNormal colour.
 */
package app.media;

import android.content.Context;
import android.graphics.drawable.AnimatedVectorDrawable;

import androidx.core.content.ContextCompat;

import com.fenletix.photos.R;

public final class CancelToBackIconRunnable implements Runnable {

    public final MediaFragment owner;

    @Override
    public final void run() {
        // requireContext() throws when the fragment has no context, unlike the null check in
        // BackToCancelIconRunnable, so this must run only while attached.
        Context context = owner.requireContext();
        AnimatedVectorDrawable drawable = (AnimatedVectorDrawable) ContextCompat.getDrawable(context, R.drawable.cancel_to_back_avd);
        if (drawable != null) {
            drawable.mutate();
        }
        if (drawable != null) {
            // The tint is applied after mutate(), so only this instance is recoloured.
            drawable.setTint(ContextCompat.getColor(owner.requireContext(), R.color.colorControlNormal));
        }
        owner.getToolbar().setNavigationIcon(drawable);
    }

    public CancelToBackIconRunnable(MediaFragment owner) {
        this.owner = owner;
    }
}

/*
 * One click listener class shared by two screens, with the constructor's index choosing the
 * behavior and target holding the matching owner object.
 */
package app.detail;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import com.fenletix.photos.common.ui.settings.SettingsActivity;

public final class OnClickDispatcher implements View.OnClickListener {
    public final int index;
    public final Object target;

    public OnClickDispatcher(int index, Object owner) {
        this.index = index;
        this.target = owner;
    }

    // Index 0 forwards a back click from a photo page, otherwise the settings screen goes back.
    @Override
    public final void onClick(View clicked) {
        switch (index) {
            case 0: {
                // target must match index: a PhotoItemFragment for 0, a SettingsActivity for any
                // other value, or the cast throws ClassCastException.
                PhotoItemFragment fragment = (PhotoItemFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                PhotoPager.Listener listener = fragment.pagerCallback;
                // With no pager callback set, a back click on the photo page does nothing.
                if (listener != null) {
                    listener.onBackClicked();
                }
                break;
            }
            default: {
                SettingsActivity activity = (SettingsActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.onBackPressed();
            }
        }
    }
}

/*
 * Edit-click handler for the exposure time row of ExifEditorFragment. A true isFocused stores the
 * row's view id in selectedIndex and opens the fragment's popup menu anchored on the clicked view;
 * a false one triggers the row's own click via callOnClick.
 */
package app.exif;

import android.view.View;

import com.fenletix.photos.common.widget.ExifEditItem;

import kotlin.jvm.internal.Intrinsics;

public final class ExposureTimeFocusListener implements ExifEditItem.OnEditClickListener {

    public final ExifEditorFragment fragment;

    public ExposureTimeFocusListener(ExifEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onEditClick(View view, boolean isFocused) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (isFocused) {
            ExifEditorFragment fragment = this.fragment;
            View exifEditItem = fragment.exposureTimeItem;
            if (exifEditItem != null) {
                // The stored value is the view id from getId(), whatever the field's name
                // suggests.
                fragment.selectedIndex = exifEditItem.getId();
                ExifEditorFragment.showPopupMenu(this.fragment, view);
                return;
            }
            // Runs only while exposureTimeItem is null; the Kotlin helper always throws, so throw
            // null is dead code.
            Intrinsics.throwUninitializedPropertyAccessException("mExifCameraExposureTime");
            throw null;
        } else {
            View exposureTimeItem = this.fragment.exposureTimeItem;
            if (exposureTimeItem != null) {
                exposureTimeItem.callOnClick();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mExifCameraExposureTime");
                throw null;
            }
        }
    }
}

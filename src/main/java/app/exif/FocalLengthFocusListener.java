/*
 * Edit-click handler for the focal length row of ExifEditorFragment. If isFocused is true it puts
 * the row's view id into selectedIndex and shows the fragment's popup menu on the clicked view;
 * otherwise it performs the row's click through callOnClick.
 */
package app.exif;

import android.view.View;

import com.fenletix.photos.common.widget.ExifEditItem;

import kotlin.jvm.internal.Intrinsics;

public final class FocalLengthFocusListener implements ExifEditItem.OnEditClickListener {

    public final ExifEditorFragment fragment;

    public FocalLengthFocusListener(ExifEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onEditClick(View view, boolean isFocused) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (isFocused) {
            ExifEditorFragment fragment = this.fragment;
            View exifEditItem = fragment.focalLengthItem;
            if (exifEditItem != null) {
                // selectedIndex takes a view id from getId(), not a list position.
                fragment.selectedIndex = exifEditItem.getId();
                ExifEditorFragment.showPopupMenu(this.fragment, view);
                return;
            }
            // Reached only while focalLengthItem is null; the helper always throws, so throw null
            // never executes.
            Intrinsics.throwUninitializedPropertyAccessException("mExifCameraFocalLength");
            throw null;
        } else {
            View focalLengthItem = this.fragment.focalLengthItem;
            if (focalLengthItem != null) {
                focalLengthItem.callOnClick();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mExifCameraFocalLength");
                throw null;
            }
        }
    }
}

/*
 * Edit-click handler for the camera model row of ExifEditorFragment. With isFocused true it writes
 * the row's view id into selectedIndex and pops up the fragment's menu anchored on the clicked
 * view; with false it performs the row's own click via callOnClick.
 */
package app.exif;

import android.view.View;

import com.fenletix.photos.common.widget.ExifEditItem;

import kotlin.jvm.internal.Intrinsics;

public final class CameraModelFocusListener implements ExifEditItem.OnEditClickListener {

    public final ExifEditorFragment fragment;

    public CameraModelFocusListener(ExifEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onEditClick(View view, boolean isFocused) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (isFocused) {
            ExifEditorFragment fragment = this.fragment;
            View exifEditItem = fragment.cameraModelItem;
            if (exifEditItem != null) {
                // selectedIndex is given the view id from getId(), not a list position.
                fragment.selectedIndex = exifEditItem.getId();
                ExifEditorFragment.showPopupMenu(this.fragment, view);
                return;
            }
            // Reached only while cameraModelItem is null; the Kotlin helper always throws, so
            // throw null never runs.
            Intrinsics.throwUninitializedPropertyAccessException("mExifCameraModel");
            throw null;
        } else {
            View cameraModelItem = this.fragment.cameraModelItem;
            if (cameraModelItem != null) {
                cameraModelItem.callOnClick();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mExifCameraModel");
                throw null;
            }
        }
    }
}

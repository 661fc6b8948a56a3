package app.exif;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.u_2;
import androidx.fragment.app.z0_2;

import com.fenletix.photos.R;

import d8.i_2;

import java.util.List;

public final class MenuItemClickListener implements Toolbar.f_2 {

    public final ExifEditorFragment fragment;

    public MenuItemClickListener(ExifEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        ExifEditorFragment this$0 = this.fragment;
        List<String> list = ExifEditorFragment.EXIF_TAGS;
        i_2.e(this$0, "this$0");
        t5.b_2 dialogBuilder;
        // A null item gives a null id, which matches no branch, so nothing happens.
        Integer num = menuItem != null ? menuItem.getItemId() : null;
        if (num != null && num.intValue() == R.id.menu_save) {
            // From API 30 on, writing to the cover image first asks the user for consent through a
            // MediaStore write request.
            if (Build.VERSION.SDK_INT >= 30) {
                ContentResolver contentResolver = this$0.y0().getContentResolver();
                Uri uri = this$0.coverUri;
                if (uri != null) {
                    PendingIntent iSender = MediaStore.createWriteRequest(contentResolver, z0_2.c(uri));
                    i_2.d(iSender, "createWriteRequest(\n    …                        )");
                    // The consent sender is passed to F0 with request code 10087.
                    this$0.F0(iSender.getIntentSender(), 10087, null, 0, 0, 0, null);
                } else {
                    // An unset cover URI ends in an exception rather than a silent skip.
                    i_2.k("mCoverUri");
                    throw null;
                }
            } else {
                // Below API 30 the EXIF data is saved directly, with no consent step.
                this$0.saveExif();
            }
        } else if (num != null && num.intValue() == R.id.menu_remove_all) {
            u_2 it = this$0.P();
            // The confirmation dialog is shown only while P() returns non-null.
            if (it != null) {
                dialogBuilder = new t5.b_2(it, R.style.MaterialAlertDialog);
                dialogBuilder.i(new ConfirmClearListener(this$0));
                dialogBuilder.h();
                dialogBuilder.g(R.string.remove_all_exif_tips);
                dialogBuilder.a().show();
            }
        }
        // Every click is reported as handled, unknown ids included.
        return true;
    }
}

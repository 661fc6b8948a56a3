/*
 * Handles taps on the location chooser's toolbar; only OK with a place already stored answers,
 * returning the place to the caller and finishing the activity.
 */
package listener;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.fenletix.photos.R;
import com.fenletix.photos.common.ui.exif.LocationChooseActivity;

/** OK on the location chooser: returns the chosen place as the extra "location" and closes the chooser. */
public final class LocationMenuClickListener implements Toolbar.OnMenuItemClickListener {

    private final LocationChooseActivity activity;

    public LocationMenuClickListener(LocationChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Any other item, or OK before a place is stored, returns false and leaves the tap
        // unhandled.
        if (item.getItemId() != R.id.menu_ok || activity.locationStore == null) {
            return false;
        }
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("location", activity.locationStore));
        activity.finish();
        return true;
    }
}

package album;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.media.RecentMediaFragment;
import app.ui.CustomTabsHelperKt;
import app.ui.actionview.FavoriteMediaFragment;
import app.ui.actionview.VideoMediaFragment;

import com.fenletix.photos.R;

import kotlin.jvm.internal.Reflection;

/**
 * Click handler shared by two fragments. A variant of 0 expects an AlbumFragment, and any other
 * value expects a TimePickerDialog. A fragment of the other type throws ClassCastException at the cast.
 */
public final class SwitchClickListener implements View.OnClickListener {
    // Selects which of the shared click handlers runs
    public final int variant;
    public final Fragment fragment;

    public SwitchClickListener(int variant, Fragment fragment) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Class cls;
        androidx.appcompat.app.AppCompatActivity appCompatActivity;
        int variant = this.variant;
        Fragment fragment = this.fragment;
        switch (variant) {
            case 0:
                AlbumFragment albumFragment = (AlbumFragment) fragment;
                // A null view gives a null id, which matches no button, so the click does nothing.
                Integer id = view != null ? Integer.valueOf(view.getId()) : null;
                if (id != null && id == R.id.btn_recent) {
                    androidx.fragment.app.FragmentActivity activity = albumFragment.getActivity();
                    // The activity is null-checked and must be an AppCompatActivity,
                    // otherwise the click is ignored.
                    if (activity == null || !(activity instanceof androidx.appcompat.app.AppCompatActivity)) {
                        return;
                    }
                    appCompatActivity = (androidx.appcompat.app.AppCompatActivity) activity;
                    cls = RecentMediaFragment.class;
                    // The fragment's simple class name serves as the tag, so each screen is always
                    // added under the same name.
                    CustomTabsHelperKt.addFragment(appCompatActivity, new RecentMediaFragment(), Reflection.getOrCreateKotlinClass(cls).getSimpleName());
                    return;
                } else {
                    if (id != null && id == R.id.btn_video) {
                        androidx.fragment.app.FragmentActivity videoActivity = albumFragment.getActivity();
                        if (videoActivity == null || !(videoActivity instanceof androidx.appcompat.app.AppCompatActivity)) {
                            return;
                        }
                        appCompatActivity = (androidx.appcompat.app.AppCompatActivity) videoActivity;
                        cls = VideoMediaFragment.class;
                        CustomTabsHelperKt.addFragment(appCompatActivity, new VideoMediaFragment(), Reflection.getOrCreateKotlinClass(cls).getSimpleName());
                        return;
                    } else {
                        // Ids other than recent, video and favorite end here with no action.
                        if (id == null || id != R.id.btn_favorite) {
                            return;
                        }
                        androidx.fragment.app.FragmentActivity favoriteActivity = albumFragment.getActivity();
                        if (favoriteActivity == null || !(favoriteActivity instanceof androidx.appcompat.app.AppCompatActivity)) {
                            return;
                        }
                        appCompatActivity = (androidx.appcompat.app.AppCompatActivity) favoriteActivity;
                        cls = FavoriteMediaFragment.class;
                        CustomTabsHelperKt.addFragment(appCompatActivity, new FavoriteMediaFragment(), Reflection.getOrCreateKotlinClass(cls).getSimpleName());
                        return;
                    }
                }
            default:
                com.wdullaer.materialdatetimepicker.time.TimePickerDialog timePickerDialog = (com.wdullaer.materialdatetimepicker.time.TimePickerDialog) fragment;
                // If AM or PM is disabled, the AM/PM toggle is skipped entirely, including
                // the tryVibrate() call.
                if (timePickerDialog.isAmDisabled() || timePickerDialog.isPmDisabled()) {
                    return;
                }
                // tryVibrate() runs before the new AM/PM value is read and set.
                timePickerDialog.tryVibrate();
                // The dialog's time picker is private to the library; it is the view mdtp_time_picker.
                com.wdullaer.materialdatetimepicker.time.RadialPickerLayout timePicker = timePickerDialog.requireView().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_time_picker);
                // Toggle between AM (0) and PM (1)
                int isCurrentlyAmOrPm = timePicker.getIsCurrentlyAmOrPm();
                // Values other than 0 or 1 are passed back to setAmOrPm unchanged.
                if (isCurrentlyAmOrPm == 0) {
                    isCurrentlyAmOrPm = 1;
                } else if (isCurrentlyAmOrPm == 1) {
                    isCurrentlyAmOrPm = 0;
                }
                timePicker.setAmOrPm(isCurrentlyAmOrPm);
                return;
        }
    }
}

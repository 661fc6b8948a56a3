/*
 * Sets up the detail screen for the activity's current media item. It binds the item to the
 * toolbar and bottom bar, puts a new item fragment into the container and lets an optional global
 * hook attach. It then styles the toolbar, asks for a full-screen layout with one-time inset
 * padding, and wires the bottom-bar actions. It reads and writes the activity's fields directly,
 * so the toolbar, bottom bar and item must all be set before this runs.
 */
package app.ui.actionview;

import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenletix.photos.R;
import com.fenletix.photos.common.ui.other.ActionViewActivity;
import com.fenletix.photos.common.widget.DetailBottomBar;

import java.util.Objects;

import app.detail.PhotoItemFragment;
import app.items.MediaItem;
import compat.ContextResources;
import hooks.ActivityHook;
import hooks.ActivityHooks;

public final class ActivitySetupTask implements Runnable {
    public final ActionViewActivity activity;

    public ActivitySetupTask(ActionViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ActionViewActivity activity = this.activity;
        MediaItem detailItem = activity.detailItem;
        // Throws NullPointerException when no item is set, before any view is touched.
        Objects.requireNonNull(detailItem);
        Toolbar toolbar = activity.toolbar;
        toolbar.setTitle(detailItem.displayName);
        DetailBottomBar detailBottomBar = activity.bottomBar;
        detailBottomBar.bindMediaItem(detailItem);
        // Kept on the activity so the bottom-bar, progress, seek and stop handlers all act on this
        // same fragment.
        activity.videoFragment = PhotoItemFragment.Factory.newInstance(
                detailItem, false, true);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        PhotoItemFragment photoItemFragment = activity.videoFragment;
        Objects.requireNonNull(photoItemFragment);

        transaction.replace(R.id.container, photoItemFragment, null);
        // Unlike commit, this does not throw once the activity state has been saved; in that case
        // the transaction can be lost when the activity is restored.
        transaction.commitAllowingStateLoss();

        ActivityHook hook = ActivityHooks.INSTANCE.listener;
        // The hook is optional; when no listener is registered, setup goes on unchanged.
        if (hook != null) {
            hook.attach(activity);
        }

        toolbar.setNavigationIcon(
                ContextResources.Drawables.getDrawable(activity, R.drawable.ic_arrow_white));
        toolbar.setTitle("");
        toolbar.setTitleTextColor(ContextResources.getColor(activity, R.color.white));
        toolbar.setNavigationOnClickListener(
                new BackClickListener(activity));
        View decorView = activity.getWindow().getDecorView();
        decorView.setOnApplyWindowInsetsListener(new WindowInsetsApplier(activity, decorView));
        Window window = activity.getWindow();
        if ((window != null ? window.getDecorView() : null) != null) {
            // stable full-screen layout behind the system bars
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }

        detailBottomBar.setClickListener(new BottomBarActionHandler(activity));
    }
}

package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Positions the FAB horizontally for the given alignment mode when the FAB callback fires.
 */
public final class BottomAppBarFabListener extends FloatingActionButton.OnVisibilityChangedListener {
    public final int targetMode;
    public final BottomAppBar bottomAppBar;

    public BottomAppBarFabListener(BottomAppBar bottomAppBar, int targetMode) {
        this.bottomAppBar = bottomAppBar;
        this.targetMode = targetMode;
    }

    @Override
    public void onHidden(FloatingActionButton floatingActionButton) {
        // The translation comes from the bar's getFabTranslationX for the stored alignment mode (a FAB_ALIGNMENT_MODE_* value).
        floatingActionButton.setTranslationX((float) BottomAppBarMembers.call(bottomAppBar, "getFabTranslationX", new Class<?>[]{int.class}, targetMode));
        floatingActionButton.show(
            new FloatingActionButton.OnVisibilityChangedListener() {
                @Override
                public void onShown(FloatingActionButton fab) {
                    // Only dereferences the bar, so a null bar fails fast.
                    bottomAppBar.getClass();
                }
            }
        );
    }
}

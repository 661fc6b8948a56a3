package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Positions the FAB horizontally for the given offset when the FAB callback fires.
 */
public final class BottomAppBarFabListener extends FloatingActionButton.OnVisibilityChangedListener {
    public final int offset;
    public final BottomAppBar bottomAppBar;

    public BottomAppBarFabListener(BottomAppBar bottomAppBar, int offset) {
        this.bottomAppBar = bottomAppBar;
        this.offset = offset;
    }

    @Override
    public void onHidden(FloatingActionButton floatingActionButton) {
        // The translation comes from the bar's getFabTranslationX for the stored offset, not from the raw offset.
        floatingActionButton.setTranslationX((float) BottomAppBarMembers.call(bottomAppBar, "getFabTranslationX", new Class<?>[]{int.class}, offset));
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

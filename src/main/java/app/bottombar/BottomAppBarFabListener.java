package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Positions the FAB horizontally for the given offset when the FAB callback fires.
 */
public final class BottomAppBarFabListener extends FloatingActionButton.a_2 {
    public final int offset;
    public final BottomAppBar bottomAppBar;

    public BottomAppBarFabListener(BottomAppBar bottomAppBar, int offset) {
        this.bottomAppBar = bottomAppBar;
        this.offset = offset;
    }

    @Override
    public void a(FloatingActionButton floatingActionButton) {
        // The translation comes from the bar's y() for the stored offset, not from the raw offset.
        floatingActionButton.setTranslationX(bottomAppBar.y(offset));
        floatingActionButton.n(
            new FloatingActionButton.a_2() {
                @Override
                public void b() {
                    // Only dereferences the bar, so a null bar fails fast.
                    bottomAppBar.getClass();
                }
            },
            true
        );
    }
}

/*
 * This test checks that ExtendableSavedState survives a Parcel round trip. It writes a super state
 * and two keyed bundles, reads them back through CREATOR, and compares each value.
 */
package app.state;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the app class is not needed here
public class ExtendableSavedStateTest {
    /**
     * Each bundle is tagged with a distinct n, so a key paired with the wrong bundle is caught.
     */
    private static Bundle bundleOf(int n) {
        Bundle b = new Bundle();
        b.putInt("n", n);
        return b;
    }

    @Test
    public void parcelRoundTripKeepsSuperStateAndEachKeyWithItsBundle() {
        ExtendableSavedState state = new ExtendableSavedState(bundleOf(0));
        state.states.put("first", bundleOf(1));
        state.states.put("second", bundleOf(2));
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // Rewind so that CREATOR reads from the start of what was written.
        parcel.setDataPosition(0);
        ExtendableSavedState back = ExtendableSavedState.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(0, ((Bundle) back.getSuperState()).getInt("n"));
        // The map must come back with exactly two entries, with no key lost or duplicated.
        assertEquals(2, back.states.size());
        assertEquals(1, back.states.get("first").getInt("n"));
        assertEquals(2, back.states.get("second").getInt("n"));
    }
}

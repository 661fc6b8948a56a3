/*
 * Checks MediaLayoutManager's scroll lock: vertical scrolling is allowed until its
 * verticalScrollAllowed field is cleared, and predictive item animations are reported off.
 */
package com.fenletix.photos.common.ui.media;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The media grid's layout manager: a pinch locks vertical scrolling, and no predictive animations run. */
@RunWith(RobolectricTestRunner.class)
public class MediaLayoutManagerTest {
    @Test
    public void pinchLockStopsVerticalScrolling() {
        MediaLayoutManager manager = new MediaLayoutManager(RuntimeEnvironment.getApplication(), 4);
        assertTrue(manager.canScrollVertically());
        // Clearing this field on its own is enough to stop vertical scrolling.
        manager.verticalScrollAllowed = false;
        assertFalse(manager.canScrollVertically());
        assertFalse(manager.supportsPredictiveItemAnimations());
    }
}

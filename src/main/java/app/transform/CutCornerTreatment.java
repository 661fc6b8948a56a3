/*
 * Draws a corner as one straight cut from (0, radius·fraction) to (radius·fraction, 0), whatever
 * angle is passed in.
 */
package app.transform;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.ShapePath;

public final class CutCornerTreatment extends CornerTreatment {

    public float angle = -1;

    @Override
    public final void getCornerPath(ShapePath path, float angle, float fraction, float radius) {
        path.reset(0, radius * fraction, 180, 90);

        // sin(90°) is 1 and sin(0°) is 0, so with radius 8 and fraction 0.5 the line ends at (4,
        // 0).
        path.lineTo((float) (Math.sin(Math.toRadians(90)) * radius * fraction),
                (float) (Math.sin(Math.toRadians(0)) * radius * fraction));
    }
}

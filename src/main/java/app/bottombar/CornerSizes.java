/*
 * An EdgeTreatment holding four public corner floats and one edge float, and nothing else.
 */
package app.bottombar;

import com.google.android.material.shape.EdgeTreatment;

public final class CornerSizes extends EdgeTreatment implements Cloneable {
    public float topLeft;
    public float topRight;
    public float bottomRight;
    public float bottomLeft;
    public float edge;
}

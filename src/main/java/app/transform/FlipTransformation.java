package app.transform;

import app.impl.CornerShape;

public final class FlipTransformation extends CornerShape {

    public float angle = -1;

    @Override
    public final void buildCornerPath(float fraction, float radius, PathBuilder path) {
        path.reset(radius * fraction, 180, 90);

        // sin(90°) is 1 and sin(0°) is 0, so the line ends at (radius × fraction, 0).
        path.lineTo((float) (Math.sin(Math.toRadians(90)) * radius * fraction),
                (float) (Math.sin(Math.toRadians(0)) * radius * fraction));
    }
}

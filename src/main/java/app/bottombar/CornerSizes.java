package app.bottombar;

import app.transform.TransformState;

/**
 * Holds four corner values plus an edge value.
 */
public final class CornerSizes extends TransformState implements Cloneable {
    public float topLeft;
    public float topRight;
    public float bottomRight;
    public float bottomLeft;
    public float edge;
}

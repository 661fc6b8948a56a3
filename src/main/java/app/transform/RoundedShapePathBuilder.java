/*
 * Builds the outline path of a ShapeAppearanceModel inside the given bounds. buildShapePath first
 * places every corner by building its local path and computing corner and edge matrices. It then
 * walks the corners in order, joining them with lines and edge paths. Edges that
 * pathOverlapsCorner finds touching a neighbouring corner are collected in a separate path and
 * merged by union at the end. InstanceHolder provides one shared instance, which is subject to the
 * one-path-at-a-time rule.
 */
package app.transform;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.BitSet;

import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.ShapeAppearancePathProvider;
import com.google.android.material.shape.ShapePath;

/**
 * Builds the outline of a rectangle from four corner treatments and four edge treatments. Index 0
 * is the top-right corner with the right edge, 1 bottom-right with bottom, 2 bottom-left with left,
 * and 3 top-left with top. All fields are scratch objects reused on every call, so one
 * instance must not build two paths at once.
 */
public final class RoundedShapePathBuilder {

    /**
     * Each corner's path in its own local frame, filled by its corner treatment with a 90-degree
     * angle.
     */
    public final ShapePath[] cornerPaths = new ShapePath[4];
    /**
     * Maps a corner's local path into bounds: it rotates by (index + 1) * 90 degrees, then
     * translates to the corner point.
     */
    public final Matrix[] cornerTransforms = new Matrix[4];
    /**
     * Maps an edge's local path: its origin is the mapped end point of the corner with the same
     * index, with the same rotation.
     */
    public final Matrix[] edgeTransforms = new Matrix[4];
    public final PointF tempPoint = new PointF();
    /**
     * Collects the edges that overlap a corner, to be merged into the result by union.
     */
    public final Path unionPath = new Path();
    /**
     * Holds the bounds rectangle, used in the overlap handling.
     */
    public final Path boundsPath = new Path();
    public final ShapePath edgeShapePath = new ShapePath();
    public final float[] tempPoints = new float[2];
    public final float[] tempPointsNext = new float[2];
    public final Path edgeOutline = new Path();
    /**
     * Scratch path for pathOverlapsCorner.
     */
    public final Path intersectPath = new Path();
    /**
     * When false, overlap tests are skipped and every edge goes straight into the main path.
     */
    public boolean intersectionEnabled = true;
    /**
     * Holder idiom: INSTANCE is created when InstanceHolder is first used, through JVM class
     * initialisation.
     */
    public static final class InstanceHolder {
        public static final RoundedShapePathBuilder INSTANCE = new RoundedShapePathBuilder();
    }

    public RoundedShapePathBuilder() {
        for (int edge = 0; edge < 4; edge++) {
            cornerPaths[edge] = new ShapePath();
            cornerTransforms[edge] = new Matrix();
            edgeTransforms[edge] = new Matrix();
        }
    }

    /**
     * Rewinds and refills path. When paintCollector is non-null, it also gets each corner's and
     * each edge's path with its matrix.
     */
    public final void buildShapePath(
            ShapeAppearanceModel shapeModel,
            float interpolation,
            RectF bounds,
            ShapeAppearancePathProvider.PathListener paintCollector,
            Path path) {
        // All three paths are rewound so that nothing from a previous call stays in this outline.
        path.rewind();
        unionPath.rewind();
        boundsPath.rewind();
        boundsPath.addRect(bounds, Path.Direction.CW);
        for (int edge = 0; edge < 4; edge++) {
            CornerSize corner = edge == 1
                    ? shapeModel.getBottomRightCornerSize()
                    : edge == 2
                    ? shapeModel.getBottomLeftCornerSize()
                    : edge == 3
                    ? shapeModel.getTopLeftCornerSize()
                    : shapeModel.getTopRightCornerSize();
            CornerTreatment cornerTreatment = edge == 1
                    ? shapeModel.getBottomRightCorner()
                    : edge == 2
                    ? shapeModel.getBottomLeftCorner()
                    : edge == 3
                    ? shapeModel.getTopLeftCorner()
                    : shapeModel.getTopRightCorner();
            ShapePath cornerShape = cornerPaths[edge];
            // getClass() throws NullPointerException when the model has no treatment for this
            // corner.
            cornerTreatment.getClass();
            // The corner is drawn in a local frame at the size resolved against bounds, and the
            // matrix places it.
            cornerTreatment.getCornerPath(cornerShape, 90, interpolation, corner.getCornerSize(bounds));
            // Index 0 (top-right) gets 90 degrees, 1 gets 180, 2 gets 270 and 3 gets 360.
            float rotation = (edge + 1) * 90;
            cornerTransforms[edge].reset();
            tempPoint.set(
                    edge == 1
                            ? bounds.right
                            : edge == 2
                            ? bounds.left
                            : edge == 3
                            ? bounds.left
                            : bounds.right,
                    edge == 1
                            ? bounds.bottom
                            : edge == 2
                            ? bounds.bottom
                            : edge == 3
                            ? bounds.top
                            : bounds.top);
            // setTranslate followed by preRotate rotates points first, then moves them to the
            // corner point.
            cornerTransforms[edge].setTranslate(tempPoint.x, tempPoint.y);
            cornerTransforms[edge].preRotate(rotation);
            tempPoints[0] = cornerPaths[edge].endX;
            tempPoints[1] = cornerPaths[edge].endY;
            // This corner's end point in bounds becomes the origin of the edge that follows it.
            cornerTransforms[edge].mapPoints(tempPoints);
            edgeTransforms[edge].reset();
            edgeTransforms[edge].setTranslate(tempPoints[0], tempPoints[1]);
            edgeTransforms[edge].preRotate(rotation);
        }
        // This second pass needs every corner's matrix from the first, because each edge measures
        // up to the next corner's start.
        for (int edge = 0; edge < 4; edge++) {
            tempPoints[0] = cornerPaths[edge].startX;
            tempPoints[1] = cornerPaths[edge].startY;
            cornerTransforms[edge].mapPoints(tempPoints);
            // The outline starts at corner 0's start point, and each later corner is joined to the
            // previous edge's end by a straight line.
            if (edge == 0) {
                path.moveTo(tempPoints[0], tempPoints[1]);
            } else {
                path.lineTo(tempPoints[0], tempPoints[1]);
            }
            cornerPaths[edge].applyToPath(cornerTransforms[edge], path);
            if (paintCollector != null) {
                ShapePath cornerShape = cornerPaths[edge];
                Matrix cornerTransform = cornerTransforms[edge];
                // The listener keeps copies, because cornerPaths entries and matrices are overwritten
                // on the next call.
                paintCollector.onCornerPathCreated(cornerShape, cornerTransform, edge);
            }
            // Wraps 3 back to 0, so the top edge ends at the top-right corner.
            int nextEdge = (edge + 1) % 4;
            tempPoints[0] = cornerPaths[edge].endX;
            tempPoints[1] = cornerPaths[edge].endY;
            cornerTransforms[edge].mapPoints(tempPoints);
            tempPointsNext[0] = cornerPaths[nextEdge].startX;
            tempPointsNext[1] = cornerPaths[nextEdge].startY;
            cornerTransforms[nextEdge].mapPoints(tempPointsNext);
            // Edge length is the gap from this corner's end to the next corner's start, less 0.001
            // and clamped at 0. For example, ends at x=16 and x=84 on one line give 67.999.
            float distanceToNextCorner =
                    (float) Math.hypot(tempPoints[0] - tempPointsNext[0], tempPoints[1] - tempPointsNext[1]) - 0.001f;
            distanceToNextCorner = Math.max(distanceToNextCorner, 0);
            tempPoints[0] = cornerPaths[edge].endX;
            tempPoints[1] = cornerPaths[edge].endY;
            cornerTransforms[edge].mapPoints(tempPoints);
            float boundsCenter;
            float currentCoord;
            // The bottom (1) and top (3) edges measure the distance to the centre along x, and the
            // right (0) and left (2) edges along y. For example, bounds 0 to 100 wide with a
            // corner end at x=84 give 34.
            if (edge == 1 || edge == 3) {
                boundsCenter = bounds.centerX();
                currentCoord = tempPoints[0];
            } else {
                boundsCenter = bounds.centerY();
                currentCoord = tempPoints[1];
            }
            float distanceToCenter = Math.abs(boundsCenter - currentCoord);
            // Edge paths start at the local origin heading 270 degrees before the edge treatment
            // draws into them.
            edgeShapePath.reset(0, 0, 270, 0);
            (edge == 1
                    ? shapeModel.getBottomEdge()
                    : edge == 2
                    ? shapeModel.getLeftEdge()
                    : edge == 3
                    ? shapeModel.getTopEdge()
                    : shapeModel.getRightEdge())
                    .getEdgePath(distanceToNextCorner, distanceToCenter, interpolation, edgeShapePath);
            // edgeOutline is a copy used only for the overlap tests, which cut it down to the
            // intersection.
            edgeOutline.reset();
            edgeShapePath.applyToPath(edgeTransforms[edge], edgeOutline);
            boolean overlapsCorner = false;
            // An edge that meets either adjoining corner is drawn as its own contour in unionPath
            // and merged at the end. Otherwise it is appended directly to path.
            if (intersectionEnabled
                    && (pathOverlapsCorner(edgeOutline, edge)
                    || pathOverlapsCorner(edgeOutline, nextEdge))) {
                edgeOutline.op(edgeOutline, boundsPath, Path.Op.DIFFERENCE);
                // An overlapping edge starts a new contour in unionPath at its own mapped start
                // point.
                tempPoints[0] = edgeShapePath.startX;
                tempPoints[1] = edgeShapePath.startY;
                edgeTransforms[edge].mapPoints(tempPoints);
                unionPath.moveTo(tempPoints[0], tempPoints[1]);
                overlapsCorner = true;
            }
            edgeShapePath.applyToPath(
                    edgeTransforms[edge], overlapsCorner ? unionPath : path);
            if (paintCollector != null) {
                Matrix edgeTransform = edgeTransforms[edge];
                paintCollector.onEdgePathCreated(edgeShapePath, edgeTransform, edge);
            }
        }
        // Both paths are closed, and unionPath is merged only if some edge was routed into it.
        path.close();
        unionPath.close();
        if (!unionPath.isEmpty()) {
            path.op(unionPath, Path.Op.UNION);
        }
    }

    /**
     * Replaces originalPath with its intersection with this corner's mapped path, so the caller's
     * path is changed. Returns true when that intersection has non-empty bounds.
     */
    public final boolean pathOverlapsCorner(Path originalPath, int edge) {
        intersectPath.reset();
        // The corner is rebuilt in bounds coordinates from the matrices set in the first pass of
        // buildShapePath, so call this only after that pass.
        cornerPaths[edge].applyToPath(cornerTransforms[edge], intersectPath);
        RectF bounds = new RectF();
        originalPath.computeBounds(bounds, true);
        intersectPath.computeBounds(bounds, true);
        originalPath.op(intersectPath, Path.Op.INTERSECT);
        originalPath.computeBounds(bounds, true);
        // The result is true exactly when the intersection has positive width and height; for
        // example, a 0 by 5 sliver counts as no overlap.
        return !bounds.isEmpty() || bounds.width() > 1 && bounds.height() > 1;
    }

}

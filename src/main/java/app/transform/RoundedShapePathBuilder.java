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

    public final ShapePath[] buildPath = new ShapePath[4];
    public final Matrix[] edgeMatrices = new Matrix[4];
    public final Matrix[] cornerMatrices = new Matrix[4];
    public final PointF tempPoint = new PointF();
    public final Path unionPath = new Path();
    public final Path boundsPath = new Path();
    public final ShapePath tempEdge = new ShapePath();
    public final float[] tempPoints = new float[2];
    public final float[] tempPointsNext = new float[2];
    public final Path cornerPath = new Path();
    public final Path intersectPath = new Path();
    public boolean intersectionEnabled = true;
    /**
     * Holder class, so the shared instance is created on first access to INSTANCE.
     */
    public static final class InstanceHolder {
        public static final RoundedShapePathBuilder INSTANCE = new RoundedShapePathBuilder();
    }

    public RoundedShapePathBuilder() {
        for (int edge = 0; edge < 4; edge++) {
            buildPath[edge] = new ShapePath();
            edgeMatrices[edge] = new Matrix();
            cornerMatrices[edge] = new Matrix();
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
            CornerTreatment edgeTreatmentInner = edge == 1
                    ? shapeModel.getBottomRightCorner()
                    : edge == 2
                    ? shapeModel.getBottomLeftCorner()
                    : edge == 3
                    ? shapeModel.getTopLeftCorner()
                    : shapeModel.getTopRightCorner();
            ShapePath edgeTreatment = buildPath[edge];
            edgeTreatmentInner.getClass();
            edgeTreatmentInner.getCornerPath(edgeTreatment, 90, interpolation, corner.getCornerSize(bounds));
            // Each frame is anchored at a corner of bounds and turned a further quarter: edge 0 at
            // (right, top) by 90, 1 at (right, bottom) by 180, 2 at (left, bottom) by 270, 3 at
            // (left, top) by 360.
            float rotation = (edge + 1) * 90;
            edgeMatrices[edge].reset();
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
            edgeMatrices[edge].setTranslate(tempPoint.x, tempPoint.y);
            // preRotate after setTranslate rotates local points first and then moves them to the
            // anchor.
            edgeMatrices[edge].preRotate(rotation);
            tempPoints[0] = buildPath[edge].endX;
            tempPoints[1] = buildPath[edge].endY;
            edgeMatrices[edge].mapPoints(tempPoints);
            cornerMatrices[edge].reset();
            // The corner frame starts where this edge's shape ends in bounds space, with the same
            // rotation.
            cornerMatrices[edge].setTranslate(tempPoints[0], tempPoints[1]);
            cornerMatrices[edge].preRotate(rotation);
        }
        // A second pass is needed because each step reads the start point and matrix of the next
        // edge, and those are set only in the first loop.
        for (int edge = 0; edge < 4; edge++) {
            tempPoints[0] = buildPath[edge].startX;
            tempPoints[1] = buildPath[edge].startY;
            edgeMatrices[edge].mapPoints(tempPoints);
            // Only the first edge starts the contour. Later edges draw a line from the previous
            // corner's end.
            if (edge == 0) {
                path.moveTo(tempPoints[0], tempPoints[1]);
            } else {
                path.lineTo(tempPoints[0], tempPoints[1]);
            }
            buildPath[edge].applyToPath(edgeMatrices[edge], path);
            if (paintCollector != null) {
                ShapePath edgePath = buildPath[edge];
                Matrix edgeMatrix = edgeMatrices[edge];
                // The listener keeps copies, because buildPath entries and matrices are overwritten
                // on the next call.
                paintCollector.onCornerPathCreated(edgePath, edgeMatrix, edge);
            }
            int nextEdge = (edge + 1) % 4;
            tempPoints[0] = buildPath[edge].endX;
            tempPoints[1] = buildPath[edge].endY;
            edgeMatrices[edge].mapPoints(tempPoints);
            tempPointsNext[0] = buildPath[nextEdge].startX;
            tempPointsNext[1] = buildPath[nextEdge].startY;
            edgeMatrices[nextEdge].mapPoints(tempPointsNext);
            // The gap is shortened by 0.001 and clamped at zero. For example, coinciding points
            // give -0.001, which becomes 0.
            float distanceToNextCorner =
                    (float) Math.hypot(tempPoints[0] - tempPointsNext[0], tempPoints[1] - tempPointsNext[1]) - 0.001f;
            distanceToNextCorner = Math.max(distanceToNextCorner, 0);
            tempPoints[0] = buildPath[edge].endX;
            tempPoints[1] = buildPath[edge].endY;
            edgeMatrices[edge].mapPoints(tempPoints);
            float boundsCenter;
            float currentCoord;
            // Edges 1 and 3 measure x against centerX. Edges 0 and 2 measure y against centerY.
            if (edge == 1 || edge == 3) {
                boundsCenter = bounds.centerX();
                currentCoord = tempPoints[0];
            } else {
                boundsCenter = bounds.centerY();
                currentCoord = tempPoints[1];
            }
            float distanceToCenter = Math.abs(boundsCenter - currentCoord);
            tempEdge.reset(0, 0, 270, 0);
            (edge == 1
                    ? shapeModel.getBottomEdge()
                    : edge == 2
                    ? shapeModel.getLeftEdge()
                    : edge == 3
                    ? shapeModel.getTopEdge()
                    : shapeModel.getRightEdge())
                    .getEdgePath(distanceToNextCorner, distanceToCenter, interpolation, tempEdge);
            cornerPath.reset();
            tempEdge.applyToPath(cornerMatrices[edge], cornerPath);
            boolean shouldBuildCornerPath = false;
            // A corner that meets either adjoining edge is drawn as its own contour in unionPath
            // and merged at the end. Otherwise it is appended directly to path.
            if (intersectionEnabled
                    && (hasIntersection(cornerPath, edge)
                    || hasIntersection(cornerPath, nextEdge))) {
                cornerPath.op(cornerPath, boundsPath, Path.Op.DIFFERENCE);
                tempPoints[0] = tempEdge.startX;
                tempPoints[1] = tempEdge.startY;
                cornerMatrices[edge].mapPoints(tempPoints);
                unionPath.moveTo(tempPoints[0], tempPoints[1]);
                shouldBuildCornerPath = true;
            }
            tempEdge.applyToPath(
                    cornerMatrices[edge], shouldBuildCornerPath ? unionPath : path);
            if (paintCollector != null) {
                Matrix cornerMatrix = cornerMatrices[edge];
                paintCollector.onEdgePathCreated(tempEdge, cornerMatrix, edge);
            }
        }
        path.close();
        unionPath.close();
        // The union runs only when some corner was routed into unionPath.
        if (!unionPath.isEmpty()) {
            path.op(unionPath, Path.Op.UNION);
        }
    }

    /**
     * Replaces originalPath with its intersection with this edge's mapped path, so the caller's
     * path is changed. Returns true when that intersection has non-empty bounds.
     */
    public final boolean hasIntersection(Path originalPath, int edge) {
        intersectPath.reset();
        buildPath[edge].applyToPath(edgeMatrices[edge], intersectPath);
        RectF bounds = new RectF();
        originalPath.computeBounds(bounds, true);
        intersectPath.computeBounds(bounds, true);
        originalPath.op(intersectPath, Path.Op.INTERSECT);
        originalPath.computeBounds(bounds, true);
        return !bounds.isEmpty() || bounds.width() > 1 && bounds.height() > 1;
    }

}

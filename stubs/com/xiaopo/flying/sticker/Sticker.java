package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

// Stand-in for the flying-sticker library's sticker base: content of its own size, placed on the
// view by a matrix, optionally mirrored.
public abstract class Sticker {
    final Matrix matrix = new Matrix();
    boolean flipped;

    abstract float width();

    abstract float height();

    abstract void drawContent(Canvas canvas);

    void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        if (flipped) {
            canvas.scale(-1, 1, width() / 2, 0);
        }
        drawContent(canvas);
        canvas.restore();
    }

    // Top left, top right, bottom left, bottom right, in view coordinates.
    float[] corners() {
        float[] points = {0, 0, width(), 0, 0, height(), width(), height()};
        matrix.mapPoints(points);
        return points;
    }

    float[] center() {
        float[] point = {width() / 2, height() / 2};
        matrix.mapPoints(point);
        return point;
    }

    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= width() && point[1] >= 0 && point[1] <= height();
    }
}

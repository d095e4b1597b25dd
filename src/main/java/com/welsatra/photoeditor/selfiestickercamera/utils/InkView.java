/*
 * Records finger strokes as Paths and draws them all on every onDraw. paths and paints are
 * parallel lists: each ACTION_DOWN appends one new Path and one Paint with the current colour, so
 * index i of one always pairs with index i of the other. currentPath is the stroke still growing;
 * it is set on down and cleared on up.
 */
package com.welsatra.photoeditor.selfiestickercamera.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A transparent layer over the photo that keeps the strokes of the finger. Each stroke has its
 * own Paint, so a new colour applies only to the strokes drawn after it.
 */
public class InkView extends View {
    final ArrayList<Path> paths = new ArrayList<>();
    final ArrayList<Paint> paints = new ArrayList<>();
    int color = Color.BLACK;
    Path currentPath;

    public InkView(Context context) {
        super(context);
    }

    public InkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                currentPath.moveTo(x, y);
                // A bare tap still leaves a dot through the round cap.
                currentPath.lineTo(x, y);
                // Both lists grow together here and nowhere else, which keeps their sizes equal
                // for the loop in onDraw.
                paths.add(currentPath);
                paints.add(newStrokePaint());
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // A move or up with no stroke begun, as after an up, is refused and not drawn.
                if (currentPath == null) {
                    return false;
                }
                currentPath.lineTo(x, y);
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    currentPath = null;
                }
                break;
            // Other actions, such as a cancel or a second pointer, are not taken and cause no
            // redraw.
            default:
                return false;
        }
        invalidate();
        return true;
    }

    Paint newStrokePaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        // The width is 8 pixels, not scaled by screen density.
        paint.setStrokeWidth(8);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
    }
}

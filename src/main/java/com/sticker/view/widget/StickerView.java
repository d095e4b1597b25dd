package com.sticker.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * One sticker laid over the whole canvas. The image covers only stickerRect, a third of the
 * view's width, centred at first; a drag moves it. Touches outside it are not taken, so the
 * photo and the stickers beneath still get them. In edit it shows a border and a delete control
 * centred on its top-left corner.
 */
public class StickerView extends View {

    public interface StickerListener {
        void onRemove();

        void onSelect(StickerView sticker);

        void onBringToFront(StickerView sticker);
    }

    final RectF stickerRect = new RectF();
    final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint controlPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final float controlRadius;
    Drawable drawable;
    StickerListener listener;
    boolean inEdit, dragging, deleting;
    float lastX, lastY;

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        controlRadius = 12 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.WHITE);
        controlPaint.setColor(Color.RED);
        crossPaint.setColor(Color.WHITE);
        crossPaint.setStrokeWidth(2 * density);
        crossPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setImageResource(int resId) {
        drawable = getResources().getDrawable(resId);
        place();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(StickerListener listener) {
        this.listener = listener;
    }

    // Centres the sticker at a third of the view's width, keeping the image's aspect ratio.
    void place() {
        if (drawable == null || getWidth() == 0) {
            return;
        }
        float w = getWidth() / 3f;
        int iw = drawable.getIntrinsicWidth();
        int ih = drawable.getIntrinsicHeight();
        float h = iw > 0 && ih > 0 ? w * ih / iw : w;
        float left = (getWidth() - w) / 2;
        float top = (getHeight() - h) / 2;
        stickerRect.set(left, top, left + w, top + h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first layout places it, so a later one keeps where it was dragged.
        if (oldw == 0) {
            place();
        }
    }

    boolean onDeleteControl(float x, float y) {
        float dx = x - stickerRect.left;
        float dy = y - stickerRect.top;
        return dx * dx + dy * dy <= controlRadius * controlRadius;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (inEdit && onDeleteControl(x, y)) {
                    deleting = true;
                    return true;
                }
                if (!stickerRect.contains(x, y)) {
                    return false;
                }
                dragging = true;
                lastX = x;
                lastY = y;
                // Each sticker spans the canvas, so the touched one must also come first in
                // the parent to draw over the others and get their shared touches.
                bringToFront();
                if (listener != null) {
                    listener.onSelect(this);
                    listener.onBringToFront(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    stickerRect.offset(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // The control removes only when the finger is lifted still on it.
                if (deleting && onDeleteControl(x, y) && listener != null) {
                    listener.onRemove();
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                deleting = false;
                return true;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawable != null) {
            drawable.setBounds(Math.round(stickerRect.left), Math.round(stickerRect.top),
                    Math.round(stickerRect.right), Math.round(stickerRect.bottom));
            drawable.draw(canvas);
        }
        if (inEdit) {
            canvas.drawRect(stickerRect, borderPaint);
            float cx = stickerRect.left;
            float cy = stickerRect.top;
            float arm = controlRadius * 0.45f;
            canvas.drawCircle(cx, cy, controlRadius, controlPaint);
            canvas.drawLine(cx - arm, cy - arm, cx + arm, cy + arm, crossPaint);
            canvas.drawLine(cx - arm, cy + arm, cx + arm, cy - arm, crossPaint);
        }
    }
}

package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the flying-sticker library's sticker view: draws its stickers over its children;
// a drag moves the touched sticker, a tap selects it, and handle icons at the current sticker's
// corners run their events. Locked, it draws no handles and takes no touches.
public class TextStickerView extends FrameLayout {

    // Told when a sticker is tapped, removed, dragged, scaled, flipped or added.
    public interface OnStickerOperationListener {
        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerAdded(Sticker sticker);
    }

    final List<Sticker> stickers = new ArrayList<Sticker>();
    List<BitmapStickerIcon> icons = new ArrayList<BitmapStickerIcon>();
    Sticker current;
    boolean locked, constrained;
    OnStickerOperationListener listener;
    BitmapStickerIcon touchedIcon;
    boolean moved;
    float downX, downY, lastX, lastY;
    final float iconRadius;
    final int touchSlop;
    final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextStickerView(Context context) {
        this(context, null);
    }

    public TextStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        iconRadius = 12 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(Color.WHITE);
        iconPaint.setColor(0x99000000);
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons = icons;
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    // Constrained, a dragged sticker keeps its centre inside the view.
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    // Adds the sticker in the middle of the view and makes it current.
    public void addSticker(Sticker sticker) {
        stickers.add(sticker);
        center(sticker);
        current = sticker;
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        invalidate();
    }

    // Puts the sticker in the current one's place; stickers are edited in place here, so it makes
    // the given sticker current.
    public void replace(Sticker sticker) {
        // A sticker that was never added is ignored here, whereas the library's replace swaps the
        // current sticker for the given one.
        if (stickers.contains(sticker)) {
            current = sticker;
        }
        invalidate();
    }

    void center(Sticker sticker) {
        sticker.matrix.setTranslate((getWidth() - sticker.width()) / 2, (getHeight() - sticker.height()) / 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stickers added while the view was not laid out (e.g. still GONE) are centred now.
        if (oldw == 0) {
            for (Sticker sticker : stickers) {
                center(sticker);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (locked || current == null) {
            return;
        }
        float[] p = current.corners();
        canvas.drawLines(new float[]{p[0], p[1], p[2], p[3], p[2], p[3], p[6], p[7],
                p[6], p[7], p[4], p[5], p[4], p[5], p[0], p[1]}, borderPaint);
        int r = (int) iconRadius;
        for (BitmapStickerIcon icon : icons) {
            int x = (int) p[icon.gravity * 2], y = (int) p[icon.gravity * 2 + 1];
            canvas.drawCircle(x, y, iconRadius, iconPaint);
            icon.drawable.setBounds(x - r, y - r, x + r, y + r);
            icon.drawable.draw(canvas);
        }
    }

    BitmapStickerIcon iconAt(float x, float y) {
        if (locked || current == null) {
            return null;
        }
        float[] p = current.corners();
        for (BitmapStickerIcon icon : icons) {
            if (Math.hypot(x - p[icon.gravity * 2], y - p[icon.gravity * 2 + 1]) <= iconRadius) {
                return icon;
            }
        }
        return null;
    }

    Sticker stickerAt(float x, float y) {
        for (int k = stickers.size() - 1; k >= 0; k--) {
            if (stickers.get(k).contains(x, y)) {
                return stickers.get(k);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                touchedIcon = iconAt(x, y);
                if (touchedIcon == null) {
                    Sticker touched = stickerAt(x, y);
                    if (touched == null) {
                        return false;
                    }
                    current = touched;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!moved && Math.hypot(x - downX, y - downY) < touchSlop) {
                    return true;
                }
                moved = true;
                if (touchedIcon != null) {
                    if (touchedIcon.event != null) {
                        touchedIcon.event.drag(this, lastX, lastY, x, y);
                    }
                } else if (current != null) {
                    current.matrix.postTranslate(x - lastX, y - lastY);
                    if (constrained) {
                        keepInside(current);
                    }
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (touchedIcon != null) {
                    if (!moved && touchedIcon.event != null) {
                        touchedIcon.event.tap(this);
                    }
                } else if (current != null && listener != null) {
                    if (moved) {
                        listener.onStickerDragFinished(current);
                    } else {
                        listener.onStickerClicked(current);
                    }
                }
                touchedIcon = null;
                return true;
            default:
                return true;
        }
    }

    void keepInside(Sticker sticker) {
        float[] c = sticker.center();
        float dx = Math.max(0, Math.min(getWidth(), c[0])) - c[0];
        float dy = Math.max(0, Math.min(getHeight(), c[1])) - c[1];
        sticker.matrix.postTranslate(dx, dy);
    }

    void removeCurrent() {
        Sticker removed = current;
        stickers.remove(removed);
        current = null;
        if (listener != null) {
            listener.onStickerDeleted(removed);
        }
        invalidate();
    }

    void flipCurrent() {
        current.flipped = !current.flipped;
        if (listener != null) {
            listener.onStickerFlipped(current);
        }
        invalidate();
    }

    // Scales about the sticker's centre by how much farther the finger is from it.
    void zoomCurrent(float fromX, float fromY, float toX, float toY) {
        float[] c = current.center();
        double from = Math.hypot(fromX - c[0], fromY - c[1]);
        if (from > 0) {
            float scale = (float) (Math.hypot(toX - c[0], toY - c[1]) / from);
            // Scales only, about the centre, with no turn, and onStickerZoomFinished fires on
            // every call; the library's zoom handle also rotates the sticker and reports the zoom
            // once, when the finger lifts.
            current.matrix.postScale(scale, scale, c[0], c[1]);
            if (listener != null) {
                listener.onStickerZoomFinished(current);
            }
        }
    }
}

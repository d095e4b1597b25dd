package com.touch.listener;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the overlay it is set on with the finger. Raw coordinates are used because the view
 * moves under the finger, which would shift its local ones.
 */
public class PopTouchListener implements View.OnTouchListener {
    float offsetX, offsetY;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                offsetX = view.getTranslationX() - event.getRawX();
                offsetY = view.getTranslationY() - event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                view.setTranslationX(event.getRawX() + offsetX);
                view.setTranslationY(event.getRawY() + offsetY);
                break;
        }
        return true;
    }
}

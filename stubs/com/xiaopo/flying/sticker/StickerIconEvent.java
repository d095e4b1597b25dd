package com.xiaopo.flying.sticker;

// Stand-in for the flying-sticker library's icon event: what a tap or a drag on a handle does.
public interface StickerIconEvent {

    default void tap(TextStickerView view) {
    }

    default void drag(TextStickerView view, float fromX, float fromY, float toX, float toY) {
    }
}

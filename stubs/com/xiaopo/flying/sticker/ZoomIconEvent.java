package com.xiaopo.flying.sticker;

// Stand-in for the flying-sticker library's zoom event: a drag scales the current sticker.
public class ZoomIconEvent implements StickerIconEvent {

    @Override
    public void drag(TextStickerView view, float fromX, float fromY, float toX, float toY) {
        view.zoomCurrent(fromX, fromY, toX, toY);
    }
}

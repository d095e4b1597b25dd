package com.xiaopo.flying.sticker;

// Stand-in for the flying-sticker library's flip event: a tap mirrors the current sticker.
public class FlipHorizontallyEvent implements StickerIconEvent {

    @Override
    public void tap(TextStickerView view) {
        view.flipCurrent();
    }
}

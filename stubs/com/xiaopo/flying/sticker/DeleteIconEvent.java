package com.xiaopo.flying.sticker;

// Stand-in for the flying-sticker library's delete event: a tap removes the current sticker.
public class DeleteIconEvent implements StickerIconEvent {

    @Override
    public void tap(TextStickerView view) {
        view.removeCurrent();
    }
}

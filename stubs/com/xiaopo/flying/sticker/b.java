package com.xiaopo.flying.sticker;

// Stand-in for the flying-sticker library's delete event: a tap removes the current sticker.
public class b implements c {

    @Override
    public void tap(TextStickerView view) {
        view.removeCurrent();
    }
}

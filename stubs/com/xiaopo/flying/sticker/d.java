package com.xiaopo.flying.sticker;

// Stand-in for the flying-sticker library's flip event: a tap mirrors the current sticker.
public class d implements c {

    @Override
    public void tap(TextStickerView view) {
        view.flipCurrent();
    }
}

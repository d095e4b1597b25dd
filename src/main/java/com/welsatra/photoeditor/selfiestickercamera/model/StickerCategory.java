package com.welsatra.photoeditor.selfiestickercamera.model;

/**
 * One tab of the sticker strip: the drawable ids of its stickers.
 */
public class StickerCategory {
    int[] stickers;

    public int[] getStickers() {
        return stickers;
    }

    public void setStickers(int[] stickers) {
        this.stickers = stickers;
    }
}

package android.support.v8.renderscript;

import android.graphics.Bitmap;

// Stand-in for the support RenderScript allocation: a copy of a bitmap's ARGB pixels.
public class Allocation {
    final int width, height;
    final int[] pixels;

    private Allocation(Bitmap bitmap) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    }

    public static Allocation createFromBitmap(RenderScript renderScript, Bitmap bitmap) {
        return new Allocation(bitmap);
    }

    // The bitmap must be mutable and of the allocation's size.
    public void copyTo(Bitmap bitmap) {
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    // The pixels are plain Java memory, released with the allocation.
    public void destroy() {
    }
}

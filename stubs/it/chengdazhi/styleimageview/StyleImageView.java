package it.chengdazhi.styleimageview;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

// Stand-in for the StyleImageView library: an ImageView that shows its image through a
// brightness, contrast and saturation colour matrix.
public class StyleImageView extends ImageView {
    private int brightness;
    private float contrast = 1f, saturation = 1f;

    public StyleImageView(Context context) {
        super(context);
    }

    public StyleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Brightness, -255..255, added to each channel.
    public StyleImageView setBrightness(int brightness) {
        this.brightness = brightness;
        return this;
    }

    public StyleImageView setContrast(float contrast) {
        this.contrast = contrast;
        return this;
    }

    public StyleImageView setSaturation(float saturation) {
        this.saturation = saturation;
        return this;
    }

    // Applies saturation, then contrast around mid-grey 128, then the brightness offset.
    public void updateStyle() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        float offset = 128 * (1 - contrast) + brightness;
        matrix.postConcat(new ColorMatrix(new float[]{
                contrast, 0, 0, 0, offset,
                0, contrast, 0, 0, offset,
                0, 0, contrast, 0, offset,
                0, 0, 0, 1, 0}));
        setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    public int getBrightness() {
        return brightness;
    }

    public float getContrast() {
        return contrast;
    }

    public float getSaturation() {
        return saturation;
    }
}

/*
 * setBlurredLevel rebuilds the blur from the bitmap kept by setBlurredImg each time, so levels
 * never stack; with no image set it does nothing, and level 0 or below shows the original.
 */
package com.qiushui.blurredview;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.widget.ImageView;

// Stand-in for the BlurredView library: shows a bitmap centre-cropped, blurred by a level from 0
// (sharp) to 100.
public class BlurredView extends ImageView {
    private Bitmap source;

    public BlurredView(Context context) {
        this(context, null);
    }

    public BlurredView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setBlurredImg(Bitmap bitmap) {
        source = bitmap;
        setImageBitmap(bitmap);
    }

    public void setBlurredLevel(int level) {
        if (source == null) {
            return;
        }
        if (level <= 0) {
            setImageBitmap(source);
            return;
        }
        // Blurs a quarter-size copy: 16 times fewer pixels, and the view scales it back up.
        int w = Math.max(1, source.getWidth() / 4), h = Math.max(1, source.getHeight() / 4);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        Bitmap blurred = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        RenderScript renderScript = RenderScript.create(getContext());
        Allocation input = Allocation.createFromBitmap(renderScript, small);
        Allocation output = Allocation.createFromBitmap(renderScript, blurred);
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        blur.setRadius(level / 4f);
        blur.setInput(input);
        blur.forEach(output);
        output.copyTo(blurred);
        setImageBitmap(blurred);
    }
}

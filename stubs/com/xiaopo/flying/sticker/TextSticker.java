package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.TypedValue;

// Stand-in for the flying-sticker library's text sticker: lines of text in a colour, size (sp),
// font from the assets' textfonts/ folder and optional fill pattern.
public class TextSticker extends Sticker {
    private final Context context;
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private float width, height;

    public TextSticker(Context context) {
        this.context = context;
        paint.setColor(Color.BLACK);
        resizeText();
    }

    public void setText(String text) {
        this.text = text;
        resizeText();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public void setTextSize(int size) {
        setMaxTextSize(size);
    }

    /**
     * Sets the text size outright, in sp, and resizeText then fits the bounds to the text; the
     * library instead treats this size as an upper bound and shrinks the text until it fits the
     * sticker's drawable.
     */
    public void setMaxTextSize(float size) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                context.getResources().getDisplayMetrics()));
        resizeText();
    }

    public void setTypeface(Context context, String font) {
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "textfonts/" + font));
        resizeText();
    }

    // Fills the letters with the drawable, tiled; drawn into a bitmap so shapes work as well as images.
    public void setPattern(Context context, int drawableId) {
        Drawable drawable = context.getResources().getDrawable(drawableId, context.getTheme());
        int tileWidth = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 64;
        int tileHeight = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 64;
        Bitmap tile = Bitmap.createBitmap(tileWidth, tileHeight, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, tileWidth, tileHeight);
        drawable.draw(new Canvas(tile));
        paint.setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }

    public void clearPattern(Context context) {
        paint.setShader(null);
    }

    // Fits the bounds to the text, with a margin of a quarter of the text size.
    public void resizeText() {
        float widest = 0;
        String[] lines = text.split("\n", -1);
        for (String line : lines) {
            widest = Math.max(widest, paint.measureText(line));
        }
        float margin = paint.getTextSize() / 4;
        width = widest + 2 * margin;
        height = lines.length * paint.getFontSpacing() + 2 * margin;
    }

    @Override
    float width() {
        return width;
    }

    @Override
    float height() {
        return height;
    }

    @Override
    void drawContent(Canvas canvas) {
        float margin = paint.getTextSize() / 4;
        float y = margin - paint.ascent();
        for (String line : text.split("\n", -1)) {
            canvas.drawText(line, margin, y, paint);
            y += paint.getFontSpacing();
        }
    }
}
